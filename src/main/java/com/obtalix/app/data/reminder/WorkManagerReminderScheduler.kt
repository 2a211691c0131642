/*
 * Turns reminders on or off through WorkManager. Enabling enqueues a daily morning reminder and an
 * hourly meal-logging reminder under fixed unique names, and disabling cancels both by those same
 * names. The daily job's first run is delayed until the next 9:00 local time.
 */
package com.obtalix.app.data.reminder

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class WorkManagerReminderScheduler(
    context: Context,
) : ReminderScheduler {
    private val workManager = WorkManager.getInstance(context)

    override fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            // These names must match the ones used in the enqueue calls below, or the jobs would
            // keep running after disabling.
            workManager.cancelUniqueWork("gentle_reminder")
            workManager.cancelUniqueWork("meal_logging_reminder")
            return
        }

        val reminderRequest = PeriodicWorkRequestBuilder<GentleReminderWorker>(1, TimeUnit.DAYS)
            .setInitialDelay(delayUntilNextMorningCheckIn(), TimeUnit.MILLISECONDS)
            .build()

        val mealLoggingRequest = PeriodicWorkRequestBuilder<MealLoggingReminderWorker>(1, TimeUnit.HOURS)
            .setInitialDelay(1, TimeUnit.HOURS)
            .build()

        // With UPDATE, enabling again updates the existing job under this name rather than adding
        // a second one.
        workManager.enqueueUniquePeriodicWork(
            "gentle_reminder",
            ExistingPeriodicWorkPolicy.UPDATE,
            reminderRequest,
        )

        workManager.enqueueUniquePeriodicWork(
            "meal_logging_reminder",
            ExistingPeriodicWorkPolicy.UPDATE,
            mealLoggingRequest,
        )
    }

    // Time until the next 9:00 check-in, but never less than 15 minutes.
    private fun delayUntilNextMorningCheckIn(): Long {
        val now = LocalDateTime.now()
        var nextRun = now.toLocalDate().atTime(LocalTime.of(9, 0))
        // At 9:00 exactly or later, the run moves to tomorrow, so at 14:30 the delay becomes 18.5
        // hours.
        if (!nextRun.isAfter(now)) {
            nextRun = nextRun.plusDays(1)
        }
        val delayMillis = Duration.between(
            now.atZone(ZoneId.systemDefault()).toInstant(),
            nextRun.atZone(ZoneId.systemDefault()).toInstant(),
        ).toMillis()
        // At 8:50 the raw delay is 10 minutes and is raised to 15.
        return delayMillis.coerceAtLeast(TimeUnit.MINUTES.toMillis(15))
    }
}
