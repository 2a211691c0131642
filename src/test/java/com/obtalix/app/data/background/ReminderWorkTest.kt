/*
 * Checks the two daily periodic reminders: gentle_reminder for mood and meal_logging_reminder for
 * meal logging. The first test starts the app with the setting already stored and then flips the
 * Settings switch. The other tests enable the scheduler directly and fire the request with the
 * test driver. They use nextPeriod to run later periods of the same request. Between runs, they
 * change stored data or preferences to show what makes a worker post or stay quiet.
 */
package com.obtalix.app.data.background

import androidx.work.WorkInfo
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.feature.home.HomeViewModel
import com.obtalix.app.startApp
import com.obtalix.app.storedPreferences
import com.obtalix.app.unique
import com.obtalix.app.waitFor
import com.obtalix.app.waitForText
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The daily mood and meal-logging reminders: started from the stored setting, and their workers' rules. */
@RunWith(RobolectricTestRunner::class)
class ReminderWorkTest {
    /**
     * Hosts the app started by startApp; only the first test uses the UI.
     */
    @get:Rule
    val compose = appComposeRule()
    private val reminders = listOf("gentle_reminder", "meal_logging_reminder")

    @Test
    fun storedSettingStartsTheDailyMoodAndMealLoggingWorkersAndTheSettingsSwitchStopsAndStartsThem() {
        permit()
        // The setting is stored before startup, so the queued workers must come from startup
        // reading it, not from the switch.
        startApp { preferencesRepository.setRemindersEnabled(true) }
        compose.waitForText("Hi Ann", substring = true)
        // The meal-logging request only has to exist here; it is not run.
        assertEquals(1, unique("meal_logging_reminder").size)
        run(unique("gentle_reminder").single())
        assertEquals("Hope today is being kind", posted(1001)!!.title)

        switchReminders(false)
        // single() holds because switching off cancels the existing unique request instead of
        // adding one.
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), reminders.map { unique(it).single().state })
        switchReminders(true)
        // any is used so the check holds whether or not the cancelled entry is still listed beside
        // the new enqueued one.
        reminders.forEach { name -> assertTrue(unique(name).any { it.state == WorkInfo.State.ENQUEUED }) }
    }

    @Test
    fun moodReminderSkipsADayThatHasTheDailyMoodCheckIn() {
        freshStart()
        val container = appContainer
        container.reminderScheduler.setEnabled(true)
        val work = unique("gentle_reminder").single()
        // The first run is the next 09:00 (never sooner than 15 minutes).
        val now = ZonedDateTime.now()
        // isAfter is strict, so exactly 09:00 rolls to tomorrow; at 08:00 the wait is 60 min, at
        // 10:00 it is 23 h, and at 08:50 the 10 min wait is raised to 15 min.
        val nextNine = now.with(LocalTime.of(9, 0)).let { if (it.isAfter(now)) it else it.plusDays(1) }
        val untilNine = Duration.between(now, nextNine).toMillis().coerceAtLeast(15 * 60_000L)
        // A minute of slack covers the time between the request being created and now being read.
        assertTrue(abs(work.initialDelayMillis - untilNine) < 60_000)
        run(work)
        // No mood check-in exists yet, so the first run posts exactly one notification.
        assertEquals(1, posted().size)

        // Clears the shadow so the next assertion sees only what the next period posts.
        clearPosted()
        HomeViewModel(
            container.mealRepository,
            container.symptomRepository,
            container.preferencesRepository,
            container.wellnessRepository,
            container.tamagraviRepository,
            container.appointmentRepository,
            container.checkInRepository,
            container.completeMealCheckInUseCase,
        ).saveDailyMoodCheckIn()
        // The save's last step marks today's greeting.
        waitFor { storedPreferences().lastDailyGreetingShownEpochDay == LocalDate.now().toEpochDay() }
        // Today now has its mood check-in, so the next period on the same request posts nothing.
        run(work, nextPeriod = true)
        assertTrue(posted().isEmpty())
    }

    @Test
    fun mealLoggingReminderPostsOnceTheSetHoursHavePassedAndOncePerMeal() {
        freshStart()
        val container = appContainer
        runBlocking {
            container.preferencesRepository.setMealLoggingReminderHours(3)
            // 179 minutes is one short of the 3-hour threshold.
            container.mealRepository.addMeal(MealEntry(loggedAt = Instant.now().minus(Duration.ofMinutes(179)), mealType = MealType.Lunch, title = "Rice"))
        }
        container.reminderScheduler.setEnabled(true)
        val work = unique("meal_logging_reminder").single()
        run(work)
        // 179 < 180 minutes, so the first run stays quiet.
        assertTrue(posted().isEmpty())

        // Lowering the setting to 2 hours puts the same meal past the threshold on the next
        // period, and the posted text quotes the set hours.
        runBlocking { container.preferencesRepository.setMealLoggingReminderHours(2) }
        run(work, nextPeriod = true)
        assertEquals("It has been about 2 hours since the last meal note. Thanks for being consistent when you can. Even a tiny entry helps.", posted(1002)!!.bigText)

        clearPosted()
        // The same meal has already been reminded about, so a further period posts nothing.
        run(work, nextPeriod = true)
        assertTrue(posted().isEmpty())
    }
}
