/*
 * Implements EntryNotificationSender by forwarding each meal-logged call to NotificationHelper,
 * keeping only the application context so the sender never holds an Activity.
 */
package com.obtalix.app.data.notification

import android.content.Context

class AndroidEntryNotificationSender(
    context: Context
) : EntryNotificationSender {
    private val appContext = context.applicationContext

    override fun showMealLogged(mealId: Long, mealTitle: String) {
        NotificationHelper.showMealLoggedNotification(
            context = appContext,
            mealId = mealId,
            mealTitle = mealTitle
        )
    }
}
