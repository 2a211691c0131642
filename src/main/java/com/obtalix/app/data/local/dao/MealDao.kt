/*
 * Room data access for logged meals and their ingredient rows. Two flows watch all meals newest
 * first, or one meal by id. upsertMealWithIngredients saves a meal and rewrites its whole
 * ingredient list in one transaction.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.obtalix.app.data.local.entity.MealEntity
import com.obtalix.app.data.local.entity.MealIngredientEntity
import com.obtalix.app.data.local.entity.MealWithIngredients
import kotlinx.coroutines.flow.Flow

@Dao
interface MealDao {
    @Transaction
    @Query("SELECT * FROM meals ORDER BY loggedAt DESC")
    fun observeMeals(): Flow<List<MealWithIngredients>>

    /**
     * Emits null while no meal has this id.
     */
    @Transaction
    @Query("SELECT * FROM meals WHERE id = :mealId")
    fun observeMeal(mealId: Long): Flow<MealWithIngredients?>

    @Insert
    suspend fun insertMeal(meal: MealEntity): Long

    /**
     * Returns the number of rows changed, which is 0 when no stored meal has this id.
     */
    @Update
    suspend fun updateMeal(meal: MealEntity): Int

    @Insert
    suspend fun insertIngredients(ingredients: List<MealIngredientEntity>)

    @Query("DELETE FROM meal_ingredients WHERE mealId = :mealId")
    suspend fun deleteIngredientsForMeal(mealId: Long)

    @Transaction
    suspend fun upsertMealWithIngredients(
        meal: MealEntity,
        ingredients: List<MealIngredientEntity>,
    ): Long {
        // A stored id is updated in place, so its check-ins survive; any other id is inserted.
        val mealId = if (meal.id != 0L && updateMeal(meal) > 0) meal.id else insertMeal(meal)
        // Drops the old list so the new list replaces it rather than adding to it.
        deleteIngredientsForMeal(mealId)
        // Every ingredient is stamped with the resolved id. For example, a new meal with id 0 that
        // insertMeal assigns id 42 has all its ingredients stored with mealId 42.
        insertIngredients(ingredients.map { it.copy(mealId = mealId) })
        return mealId
    }

    @Query("DELETE FROM meals")
    suspend fun deleteAll()
}
