/*
 * Runs plain JUnit tests of the export helpers with no Android runtime. They cover the CSV
 * writer's quoting and file set, the risk-category rule, and per-food evidence rows built from
 * meals and linked symptoms. They also cover calendar events with their iCalendar text, report
 * date windows, and the report writer's sections. Fixtures are anchored on one fixed instant and
 * built with the shared meal helper, so expected times, orders and durations are exact.
 */
package com.obtalix.app.data.export

import com.obtalix.app.data.meal
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExportRulesTest {
    /**
     * A fixed instant keeps expected timestamps and orders independent of the clock.
     */
    private val t0: Instant = Instant.parse("2026-03-10T12:00:00Z")

    /**
     * Defaults to a notable gas symptom at t0; a null mealId leaves it unlinked.
     */
    private fun symptom(mealId: Long?, severity: Severity = Severity.Notable, at: Instant = t0) =
        SymptomEntry(linkedMealId = mealId, symptomTypes = listOf("Gas"), severity = severity, onsetTime = at)

    @Test
    fun csvQuotesOnlyFieldsThatNeedItAndWritesTheFilesInOrder() {
        val writer = CsvExportWriter()
        // "plain" stays bare and null becomes empty. The comma and newline fields get wrapped in
        // quotes, inner quotes are doubled, and the Int 7 is written as 7.
        assertEquals("plain,,\"a,b\",\"say \"\"hi\"\"\",\"x\ny\",7", writer.row(listOf("plain", null, "a,b", "say \"hi\"", "x\ny", 7)))
        // Empty inputs still yield all twelve files, in a fixed key order.
        val files = writer.writeFiles(meals = emptyList(), symptoms = emptyList(), checkIns = emptyList(), wellnessEntries = emptyList(), appointments = emptyList())
        assertEquals(
            listOf("meals.csv", "ingredients.csv", "symptoms.csv", "wellness.csv", "medications.csv", "recipes.csv", "care_team.csv",
                "meal_symptom_links.csv", "meal_check_ins.csv", "appointments.csv", "food_evidence.csv", "doctor_summary.csv"),
            files.keys.toList(),
        )
        // With no meals, meals.csv holds a single non-empty line.
        assertEquals(1, files.getValue("meals.csv").lines().filter { it.isNotEmpty() }.size)
    }

    @Test
    fun riskCategoryLetsCarefulMarksWinThenToleranceThenCounts() {
        // A careful mark wins even over a tolerated mark; a tolerated mark gives safe only while
        // reactions are zero.
        assertEquals("careful", riskCategory(eatenCount = 5, reactionCount = 0, hasToleratedMark = true, hasCarefulMark = true))
        assertEquals("safe", riskCategory(eatenCount = 1, reactionCount = 0, hasToleratedMark = true))
        assertEquals("still_learning", riskCategory(eatenCount = 1, reactionCount = 1, hasToleratedMark = true))
        // Without marks: 2 eaten with no reactions is safe, 2 reactions is careful, and a single
        // eating with none is still_learning.
        assertEquals("safe", riskCategory(eatenCount = 2, reactionCount = 0))
        assertEquals("careful", riskCategory(eatenCount = 2, reactionCount = 2))
        assertEquals("still_learning", riskCategory(eatenCount = 1, reactionCount = 0))
    }

    @Test
    fun foodEvidenceCountsEveryListingButEachMealReactionOnce() {
        // "Rice " with a trailing space merges with "Rice", and a food listed twice in one meal
        // counts twice.
        val rice = meal("Rice", t0, "Rice", "Rice ", "Egg").copy(id = 1)
        val riceAgain = meal("Rice", t0.plusSeconds(60), "Rice").copy(id = 2, reviewStatus = MealReviewStatus.CAREFUL)
        // Rice eatenCount is 3: two listings in meal 1 plus one in meal 2. Both symptoms on meal 1
        // count as one reaction, and the symptom on meal 3 matches no meal.
        val rows = foodEvidenceRows(
            meals = listOf(rice, riceAgain),
            symptoms = listOf(symptom(1), symptom(1, Severity.Gentle), symptom(3)),
        ).associateBy { it.foodName }
        assertEquals(listOf("Egg", "Rice"), rows.keys.toList())
        val riceRow = rows.getValue("Rice")
        assertEquals(listOf(3, 1), listOf(riceRow.eatenCount, riceRow.linkedReactionCount))
        // The only careful mark in the data is the second meal's CAREFUL review status.
        assertEquals("careful", riceRow.riskCategory)
        assertEquals(t0.plusSeconds(60).toString(), riceRow.lastEatenAt)
        // Egg is eaten once with one linked reaction, matching riskCategory(1, 1) above.
        assertEquals("still_learning", rows.getValue("Egg").riskCategory)
    }

    @Test
    fun calendarEventsTakeTheirDurationsAndSortStablyByStart() {
        // The types leave out meals, so the "Skipped" meal yields no event.
        val events = calendarEventsFor(
            types = setOf(CalendarExportType.Symptoms, CalendarExportType.Notes, CalendarExportType.Appointments),
            meals = listOf(meal("Skipped", t0)),
            symptoms = listOf(
                symptom(null).copy(id = 1, durationMinutes = 10),
                symptom(null, at = t0.plusSeconds(60)).copy(id = 2, durationMinutes = 45),
                symptom(null).copy(id = 3, endTime = t0.plusSeconds(5)),
            ),
            wellnessEntries = listOf(WellnessEntry(id = 4, category = WellnessCategory.MOOD, type = "Calm", rating = 6, startTime = t0)),
            appointments = listOf(DoctorAppointment(id = 5, doctorName = "Dr. A", purpose = "", scheduledAt = t0, location = "Clinic; 2nd floor")),
        )
        // Events sort by start, and ties keep input order: four events share t0, while symptom-2
        // starts 60 s later and comes last.
        assertEquals(
            listOf("symptom-1", "symptom-3", "note-4", "appointment-5", "symptom-2"),
            events.map { it.uid.substringBefore("@") },
        )
        // Symptom 1's 10 minutes comes out as 30 while symptom 2's 45 stays 45; symptom 3's end 5
        // s after start truncates to 0 under integer division.
        assertEquals(listOf(30L, 0L, 30L, 60L, 45L), events.map { (it.end.epochSecond - it.start.epochSecond) / 60 })

        val ics = CalendarExportWriter().write(events)
        assertTrue(ics.contains("SUMMARY:Doctor appointment\n"))
        // The semicolon in the location is backslash-escaped, and only the appointment carries a
        // LOCATION line.
        assertTrue(ics.contains("LOCATION:Clinic\\; 2nd floor\n"))
        assertEquals(1, ics.lines().count { it.startsWith("LOCATION:") })
        // escapeIcs doubles backslashes, escapes commas and turns a newline into \n.
        assertEquals("a\\\\b\\,c\\nd", "a\\b,c\nd".escapeIcs())
    }

    @Test
    fun reportWindowsCoverTheirWholePeriodAndMatchLocalDates() {
        // Weekly covers seven days ending today (4 to 10 Feb), while monthly and yearly cover the
        // whole calendar month and year, including days after today.
        val today = LocalDate.of(2026, 2, 10)
        assertEquals(LocalDateWindow(LocalDate.of(2026, 2, 4), today), dateWindowFor(ReportRange.Weekly, today))
        assertEquals(LocalDateWindow(LocalDate.of(2026, 2, 1), LocalDate.of(2026, 2, 28)), dateWindowFor(ReportRange.Monthly, today))
        assertEquals(LocalDateWindow(LocalDate.of(2026, 1, 1), LocalDate.of(2026, 12, 31)), dateWindowFor(ReportRange.Yearly, today))

        // 02:00 UTC on 11 Feb is 21:00 on 10 Feb in New York, so the instant falls in the daily
        // window there but not in UTC.
        val lateEvening = Instant.parse("2026-02-11T02:00:00Z")
        val window = dateWindowFor(ReportRange.Daily, today)
        assertTrue(lateEvening.isIn(window, ZoneId.of("America/New_York")))
        assertFalse(lateEvening.isIn(window, ZoneId.of("UTC")))
    }

    @Test
    fun reportSectionsFollowTheChosenContentAndCaps() {
        val zone = ZoneId.of("UTC")
        val today = LocalDate.of(2026, 3, 10)
        // 14 meals at one-minute steps before t0, all on 10 Mar in UTC.
        val meals = (1..14).map { meal("Meal $it", t0.minusSeconds(it * 60L), "Rice").copy(id = it.toLong()) }
        val symptoms = listOf(symptom(1))
        fun lines(content: ReportContent) =
            ReportExportWriter().createReport(ReportExportRequest(ReportRange.Daily, content, ReportFormat.Png), meals, symptoms, emptyList(), emptyList(), today, zone).lines

        val mealsOnly = lines(ReportContent.MealsOnly)
        assertTrue("Counts: 14 meals, 1 symptoms, 0 body notes, 0 appointments" in mealsOnly)
        // The counts line still reports all 14 meals, but only 12 meal lines are listed.
        assertEquals(12, mealsOnly.count { it.contains(" Meal ") })
        assertFalse("Symptoms" in mealsOnly || "Possible patterns to review" in mealsOnly)

        val trendsOnly = lines(ReportContent.TrendsOnly)
        assertFalse("Meals" in trendsOnly)
        // The trends section links Rice to the one symptom attached to meal 1.
        assertTrue(" - Rice appeared before 1 linked symptom notes" in trendsOnly)
        assertTrue("Body notes and medications" in lines(ReportContent.Complete))
    }
}
