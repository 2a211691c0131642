/*
 * Covers three Home screen jobs in the running app: the once-a-day mood popup, completing a due
 * check-in with "Feeling okay", and the lists of upcoming appointments and recent entries with the
 * link to History. Each test seeds repositories through startApp, acts on the screen, and then
 * reads back what was stored, either from the app container's repository flows or from the stored
 * preferences.
 */
package com.obtalix.app.feature.home

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.DAILY_MOOD_CHECK_IN_TYPE
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.startApp
import com.obtalix.app.storedPreferences
import com.obtalix.app.waitForText
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val compose = appComposeRule()

    private val now = Instant.now()

    @Test
    fun dailyPopupSavesTheMoodCheckInAndMarksTheGreetingShown() {
        // Recording the greeting as shown yesterday makes today's popup due when the app starts.
        startApp { preferencesRepository.markDailyGreetingShown(LocalDate.now().toEpochDay() - 1) }
        compose.waitForText("A note from Gravy")
        compose.onNodeWithText("Save mood").performClick()
        // Waits for the popup to close, which means the save has been handled.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("A note from Gravy").fetchSemanticsNodes().isEmpty() }

        val mood = runBlocking { appContainer.wellnessRepository.observeWellnessEntries().first() }
            .single { it.type == DAILY_MOOD_CHECK_IN_TYPE }
        // Saving without touching the controls stores a mood entry with rating 7 and the ":|"
        // emoji.
        assertEquals(WellnessCategory.MOOD to 7, mood.category to mood.rating)
        assertEquals(":|", mood.emoji)
        val preferences = storedPreferences()
        // The popup records today's epoch day, so it will not show again today.
        assertEquals(LocalDate.now().toEpochDay(), preferences.lastDailyGreetingShownEpochDay)
    }

    @Test
    fun feelingOkayCompletesADueCheckIn() {
        startApp {
            preferencesRepository.hideExampleLogs()
            // Logs the meal 2 hours 5 minutes ago. The schedule built from that time then has
            // three check-ins already due, one of them labelled "30 min after Rice bowl".
            val loggedAt = now - Duration.ofHours(2).plusMinutes(5)
            val mealId = mealRepository.addMeal(MealEntry(loggedAt = loggedAt, mealType = MealType.Lunch, title = "Rice bowl"))
            checkInRepository.createScheduleForMeal(mealId, loggedAt.toEpochMilli())
        }
        compose.waitForText("3 due")
        compose.onNodeWithText("30 min after Rice bowl").assertExists()
        // Several "Feeling okay" buttons exist, one per due check-in. The first is scrolled into
        // view before it is clicked.
        compose.onAllNodesWithText("Feeling okay").onFirst().performScrollTo().performClick()
        compose.waitForText("2 due")

        val completed = runBlocking { appContainer.checkInRepository.observeCheckIns().first() }.filter { it.isCompleted }
        assertEquals(listOf(OverallFeeling.OKAY), completed.map { it.overallFeeling })
        // Only the tapped check-in is completed, with the OKAY feeling and this fixed note.
        assertEquals("Felt okay at this check-in.", completed.single().notes)
        // "Felt okay" has no symptoms, so no symptom note is added.
        assertEquals(emptyList<SymptomEntry>(), runBlocking { appContainer.symptomRepository.observeSymptoms().first() })
    }

    @Test
    fun upcomingAppointmentsAndTimelineListWhatIsStoredAndNextStopsOpenHistory() {
        startApp {
            preferencesRepository.hideExampleLogs()
            appointmentRepository.addAppointment(DoctorAppointment(doctorName = "Dr. Vale", purpose = "Follow-up", scheduledAt = now + Duration.ofDays(2)))
            // An appointment from yesterday must not be listed among upcoming ones; only the one
            // two days ahead shows.
            appointmentRepository.addAppointment(DoctorAppointment(doctorName = "Dr. Past", purpose = "Old", scheduledAt = now - Duration.ofDays(1)))
            mealRepository.addMeal(MealEntry(loggedAt = now, mealType = MealType.Breakfast, title = "Oat porridge"))
            symptomRepository.addSymptom(SymptomEntry(symptomTypes = listOf("Cramping"), severity = Severity.Gentle, onsetTime = now))
        }
        compose.waitForText("Dr. Vale")
        compose.onNodeWithText("Dr. Past").assertDoesNotExist()
        compose.onNodeWithText("1 saved").assertExists()
        compose.onNodeWithText("Oat porridge").assertExists()
        compose.onNodeWithText("Cramping").assertExists()

        // The link sits below the lists, so it is scrolled into view before the click that should
        // open History.
        compose.onNodeWithText("Calendar and history").performScrollTo().performClick()
        compose.waitForText("Complete timeline")
    }
}
