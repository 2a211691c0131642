/*
 * Posts a meal-logging reminder once the newest user-logged meal is older than the configured
 * hours, then records when it was shown. The stored time limits repeats: with a 4-hour setting, a
 * last meal at 10:00 and a run at 15:00, the 5 hours passes the check. A reminder already stored
 * for 14:30 is after the meal and only 30 minutes old, so the run skips.
 */
package com.obtalix.app.data.reminder

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obtalix.app.ObtaLixApplication
import com.obtalix.app.data.notification.NotificationHelper
import com.obtalix.app.data.repository.seedMeals
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first

class MealLoggingReminderWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Without the application type there is no container, so the job ends quietly.
        val app = applicationContext as? ObtaLixApplication ?: return Result.success()
        val settings = app.container.preferencesRepository.observePreferences().first()
        if (!settings.remindersEnabled) return Result.success()

        // With no meals logged there is no reference time, so no reminder is shown; the examples
        // shown until then don't count.
        val lastMealAt = app.container.mealRepository.observeMeals().first()
            .filterNot { it in seedMeals }
            .maxByOrNull { it.loggedAt }
            ?.loggedAt
            ?: return Result.success()

        // This one instant feeds both interval checks and the stored timestamp.
        val now = Instant.now()
        val reminderAfter = Duration.ofHours(settings.mealLoggingReminderHours.toLong())
        val sinceLastMeal = Duration.between(lastMealAt, now)
        if (sinceLastMeal < reminderAfter) return Result.success()

        // A zero or negative stored value is read as no reminder ever shown.
        val lastReminderAt = settings.lastMealLoggingReminderAtMillis
            .takeIf { it > 0L }
            ?.let(Instant::ofEpochMilli)

        // Skip if a reminder was already shown after the last meal within the reminder interval.
        if (lastReminderAt != null && lastReminderAt.isAfter(lastMealAt) && Duration.between(lastReminderAt, now) < reminderAfter) {
            return Result.success()
        }

        NotificationHelper.showMealLoggingReminderNotification(
            context = applicationContext,
            hoursSinceLastMeal = sinceLastMeal.toHours().coerceAtLeast(1L),
        )
        // This is stored only after posting, so the next run's check sees this reminder.
        app.container.preferencesRepository.markMealLoggingReminderShown(now.toEpochMilli())
        return Result.success()
    }
}
