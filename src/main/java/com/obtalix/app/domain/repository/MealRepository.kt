/*
 * Contract for logged meals: readers observe all meals or one meal as Flows, while suspending
 * calls add or save a meal, change its review status, or clear them all.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealReviewStatus
import kotlinx.coroutines.flow.Flow

interface MealRepository {
    fun observeMeals(): Flow<List<MealEntry>>
    /**
     * The Flow's element type is nullable, so collectors must handle a null MealEntry.
     */
    fun observeMeal(mealId: Long): Flow<MealEntry?>
    suspend fun addMeal(meal: MealEntry): Long
    suspend fun saveMeal(meal: MealEntry): Long
    /**
     * Takes the whole MealEntry together with the new MealReviewStatus, not just a meal id.
     */
    suspend fun updateMealReviewStatus(meal: MealEntry, reviewStatus: MealReviewStatus)
    suspend fun deleteAllMeals()
}
