/*
 * Serves meal logs from the local DAO and fills the gaps with built-in example entries unless the
 * user's preferences hide them. Each read is a flow that joins the DAO stream with the preferences
 * stream, so it re-emits when either one changes. Saved meals and examples are never mixed:
 * examples appear only where nothing is stored. Every write goes through saveMeal, which maps the
 * meal and its ingredients to entities and hands them to the DAO in a single upsert call.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.MealDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.EnzymeTiming
import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.PreparationMethod
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Holds no state of its own; the DAO owns the data and preferences decide only whether examples
 * fill in.
 */
class OfflineMealRepository(
    private val mealDao: MealDao,
    private val preferencesRepository: PreferencesRepository,
) : MealRepository {
    /**
     * combine emits nothing until both sources have emitted once, then recomputes on every change
     * from either one.
     */
    override fun observeMeals(): Flow<List<MealEntry>> =
        combine(mealDao.observeMeals(), preferencesRepository.observePreferences()) { meals, preferences ->
            val saved = meals.map { it.asDomain() }
            // For example, an empty table with examples shown yields the two seed meals, but once
            // one meal is saved only that meal is returned.
            if (saved.isEmpty() && !preferences.exampleLogsHidden) {
                seedMeals
            } else {
                saved
            }
        }

    /**
     * A stored row takes priority; otherwise ids 1 and 2 resolve to seed meals while examples are
     * shown, and any other id yields null.
     */
    override fun observeMeal(mealId: Long): Flow<MealEntry?> =
        combine(mealDao.observeMeal(mealId), preferencesRepository.observePreferences()) { meal, preferences ->
            meal?.asDomain() ?: if (!preferences.exampleLogsHidden) {
                seedMeals.firstOrNull { entry -> entry.id == mealId }
            } else {
                null
            }
        }

    /**
     * Setting the id to 0L drops whatever id the entry carried, such as a seed's 1 or 2, before
     * the upsert.
     */
    override suspend fun addMeal(meal: MealEntry): Long = saveMeal(meal.copy(id = 0L))

    override suspend fun saveMeal(meal: MealEntry): Long {
        return mealDao.upsertMealWithIngredients(
            meal = meal.asEntity(),
            ingredients = meal.ingredients.map { it.asEntity() },
        )
    }

    override suspend fun updateMealReviewStatus(meal: MealEntry, reviewStatus: MealReviewStatus) {
        // The whole meal is written with only the status replaced, so every other field of the
        // passed copy overwrites the stored values.
        saveMeal(meal.copy(reviewStatus = reviewStatus))
    }

    override suspend fun deleteAllMeals() {
        // After clearing, observeMeals shows the seed meals again unless examples are hidden.
        mealDao.deleteAll()
    }
}

// Example entries shown while no meals are saved and examples are not hidden.
internal val seedMeals = listOf(
    MealEntry(
        id = 1,
        loggedAt = Instant.now().minusSeconds(5400),
        mealType = MealType.Breakfast,
        title = "Soft morning oatmeal",
        portionNote = "Small bowl",
        locationType = MealLocationType.HOME,
        preparationMethod = PreparationMethod.BOILED,
        preparationNotes = "Cooked slowly with water",
        fatLevel = FatLevel.LOW,
        reviewStatus = MealReviewStatus.TOLERATED,
        enzymeTiming = EnzymeTiming.WITH_MEAL,
        enzymeDoseNote = "Usual Sucraid timing",
        photoUri = null,
        ingredients = listOf(
            MealIngredient(name = "Oats", amountNote = "1/2 cup", flags = setOf(IngredientFlag.STARCH, IngredientFlag.FIBER)),
            MealIngredient(name = "Blueberries", amountNote = "Small handful", flags = setOf(IngredientFlag.SUCROSE)),
            MealIngredient(name = "Maple syrup", amountNote = "Tiny drizzle", flags = setOf(IngredientFlag.SUCROSE, IngredientFlag.SWEETENER)),
        ),
        notes = "Warm and easy. Felt calm going in.",
        tags = listOf("Comfort", "Home"),
    ),
    MealEntry(
        id = 2,
        loggedAt = Instant.now().minusSeconds(1200),
        mealType = MealType.Snack,
        title = "Yogurt and crackers",
        portionNote = "Snack size",
        locationType = MealLocationType.HOME,
        preparationMethod = PreparationMethod.MIXED,
        fatLevel = FatLevel.MEDIUM,
        photoUri = null,
        ingredients = listOf(
            MealIngredient(name = "Greek yogurt", amountNote = "Cup", flags = setOf(IngredientFlag.DAIRY)),
            MealIngredient(name = "Plain crackers", amountNote = "A few", flags = setOf(IngredientFlag.STARCH)),
        ),
        notes = "Quick snack before heading out.",
        tags = listOf("Quick"),
    ),
)
