/*
 * Drives the appointments ViewModel to save one appointment, then checks the reminder requests
 * queued under the unique names appointment_1_prep and appointment_1_upcoming. Each request is run
 * through the test WorkManager driver, and the notification manager shadow is read afterward. Each
 * test sets the appointment time to choose which stages are still ahead. The location and bring
 * flags shape the posted text and actions. Deletion and the stored reminders setting are covered
 * too.
 */
package com.obtalix.app.data.background

import androidx.work.WorkInfo
import com.obtalix.app.appContainer
import com.obtalix.app.feature.appointments.AppointmentsViewModel
import com.obtalix.app.unique
import com.obtalix.app.waitFor
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saving an appointment: its "day before" (24 h) and "morning of" (2 h) reminders and what they post; deleting it. */
@RunWith(RobolectricTestRunner::class)
class AppointmentReminderWorkTest {
    /** Saves an appointment at [at] and waits for its reminders to be queued (the save's last step follows at once). */
    private fun saveAppointment(at: LocalDateTime, location: String, bring: Boolean = true): AppointmentsViewModel {
        // Every dependency comes from the shared container, so the save goes through the real
        // repository and the real reminder scheduler.
        val viewModel = AppointmentsViewModel(appContainer.appointmentRepository, appContainer.appointmentReminderScheduler, appContainer.careTeamRepository).apply {
            startAddingAppointment()
            updateDoctorName("Dr. Lee")
            updatePurpose("Follow-up")
            updateScheduledDate(at.toLocalDate())
            updateScheduledTime(at.toLocalTime())
            updateCustomLocation(location)
            updatePrepQuestions("Dose?")
            updateBringMeters(bring)
            updateBringLogs(bring)
            updateIncludeMapsRoute(true)
            saveAppointment()
        }
        // Waits on the upcoming stage because every test here queues it, while a visit under a day
        // away never gets a prep request, so waiting on prep would hang.
        waitFor { unique("appointment_1_upcoming").isNotEmpty() }
        return viewModel
    }

    /**
     * Null actions become an empty list, so a notification without buttons compares equal to an
     * empty list.
     */
    private val android.app.Notification.actionTitles get() = actions.orEmpty().map { it.title.toString() }

    @Test
    fun savedAppointmentQueuesBothRemindersAndEachPostsItsCopyWithTheRoute() {
        // Reminders on and permission granted, so each run can post.
        freshStart()
        // Three days ahead at 10:00 leaves both the 24 h and the 2 h moment in the future, so both
        // requests exist.
        saveAppointment(LocalDate.now().plusDays(3).atTime(LocalTime.of(10, 0)), "12 Main St")

        // posted returns null when nothing was posted under that id, and the !! then fails the
        // test.
        run(unique("appointment_1_prep").single())
        val prep = posted(2002)!!
        assertEquals("Gravy can help you prep", prep.title)
        assertEquals("Follow-up", prep.extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT).toString())
        // The date part is matched with .+ because it depends on today; the time, the bring
        // sentence and the saved question are fixed.
        assertTrue(prep.bigText, prep.bigText.matches(Regex("Your visit with Dr\\. Lee is .+ at 10:00 AM\\. Bring your meters and logs\\. Questions saved: Dose\\?")))
        assertEquals(listOf("Open route"), prep.actionTitles)

        run(unique("appointment_1_upcoming").single())
        val upcoming = posted(2003)!!
        assertEquals("Upcoming doctor appointment", upcoming.title)
        // Only the prefix is pinned down; the rest is not checked here.
        assertTrue(upcoming.bigText, upcoming.bigText.startsWith("Dr. Lee, "))
        assertEquals(listOf("Open route"), upcoming.actionTitles)
    }

    @Test
    fun pastStageIsNotQueuedAndNoRouteWithoutALocationNorBringLineWithoutItems() {
        freshStart()
        // Three hours ahead puts the day-before moment in the past, so only the upcoming stage is
        // queued; a blank location drops the route action and bring=false drops the bring
        // sentence.
        saveAppointment(LocalDateTime.now().plusHours(3), location = " ", bring = false)
        assertTrue(unique("appointment_1_prep").isEmpty())

        run(unique("appointment_1_upcoming").single())
        val upcoming = posted(2003)!!
        assertEquals(emptyList<String>(), upcoming.actionTitles)
        assertTrue(upcoming.bigText, upcoming.bigText.endsWith(". Your notes are ready in Tater. Questions saved: Dose?"))
    }

    @Test
    fun deletingTheAppointmentCancelsBothQueuedReminders() {
        freshStart()
        val viewModel = saveAppointment(LocalDate.now().plusDays(3).atTime(LocalTime.of(10, 0)), "12 Main St")
        // The stored appointment is read back from the repository because deleteAppointment takes
        // the saved object, not the form fields.
        viewModel.deleteAppointment(runBlocking { appContainer.appointmentRepository.observeAppointments().first() }.single())
        // Cancellation is asynchronous; once the upcoming request shows CANCELLED, the prep
        // request is expected to be cancelled as well.
        waitFor { unique("appointment_1_upcoming").single().state == WorkInfo.State.CANCELLED }
        assertEquals(WorkInfo.State.CANCELLED, unique("appointment_1_prep").single().state)
    }

    @Test
    fun remindersTurnedOffLetTheQueuedReminderPostNothing() {
        // Only the stored setting is off: the request is still queued and runs, and the worker
        // must read the setting and post nothing.
        freshStart(reminders = false)
        saveAppointment(LocalDateTime.now().plusHours(3), "12 Main St")
        run(unique("appointment_1_upcoming").single())
        assertTrue(posted().isEmpty())
    }
}
