/*
 * Contract for switching reminder scheduling on or off.
 */
package com.obtalix.app.data.reminder

interface ReminderScheduler {
    fun setEnabled(enabled: Boolean)
}
