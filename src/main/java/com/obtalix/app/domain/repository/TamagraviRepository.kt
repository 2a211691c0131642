/*
 * Contract for the Tamagravi state: it is observed as a Flow, turned on or off with setEnabled,
 * and changed through direct interactions and recorded meal, mood and daily check-in events, each
 * of which may yield a TamagraviAward.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.TamagraviAward
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.model.TamagraviMoodCheckInPeriod
import com.obtalix.app.domain.model.TamagraviState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface TamagraviRepository {
    fun observeState(): Flow<TamagraviState>
    suspend fun setEnabled(enabled: Boolean)
    /**
     * Both flags default to false, and the return type is non-null, so every interaction yields an
     * award value.
     */
    suspend fun interact(
        interaction: TamagraviInteraction,
        isPreferred: Boolean = false,
        isWeeklyFree: Boolean = false,
    ): TamagraviAward
    /**
     * The three record calls return a nullable TamagraviAward, so callers must handle the case
     * where no award is returned.
     */
    suspend fun recordMealLogged(
        date: LocalDate,
        mealType: MealType,
        hasPhoto: Boolean,
    ): TamagraviAward?
    suspend fun recordMoodLogged(
        date: LocalDate,
        period: TamagraviMoodCheckInPeriod,
    ): TamagraviAward?
    suspend fun recordDailyCheckIn(date: LocalDate): TamagraviAward?
}
