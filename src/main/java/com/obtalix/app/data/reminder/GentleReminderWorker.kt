/*
 * Posts the daily mood notification from a WorkManager job unless a mood check-in entry dated
 * today already exists. It reads the first emission of the preferences flow and then of the
 * wellness-entries flow. When the application cast fails, both reads yield null, so the reminder
 * still fires.
 */
package com.obtalix.app.data.reminder

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obtalix.app.ObtaLixApplication
import com.obtalix.app.data.notification.NotificationHelper
import com.obtalix.app.domain.model.DAILY_MOOD_CHECK_IN_TYPE
import com.obtalix.app.domain.model.WellnessCategory
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first

class GentleReminderWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val app = applicationContext as? ObtaLixApplication
        // Reminders are treated as enabled when preferences are unavailable.
        val settings = app?.container?.preferencesRepository?.observePreferences()?.first()
        if (settings?.remindersEnabled == false) {
            return Result.success()
        }

        val zoneId = ZoneId.systemDefault()
        // A missing container gives an empty list here, so didMoodCheck is false and the
        // notification is shown.
        val entries = app?.container?.wellnessRepository?.observeWellnessEntries()?.first().orEmpty()
        // Both sides use the system zone, because LocalDate.now() reads it too; an entry started
        // at 23:30 yesterday local time does not count today.
        val didMoodCheck = entries.any { entry ->
            entry.category == WellnessCategory.MOOD &&
                entry.type == DAILY_MOOD_CHECK_IN_TYPE &&
                LocalDate.ofInstant(entry.startTime, zoneId) == LocalDate.now()
        }

        if (!didMoodCheck) {
            NotificationHelper.showDailyMoodNotification(applicationContext)
        }

        // Success is returned on every path, so WorkManager never retries this job.
        return Result.success()
    }
}
