/*
 * Checks the write rules of the preferences repository by writing odd values and reading back the
 * stored UserPreferences. Names and list items are trimmed, and blank input falls back to
 * defaults. Hours and counts are clamped, and symptom and medication names are deduplicated
 * case-insensitively. Medication details are kept only for names that are still in the medication
 * list.
 */
package com.obtalix.app.data.preferences

import android.app.Application
import com.obtalix.app.data.freshContainer
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.domain.model.UserPreferences
import com.obtalix.app.domain.model.defaultSymptomChips
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesRulesTest {
    /**
     * The first assertion relies on this container starting from default preferences.
     */
    private val preferences = freshContainer().preferencesRepository

    private fun read(): UserPreferences = runBlocking { preferences.observePreferences().first() }

    @Test
    fun writesAreCleanedAndClampedBeforeTheyAreStored() = runBlocking {
        assertEquals(UserPreferences(), read())
        preferences.setDisplayName("   ")
        // Hours below 1 are raised to 1, and later 30 is lowered to 24. Negative timestamps and
        // counts read back as 0.
        preferences.setMealLoggingReminderHours(0)
        preferences.markMealLoggingReminderShown(-5)
        preferences.dismissMealPhotoReminder(-2)
        // A list of only blank symptoms falls back to defaultSymptomChips instead of being stored
        // empty.
        preferences.setCustomSymptoms(listOf(" ", ""))
        // Hiding the example logs also sets placeholderReminderDismissed, as the later check
        // shows.
        preferences.hideExampleLogs()
        var saved = read()
        assertEquals("Friend", saved.displayName)
        assertEquals(listOf(1, 0), listOf(saved.mealLoggingReminderHours, saved.photoReminderDismissedAtNoPhotoCount))
        assertEquals(0L, saved.lastMealLoggingReminderAtMillis)
        assertEquals(defaultSymptomChips, saved.customSymptoms)
        assertEquals(listOf(true, true), listOf(saved.exampleLogsHidden, saved.placeholderReminderDismissed))

        preferences.setMealLoggingReminderHours(30)
        // Trimming comes before the case-insensitive dedupe, so " Hiccups " and "hiccups" collapse
        // into the first spelling.
        preferences.setCustomSymptoms(listOf(" Hiccups ", "hiccups", "Itch"))
        preferences.markDailyGreetingShown(20_000)
        saved = read()
        assertEquals(24, saved.mealLoggingReminderHours)
        assertEquals(listOf("Hiccups", "Itch"), saved.customSymptoms)
        assertEquals(20_000L, saved.lastDailyGreetingShownEpochDay)
    }

    @Test
    fun medicationDetailsFollowTheNameListAndSurviveSeparatorsInFields() = runBlocking {
        // The details are set before the names. The saved details follow the order of the name
        // list and keep the first trimmed duplicate. Blank names are dropped, and Lactase gains an
        // empty entry.
        preferences.setMedicationDetails(listOf(MedicationDetails(" Sucraid ", dosage = "2 ml|x", notes = "line 1\nline 2"), MedicationDetails("sucraid"), MedicationDetails(" ")))
        preferences.setMedications(listOf("SUCRAID", "Lactase", "lactase"))
        val saved = read()
        assertEquals(listOf("SUCRAID", "Lactase"), saved.medications)
        assertEquals(
            listOf(MedicationDetails("Sucraid", dosage = "2 ml|x", notes = "line 1\nline 2"), MedicationDetails("Lactase")),
            saved.medicationDetails,
        )

        // Dropping a name from the list drops its details too.
        preferences.setMedications(listOf("Lactase"))
        assertEquals(listOf("Lactase"), read().medicationDetails.map { it.name })
        // A field that is not Base64 reads back empty instead of dropping the row.
        assertEquals(listOf(MedicationDetails("Iron", dosage = "")), decodeMedicationDetails("SXJvbg|%%%"))
    }
}
