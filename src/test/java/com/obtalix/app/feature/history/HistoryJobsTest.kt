/*
 * Drives the History screen from range chips through calendar and report exports. openHistory
 * hides the example logs, seeds two meals (one from now and one 40 days old) and one symptom, then
 * goes from Me to History. sharedExport waits for the share activity the screen starts, takes its
 * stream uri, and reads the exported file back. Exports are checked by file name, content or page
 * size, by their success message, and in one case by the error shown when the export folder cannot
 * be made.
 */
package com.obtalix.app.feature.history

import android.app.Application
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.appComposeRule
import com.obtalix.app.click
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.exported
import com.obtalix.app.sharedStream
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    @get:Rule
    val compose = appComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Captured once per test instance so that all seeded times share one base, which keeps the
     * "Today" and 40-day-old entries on the intended side of each range.
     */
    private val now = Instant.now()

    private fun openHistory() {
        startApp {
            // Hiding the example logs means the counts on screen ("3 logs", "2 logs") are only the
            // three seeded entries.
            preferencesRepository.hideExampleLogs()
            mealRepository.addMeal(MealEntry(loggedAt = now, mealType = MealType.Lunch, title = "Fresh toast"))
            mealRepository.addMeal(MealEntry(loggedAt = now - Duration.ofDays(40), mealType = MealType.Dinner, title = "Old stew"))
            symptomRepository.addSymptom(SymptomEntry(symptomTypes = listOf("Bloating"), severity = Severity.Gentle, onsetTime = now))
        }
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithText("Me").performClick()
        compose.onNodeWithText("History").performClick()
        compose.waitForText("Complete timeline")
    }

    /** Waits for the chooser the screen hands to the system and returns the shared export's uri and text. */
    private fun sharedExport(mimeType: String): Pair<Uri, String> {
        // The export resumes on the main looper, which only compose's own queries idle.
        compose.waitUntil(10_000) { compose.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
        // The stream uri is checked against the expected mime type before the file is opened.
        val uri = sharedStream(shadowOf(app).nextStartedActivity, mimeType)
        // ISO-8859-1 maps each byte to exactly one char, so binary output such as PNG can be
        // compared by its leading characters without being mangled.
        return uri to exported(uri).readText(Charsets.ISO_8859_1)
    }

    @Test
    fun rangeChipsFilterTheTimeline() {
        openHistory()
        compose.onNodeWithText("3 logs").assertExists()
        // With the default range the 40-day-old meal shows up as two text nodes. The Today chip
        // below drops it to none.
        compose.onAllNodesWithText("Old stew").assertCountEquals(2)

        compose.click("Today")
        compose.waitForText("Today timeline")
        // Today keeps the fresh toast and the symptom, both logged at now, so the count is 2.
        compose.onNodeWithText("2 logs").assertExists()
        compose.onAllNodesWithText("Old stew").assertCountEquals(0)

        compose.click("7 days")
        compose.waitForText("This week")
    }

    @Test
    fun calendarFileWithChosenTypesIsWrittenAndShared() {
        openHistory()
        // These chips toggle. Clicking the three non-meal types turns them off and leaves only
        // Meals selected.
        listOf("Symptoms", "Appointments", "Notes").forEach { compose.click(it) }
        compose.click("Create calendar file")

        val (uri, ics) = sharedExport("text/calendar")
        // The file name carries the calendar target and today's local date.
        assertEquals("food-journal-google-${LocalDate.now()}.ics", uri.lastPathSegment)
        assertTrue(ics.contains("SUMMARY:Meal: Fresh toast"))
        // Symptoms were turned off, so no symptom event may appear in the calendar text.
        assertFalse(ics.contains("Symptom:"))
    }

    @Test
    fun calendarExportWithNoTypeChosenAsksForOne() {
        openHistory()
        // Clicking all four types, Meals included, leaves none selected.
        listOf("Meals", "Symptoms", "Appointments", "Notes").forEach { compose.click(it) }
        compose.click("Create calendar file")

        compose.waitForText("Choose at least one calendar event type to export.")
        // With no type chosen the screen only shows the message and starts no share activity.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun reportIsWrittenForTheChosenRangeContentAndFormatAndShared() {
        openHistory()
        listOf("Weekly", "Meals only", "PNG").forEach { compose.click(it) }
        compose.click("Create report")

        val (uri, png) = sharedExport("image/png")
        // The name encodes the chosen range ("weekly") and content ("mealsonly"), then the date,
        // with the format as the extension.
        assertEquals("food-journal-weekly-mealsonly-${LocalDate.now()}.png", uri.lastPathSegment)
        // A PNG file starts with byte 0x89 followed by "PNG", which ISO-8859-1 reads as these four
        // characters.
        assertEquals("\u0089PNG", png.take(4))
        compose.waitForText("PNG report is ready.")

        // A file where the export folder goes makes the next report fail; that is shown.
        File(app.cacheDir, "exports").apply { deleteRecursively(); writeText("") }
        compose.click("Create report")
        // The export folder is now a plain file, so this second report cannot be written and the
        // failure message is expected instead.
        compose.waitForText("Report export failed.")
    }

    @Test
    fun pdfReportIsSharedAsOneLetterPage() {
        openHistory()
        listOf("Weekly", "Complete summary").forEach { compose.click(it) }
        compose.click("Create report")

        val (uri, _) = sharedExport("application/pdf")
        Loader.loadPDF(exported(uri)).use { pdf ->
            assertEquals(1, pdf.numberOfPages)
            // 612 by 792 points is 8.5 by 11 inches at 72 points per inch, the US Letter page
            // size.
            assertEquals(612f to 792f, pdf.getPage(0).mediaBox.let { it.width to it.height })
        }
        compose.waitForText("PDF report is ready.")
    }
}
