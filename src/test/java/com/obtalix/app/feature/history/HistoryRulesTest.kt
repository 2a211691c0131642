/*
 * Tests the History date rules as plain functions, without the UI. The range windows, entry
 * filtering, month grid and timeline order are checked against a fixed Wednesday, 15 April 2026,
 * in a fixed UTC+2 zone, so the results do not depend on the machine's clock or time zone. Entries
 * are placed into days by their local date in that zone, which the boundary timestamps exercise.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryRulesTest {
    private val wednesday = LocalDate.of(2026, 4, 15)
    private val zone = ZoneOffset.ofHours(2)

    /**
     * Each meal's title is its own timestamp string, so a failed list comparison shows which
     * instant was kept or dropped.
     */
    private fun meal(at: String) = MealEntry(loggedAt = Instant.parse(at), mealType = MealType.Lunch, title = at)

    @Test
    fun rangesAreTheDayTheMondayToSundayWeekAndTheCalendarMonth() {
        assertEquals(DateWindow(wednesday, wednesday), dateRangeFor(wednesday, CalendarRange.Day))
        // SevenDays is the Monday-to-Sunday week that holds the date, not the last seven days, and
        // ThirtyDays is the whole calendar month.
        assertEquals(DateWindow(LocalDate.of(2026, 4, 13), LocalDate.of(2026, 4, 19)), dateRangeFor(wednesday, CalendarRange.SevenDays))
        assertEquals(DateWindow(LocalDate.of(2026, 4, 1), LocalDate.of(2026, 4, 30)), dateRangeFor(wednesday, CalendarRange.ThirtyDays))
        // Entries fall into a window by their local date: 23:30 UTC on Sunday is Monday in UTC+2.
        val meals = listOf(meal("2026-04-12T21:30:00Z"), meal("2026-04-12T23:30:00Z"), meal("2026-04-19T21:59:00Z"), meal("2026-04-19T22:00:00Z"))
        // In UTC+2: 21:30Z on the 12th is Sunday 23:30 (out), 23:30Z is Monday 01:30 (in), 21:59Z
        // on the 19th is Sunday 23:59 (in), and 22:00Z is Monday 20th 00:00 (out). Only indexes 1
        // and 2 remain.
        assertEquals(meals.subList(1, 3), filterMealsForRange(meals, wednesday, CalendarRange.SevenDays, zone))
        // The All range returns every meal unfiltered.
        assertEquals(meals, filterMealsForRange(meals, wednesday, CalendarRange.All, zone))
    }

    @Test
    fun monthGridIsPaddedToWholeWeeksAndCountsEachLocalDay() {
        val days = calendarDaysFor(
            wednesday, CalendarRange.ThirtyDays,
            meals = listOf(meal("2026-04-15T08:00:00Z"), meal("2026-03-30T12:00:00Z")),
            symptoms = listOf(SymptomEntry(symptomTypes = listOf("Gas"), severity = Severity.Gentle, onsetTime = Instant.parse("2026-04-14T22:30:00Z"))),
            wellnessEntries = emptyList(),
            zone = zone,
        )
        // April 2026 runs Wednesday 1 to Thursday 30, so the grid is Monday 30 March to Sunday 3 May.
        assertEquals(35, days.size)
        assertEquals(LocalDate.of(2026, 3, 30) to LocalDate.of(2026, 5, 3), days.first().date to days.last().date)
        // Index 0 is 30 March, so index 1 is 31 March, index 2 is 1 April, index 31 is 30 April
        // and index 32 is 1 May.
        assertEquals(listOf(false, true, true, false), listOf(days[1], days[2], days[31], days[32]).map { it.isInCurrentMonth })
        val april15 = days.single { it.date == wednesday }
        // The meal at 08:00Z is 10:00 local on the 15th. The symptom at 22:30Z on the 14th is
        // 00:30 local on the 15th, so both land on that day and the total is 2.
        assertEquals(Triple(1, 1, 2), Triple(april15.mealCount, april15.symptomCount, april15.totalCount))
        // Padding days still count entries: the 30 March meal, at 14:00 local, is counted on the
        // grid's first cell.
        assertEquals(1, days.first().mealCount)
        // A week range gives exactly seven grid days, even with no entries.
        assertEquals(7, calendarDaysFor(wednesday, CalendarRange.SevenDays, emptyList(), emptyList(), emptyList(), zone).size)
    }

    @Test
    fun timelineIsNewestFirstWithMealsThenSymptomsThenNotesAtTheSameTime() {
        val at = Instant.parse("2026-04-15T12:00:00Z")
        val early = meal("2026-04-15T07:00:00Z")
        val lunch = meal("2026-04-15T12:00:00Z")
        val symptom = SymptomEntry(symptomTypes = listOf("Gas"), severity = Severity.Gentle, onsetTime = at)
        val note = WellnessEntry(category = WellnessCategory.ENERGY, type = "General energy", rating = 5, startTime = at)
        // The lunch, symptom and note share one instant, and ties are ordered meal, then symptom,
        // then wellness. The 07:00 meal is older, so it comes last.
        assertEquals(
            listOf(TimelineItem.MealItem(lunch), TimelineItem.SymptomItem(symptom), TimelineItem.WellnessItem(note), TimelineItem.MealItem(early)),
            buildTimeline(listOf(early, lunch), listOf(symptom), listOf(note)),
        )
    }
}
