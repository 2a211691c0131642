/*
 * Contract for meal check-ins: Flows expose all check-ins, those for one meal or those still
 * pending, and suspending calls create a meal's schedule, complete one check-in or clear them all.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.MealCheckIn
import kotlinx.coroutines.flow.Flow

interface CheckInRepository {
    fun observeCheckIns(): Flow<List<MealCheckIn>>
    fun observeCheckInsForMeal(mealId: Long): Flow<List<MealCheckIn>>
    fun observePendingCheckIns(): Flow<List<MealCheckIn>>
    /**
     * Takes the meal id and the time the meal was logged in milliseconds, and returns a list of
     * check-ins rather than Unit.
     */
    suspend fun createScheduleForMeal(mealId: Long, mealLoggedAtMillis: Long): List<MealCheckIn>
    /**
     * Returns a MealCheckIn, so callers receive a check-in value back instead of only the one they
     * passed in.
     */
    suspend fun completeCheckIn(checkIn: MealCheckIn): MealCheckIn
    suspend fun deleteAllCheckIns()
}
