package com.obtalix.app.feature.history

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

internal fun dateRangeFor(today: LocalDate, range: CalendarRange): DateWindow {
    return when (range) {
        // MIN and MAX make every date pass the inclusive bounds check.
        CalendarRange.All -> DateWindow(LocalDate.MIN, LocalDate.MAX)
        CalendarRange.Day -> DateWindow(today, today)
        CalendarRange.SevenDays -> {
            // SevenDays is the Monday-to-Sunday week holding today, not a rolling seven days. On a
            // Wednesday (value 3) it runs from today minus 2 to today plus 4.
            val start = today.minusDays((today.dayOfWeek.value - 1).toLong())
            val end = today.plusDays((7 - today.dayOfWeek.value).toLong())
            DateWindow(start, end)
        }
        CalendarRange.ThirtyDays -> {
            // ThirtyDays is the whole calendar month, so its length is 28 to 31 days.
            val start = today.withDayOfMonth(1)
            val end = today.withDayOfMonth(today.lengthOfMonth())
            DateWindow(start, end)
        }
    }
}

private fun isWithin(date: LocalDate, start: LocalDate, endInclusive: LocalDate): Boolean {
    return !date.isBefore(start) && !date.isAfter(endInclusive)
}

internal fun filterMealsForRange(
    meals: List<MealEntry>,
    selectedDate: LocalDate,
    range: CalendarRange,
    zone: ZoneId,
): List<MealEntry> {
    val dateRange = dateRangeFor(selectedDate, range)
    return meals.filter { meal ->
        val mealDate = LocalDate.ofInstant(meal.loggedAt, zone)
        isWithin(mealDate, dateRange.start, dateRange.endInclusive)
    }
}

internal fun filterSymptomsForRange(
    symptoms: List<SymptomEntry>,
    selectedDate: LocalDate,
    range: CalendarRange,
    zone: ZoneId,
): List<SymptomEntry> {
    val dateRange = dateRangeFor(selectedDate, range)
    return symptoms.filter { symptom ->
        val symptomDate = LocalDate.ofInstant(symptom.onsetTime, zone)
        isWithin(symptomDate, dateRange.start, dateRange.endInclusive)
    }
}

internal fun filterWellnessForRange(
    wellnessEntries: List<WellnessEntry>,
    selectedDate: LocalDate,
    range: CalendarRange,
    zone: ZoneId,
): List<WellnessEntry> {
    val dateRange = dateRangeFor(selectedDate, range)
    return wellnessEntries.filter { wellness ->
        val date = LocalDate.ofInstant(wellness.startTime, zone)
        isWithin(date, dateRange.start, dateRange.endInclusive)
    }
}

internal fun buildTimeline(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
    wellnessEntries: List<WellnessEntry>,
): List<TimelineItem> {
    val items = mutableListOf<TimelineItem>()
    meals.forEach { items.add(TimelineItem.MealItem(it)) }
    symptoms.forEach { items.add(TimelineItem.SymptomItem(it)) }
    wellnessEntries.forEach { items.add(TimelineItem.WellnessItem(it)) }
    // Newest entries come first. The sort is stable, so on equal times meals stay before symptoms,
    // and symptoms before wellness.
    return items.sortedByDescending { it.time }
}

internal fun calendarDaysFor(
    selectedDate: LocalDate,
    range: CalendarRange,
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
    wellnessEntries: List<WellnessEntry>,
    zone: ZoneId,
): List<CalendarDaySummary> {
    val start = when (range) {
        CalendarRange.All -> selectedDate
        CalendarRange.Day -> selectedDate
        CalendarRange.SevenDays -> selectedDate.minusDays((selectedDate.dayOfWeek.value - 1).toLong())
        CalendarRange.ThirtyDays -> {
            // Month grid is padded out to whole Monday-to-Sunday weeks.
            val monthStart = selectedDate.withDayOfMonth(1)
            monthStart.minusDays((monthStart.dayOfWeek.value - 1).toLong())
        }
    }
    val endExclusive = when (range) {
        // For All, start equals endExclusive, so totalDays is 0 and the grid is empty.
        CalendarRange.All -> selectedDate
        CalendarRange.Day -> selectedDate.plusDays(1)
        CalendarRange.SevenDays -> start.plusDays(7)
        CalendarRange.ThirtyDays -> {
            val monthEnd = selectedDate.withDayOfMonth(selectedDate.lengthOfMonth())
            // This pads the month out to the Sunday, then adds one day for the exclusive bound. If
            // the month ends on a Wednesday, that is 4 days to Sunday, then 1 more.
            monthEnd.plusDays((7 - monthEnd.dayOfWeek.value).toLong()).plusDays(1)
        }
    }
    val totalDays = ChronoUnit.DAYS.between(start, endExclusive).toInt()
    val today = LocalDate.now()
    val currentMonth = selectedDate.month

    return (0 until totalDays).map { offset ->
        val date = start.plusDays(offset.toLong())
        CalendarDaySummary(
            date = date,
            isToday = date == today,
            isCurrentMonth = date.month == currentMonth,
            mealCount = meals.count { LocalDate.ofInstant(it.loggedAt, zone) == date },
            symptomCount = symptoms.count { LocalDate.ofInstant(it.onsetTime, zone) == date },
            wellnessCount = wellnessEntries.count { LocalDate.ofInstant(it.startTime, zone) == date },
        )
    }
}
