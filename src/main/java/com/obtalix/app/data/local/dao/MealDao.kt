package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.obtalix.app.data.local.entity.MealEntity
import com.obtalix.app.data.local.entity.MealIngredientEntity
import com.obtalix.app.data.local.entity.MealWithIngredients
import kotlinx.coroutines.flow.Flow

@Dao
interface MealDao {
    @Transaction
    @Query("SELECT * FROM meals ORDER BY consumedAt DESC")
    fun observeMeals(): Flow<List<MealWithIngredients>>

    @Transaction
    @Query("SELECT * FROM meals WHERE id = :mealId")
    fun observeMeal(mealId: Long): Flow<MealWithIngredients?>

    @Insert
    suspend fun insertMeal(meal: MealEntity): Long

    @Insert
    suspend fun insertIngredients(ingredients: List<MealIngredientEntity>)

    @Query("DELETE FROM meal_ingredients WHERE mealId = :mealId")
    suspend fun deleteIngredientsForMeal(mealId: Long)

    @Transaction
    suspend fun upsertMealWithIngredients(
        meal: MealEntity,
        ingredients: List<MealIngredientEntity>,
    ): Long {
        // The default abort strategy makes an existing id throw, which rolls back the whole
        // transaction.
        val mealId = insertMeal(meal)
        // Clears any rows already keyed to this id so the list below replaces them instead of
        // adding to them.
        deleteIngredientsForMeal(mealId)
        // Overwrites each row's mealId, so the caller's value is ignored.
        insertIngredients(ingredients.map { it.copy(mealId = mealId) })
        return mealId
    }

    @Query("DELETE FROM meal_ingredients")
    suspend fun deleteAll()
}
