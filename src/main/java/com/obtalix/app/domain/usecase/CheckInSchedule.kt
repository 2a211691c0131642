/*
 * Builds five follow-up check-ins for a logged meal: four at fixed offsets from the log time and
 * one at 08:00 local time on the next day.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.MealCheckIn
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

object CheckInSchedule {
    fun create(
        mealId: Long,
        mealLoggedAt: Instant,
        zoneId: ZoneId = ZoneId.systemDefault()
    ): List<MealCheckIn> {
        // The next calendar day is taken in zoneId, so a meal logged at 23:50 gets a check-in at
        // 08:00 about eight hours later, and one logged at 01:00 gets it about 31 hours later.
        val nextMorning = mealLoggedAt.atZone(zoneId).toLocalDate().plusDays(1).atTime(LocalTime.of(8, 0)).atZone(zoneId).toInstant()
        return listOf(
            "30 min" to mealLoggedAt.plus(30, ChronoUnit.MINUTES),
            "1 hr" to mealLoggedAt.plus(1, ChronoUnit.HOURS),
            "2 hr" to mealLoggedAt.plus(2, ChronoUnit.HOURS),
            "4 hr" to mealLoggedAt.plus(4, ChronoUnit.HOURS),
            "Next morning" to nextMorning
        ).map { (label, dueAt) ->
            MealCheckIn(mealId = mealId, label = label, dueAt = dueAt)
        }
    }
}
