/*
 * Posts one appointment reminder notification in the background from the details a scheduler
 * packed into the work request. It first reads the stored preferences once and, if reminders are
 * switched off, ends with success without posting. Otherwise it unpacks each field by the key
 * constants below, filling a default for any that is absent, and passes them with the stage to
 * NotificationHelper. Both paths return success.
 */
package com.obtalix.app.data.appointment

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obtalix.app.ObtaLixApplication
import com.obtalix.app.data.notification.NotificationHelper
import kotlinx.coroutines.flow.first

class AppointmentNotificationWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val application = applicationContext as? ObtaLixApplication
        val container = application?.container
        // first() takes the flow's first emitted value and then stops collecting, so the worker
        // does not stay subscribed.
        val prefs = container?.preferencesRepository?.observePreferences()?.first()
        // Reminders count as enabled when preferences can't be read.
        val remindersEnabled = prefs?.remindersEnabled != false
        if (!remindersEnabled) return Result.success()

        // An absent stage falls back to UPCOMING, and a stored name must match an entry of
        // AppointmentReminderStage exactly.
        val stage = AppointmentReminderStage.valueOf(
            inputData.getString(KEY_STAGE) ?: AppointmentReminderStage.UPCOMING.name,
        )
        // An absent id reads as 0.
        val appointmentId = inputData.getLong(KEY_APPOINTMENT_ID, 0L)
        val doctorName = inputData.getString(KEY_DOCTOR_NAME).orEmpty()
        val purpose = inputData.getString(KEY_PURPOSE).orEmpty()
        val scheduledText = inputData.getString(KEY_SCHEDULED_TEXT).orEmpty()
        val location = inputData.getString(KEY_LOCATION).orEmpty()
        val includeMapsRoute = inputData.getBoolean(KEY_INCLUDE_MAPS_ROUTE, false)
        // Meters and logs default to true when absent, while the maps route defaults to false.
        val bringMeters = inputData.getBoolean(KEY_BRING_METERS, true)
        val bringLogs = inputData.getBoolean(KEY_BRING_LOGS, true)
        val questions = inputData.getString(KEY_QUESTIONS).orEmpty()

        NotificationHelper.showAppointmentNotification(
            applicationContext,
            appointmentId,
            doctorName,
            purpose,
            scheduledText,
            location,
            includeMapsRoute,
            bringMeters,
            bringLogs,
            questions,
            stage,
        )
        return Result.success()
    }

    /**
     * WorkManagerAppointmentReminderScheduler writes these keys, so renaming one on only one side
     * makes that value fall back to its default here.
     */
    companion object {
        const val KEY_APPOINTMENT_ID = "appointment_id"
        const val KEY_DOCTOR_NAME = "doctor_name"
        const val KEY_PURPOSE = "purpose"
        const val KEY_SCHEDULED_TEXT = "scheduled_text"
        const val KEY_LOCATION = "location"
        const val KEY_INCLUDE_MAPS_ROUTE = "include_maps_route"
        const val KEY_BRING_METERS = "bring_meters"
        const val KEY_BRING_LOGS = "bring_logs"
        const val KEY_QUESTIONS = "questions"
        const val KEY_STAGE = "stage"
    }
}
