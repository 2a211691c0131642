/*
 * Schedules appointment reminders as delayed one-time WorkManager requests that
 * AppointmentNotificationWorker runs. schedule cancels both stage requests for the appointment,
 * then enqueues a PREP request a day before and an UPCOMING request two hours before, each only
 * when its flag is set and its time has not yet passed. Each request's unique name comes from the
 * appointment id and stage, so rescheduling replaces rather than duplicates. All requests share
 * one tag that cancelAll clears.
 */
package com.obtalix.app.data.appointment

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obtalix.app.domain.model.DoctorAppointment
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

class WorkManagerAppointmentReminderScheduler(
    context: Context,
) : AppointmentReminderScheduler {

    private val workManager = WorkManager.getInstance(context.applicationContext)

    override fun schedule(appointment: DoctorAppointment) {
        // Both stages' earlier requests go first, so a stage turned off or now past doesn't fire
        // with the old details. With both stages off this only cancels.
        AppointmentReminderStage.entries.forEach { workManager.cancelUniqueWork(uniqueWorkName(appointment, it)) }
        // For example, an appointment at 10:00 Friday gives a PREP time of exactly 24 hours
        // earlier, 10:00 Thursday.
        if (appointment.reminderDayBefore) {
            enqueue(
                appointment = appointment,
                stage = AppointmentReminderStage.PREP,
                reminderAt = appointment.scheduledAt.minus(Duration.ofDays(1)),
            )
        }
        // For the same 10:00 appointment, UPCOMING is due at 08:00.
        if (appointment.reminderMorningOf) {
            enqueue(
                appointment = appointment,
                stage = AppointmentReminderStage.UPCOMING,
                reminderAt = appointment.scheduledAt.minus(Duration.ofHours(2)),
            )
        }
    }

    override fun cancelAll() {
        // This clears reminders for every appointment, not just one.
        workManager.cancelAllWorkByTag(WORK_TAG)
    }

    private fun enqueue(
        appointment: DoctorAppointment,
        stage: AppointmentReminderStage,
        reminderAt: Instant,
    ) {
        // For example, with the appointment 30 hours away, PREP waits 6 hours and UPCOMING waits
        // 28 hours.
        val delayMillis = Duration.between(Instant.now(), reminderAt).toMillis()
        // Reminders whose time has already passed are skipped.
        if (delayMillis <= 0) return

        // Details are copied as values now, so a later edit reaches the notification only after
        // schedule runs again. An empty question list becomes empty text.
        val inputData = Data.Builder()
            .putLong(AppointmentNotificationWorker.KEY_APPOINTMENT_ID, appointment.id)
            .putString(AppointmentNotificationWorker.KEY_DOCTOR_NAME, appointment.doctorName)
            .putString(AppointmentNotificationWorker.KEY_PURPOSE, appointment.purpose)
            .putString(
                AppointmentNotificationWorker.KEY_SCHEDULED_TEXT,
                appointment.scheduledAt.asAppointmentTime(),
            )
            .putString(AppointmentNotificationWorker.KEY_LOCATION, appointment.location)
            .putBoolean(
                AppointmentNotificationWorker.KEY_INCLUDE_MAPS_ROUTE,
                appointment.includeMapsRoute,
            )
            .putBoolean(AppointmentNotificationWorker.KEY_BRING_METERS, appointment.bringMeters)
            .putBoolean(AppointmentNotificationWorker.KEY_BRING_LOGS, appointment.bringLogs)
            .putString(
                AppointmentNotificationWorker.KEY_QUESTIONS,
                appointment.prepQuestions.joinToString("; "),
            )
            .putString(AppointmentNotificationWorker.KEY_STAGE, stage.name)
            .build()

        val request = OneTimeWorkRequest.Builder(AppointmentNotificationWorker::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag(WORK_TAG)
            .build()

        // REPLACE cancels any pending request with the same name and puts this one in its place.
        workManager.enqueueUniqueWork(
            uniqueWorkName(appointment, stage),
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    /**
     * For example, appointment 42 at the PREP stage gives "appointment_42_prep".
     */
    private fun uniqueWorkName(appointment: DoctorAppointment, stage: AppointmentReminderStage) =
        "appointment_${appointment.id}_${stage.name.lowercase()}"

    private companion object {
        const val WORK_TAG = "doctor_appointment"
    }
}
