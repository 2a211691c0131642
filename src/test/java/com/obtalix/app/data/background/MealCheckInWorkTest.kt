/*
 * Drives the add-meal ViewModel to save one meal, then inspects the work tagged meal_check_in.
 * Queued requests are run through the test driver, and posted notifications are read by id and
 * tag. Check-in requests are sorted by initial delay, so index 0 is always the earliest stage. The
 * tests cover which stages run at once for a meal logged in the past, the immediate meal-logged
 * notification, and the Settings switch cancelling what is left. They also cover a denied
 * permission, where workers succeed without posting.
 */
package com.obtalix.app.data.background

import androidx.work.WorkInfo
import com.obtalix.app.appContainer
import com.obtalix.app.feature.addmeal.AddMealViewModel
import com.obtalix.app.waitFor
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saving a meal: its check-in reminders and its "meal logged" notification, and the permission. */
@RunWith(RobolectricTestRunner::class)
class MealCheckInWorkTest {
    /**
     * Each dependency is the shared container's instance, so saves reach the real stores,
     * scheduler and notification sender.
     */
    private fun addMealViewModel() = with(appContainer) {
        AddMealViewModel(
            mealRepository,
            foodCatalogRepository,
            preferencesRepository,
            checkInRepository,
            checkInScheduler,
            entryNotificationSender,
            tamagraviRepository,
        )
    }

    /** Saves a meal logged [minutesAgo] and waits for the save's last step (onSaved). */
    private fun saveMeal(title: String, minutesAgo: Long = 0) {
        // The save callback may fire off the test thread; waitFor idles the main looper until the
        // flag flips.
        var saved = false
        addMealViewModel().apply {
            // Date and time strings are both derived from one loggedAt, so a save made just after
            // midnight still gives a consistent pair.
            val loggedAt = LocalDateTime.now().minusMinutes(minutesAgo)
            updateTitle(title)
            updateLoggedDate(loggedAt.toLocalDate().toString())
            updateLoggedTime(loggedAt.format(DateTimeFormatter.ofPattern("HH:mm")))
        }.save { saved = true }
        waitFor { saved }
    }

    private fun checkIns() = tagged("meal_check_in").sortedBy { it.initialDelayMillis }

    @Test
    fun savedMealSchedulesFiveCheckInsThatPostAndReminderOffInSettingsCancels() {
        freshStart()
        saveMeal("Rice bowl", minutesAgo = 40)
        // The overdue stage needs no driver call because its delay is already met; waiting for it
        // to finish keeps the state assertion stable.
        waitFor { checkIns().first().state.isFinished }

        // The meal is 40 minutes old, so its "30 min" check-in was due and has already run.
        val checkIns = checkIns()
        // 40 minutes after the meal, only the 30-minute stage has run, and the other four are
        // still pending.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED) + List(4) { WorkInfo.State.ENQUEUED }, checkIns.map { it.state })
        assertEquals("Gentle check-in with Gravy", posted(1, "meal_check_in")!!.title)
        assertEquals("How are you feeling 30 min after that meal?", posted(1, "meal_check_in")!!.text)
        // The second stage posts under id 2 with the same tag, so each stage keeps its own
        // notification.
        run(checkIns[1])
        assertEquals("How are you feeling 1 hr after that meal?", posted(2, "meal_check_in")!!.text)

        switchReminders(false)
        // The switch cancels only pending stages; the first two already succeeded, which is why
        // they are dropped before comparing.
        assertEquals(List(3) { WorkInfo.State.CANCELLED }, checkIns().drop(2).map { it.state })
    }

    @Test
    fun loggedMealPostsItsMealLoggedNotification() {
        freshStart()
        // No work run is needed: the meal-logged notification is posted during the save itself.
        saveMeal("Rice bowl")
        val logged = posted(1501, "meal_logged")!!
        assertEquals("Thanks for logging your meal", logged.title)
        assertEquals(
            "Thanks for taking the time to log Rice bowl. Short notes count, and Gravy is keeping track with you.",
            logged.bigText,
        )
    }

    @Test
    fun withoutTheNotificationPermissionNothingIsPosted() {
        freshStart(permitted = false)
        saveMeal("Rice bowl", minutesAgo = 40)
        waitFor { checkIns().first().state.isFinished }
        // Runs every remaining stage so all five workers execute with the permission denied.
        checkIns().filter { it.state == WorkInfo.State.ENQUEUED }.forEach { run(it) }
        assertEquals(List(5) { WorkInfo.State.SUCCEEDED }, checkIns().map { it.state })
        assertTrue(posted().isEmpty())
    }
}
