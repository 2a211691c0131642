/*
 * Contract for scheduling a batch of meal check-in reminders and clearing them all.
 */
package com.obtalix.app.data.checkin

import com.obtalix.app.domain.model.MealCheckIn

interface CheckInScheduler {
    fun schedule(checkIns: List<MealCheckIn>)
    fun cancelAll()
}
