/*
 * Posts one meal check-in notification in the background from the id and label in its input data.
 * Like the appointment worker, it reads the preferences once and, when reminders are off, returns
 * success without posting anything. An absent id reads as 0, and an absent label reads as empty
 * text.
 */
package com.obtalix.app.data.checkin

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obtalix.app.ObtaLixApplication
import com.obtalix.app.data.notification.NotificationHelper
import kotlinx.coroutines.flow.first

class CheckInNotificationWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val application = applicationContext as? ObtaLixApplication
        val container = application?.container
        val prefs = container?.preferencesRepository?.observePreferences()?.first()
        // Reminders count as enabled when preferences can't be read.
        val remindersEnabled = prefs?.remindersEnabled != false
        if (!remindersEnabled) return Result.success()

        val checkInId = inputData.getLong(KEY_CHECK_IN_ID, 0L)
        val label = inputData.getString(KEY_LABEL).orEmpty()
        NotificationHelper.showCheckInNotification(
            applicationContext,
            checkInId,
            label,
        )
        return Result.success()
    }

    /**
     * WorkManagerCheckInScheduler writes these keys.
     */
    companion object {
        const val KEY_CHECK_IN_ID = "check_in_id"
        const val KEY_LABEL = "label"
    }
}
