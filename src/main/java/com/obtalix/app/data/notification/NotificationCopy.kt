/*
 * Holds a notification's wording; the expanded text falls back to the short message.
 */
package com.obtalix.app.data.notification

data class NotificationCopy(
    val title: String,
    val message: String,
    val expandedMessage: String = message
)
