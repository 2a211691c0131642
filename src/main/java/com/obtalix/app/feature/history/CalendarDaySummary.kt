/*
 * Counts entries for one calendar cell; totalCount adds the three counts together when the object
 * is built.
 */
package com.obtalix.app.feature.history

import java.time.LocalDate

data class CalendarDaySummary(
    val date: LocalDate,
    val isToday: Boolean,
    val isInCurrentMonth: Boolean,
    val mealCount: Int,
    val symptomCount: Int,
    val wellnessCount: Int
) {
    val totalCount: Int = mealCount + symptomCount + wellnessCount
}
