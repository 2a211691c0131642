/*
 * One-method contract for announcing a logged meal by its id and title.
 */
package com.obtalix.app.data.notification

interface EntryNotificationSender {
    fun showMealLogged(mealId: Long, mealTitle: String)
}
