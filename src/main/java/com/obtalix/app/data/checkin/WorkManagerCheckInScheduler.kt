/*
 * Schedules one delayed WorkManager request per meal check-in, which CheckInNotificationWorker
 * runs. Each request is named from the check-in id and enqueued with REPLACE, so scheduling the
 * same id again swaps out the pending request instead of adding a second one. Every request
 * carries one tag, which cancelAll clears. Unlike appointment reminders, past-due check-ins are
 * not dropped.
 */
package com.obtalix.app.data.checkin

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obtalix.app.domain.model.MealCheckIn
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

class WorkManagerCheckInScheduler(
    context: Context,
) : CheckInScheduler {

    private val workManager = WorkManager.getInstance(context.applicationContext)

    override fun schedule(checkIns: List<MealCheckIn>) {
        checkIns.forEach { checkIn ->
            // Check-ins already due are shown right away.
            val delayMillis = Duration.between(Instant.now(), checkIn.dueAt)
                .toMillis()
                .coerceAtLeast(0)

            val inputData = Data.Builder()
                .putLong(CheckInNotificationWorker.KEY_CHECK_IN_ID, checkIn.id)
                .putString(CheckInNotificationWorker.KEY_LABEL, checkIn.label)
                .build()

            val request = OneTimeWorkRequest.Builder(CheckInNotificationWorker::class.java)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .addTag(WORK_TAG)
                .build()

            // Check-ins left out of the list keep whatever request is already pending for them,
            // because nothing here cancels first.
            workManager.enqueueUniqueWork(
                "meal_check_in_${checkIn.id}",
                ExistingWorkPolicy.REPLACE,
                request,
            )
        }
    }

    override fun cancelAll() {
        workManager.cancelAllWorkByTag(WORK_TAG)
    }

    private companion object {
        const val WORK_TAG = "meal_check_in"
    }
}
