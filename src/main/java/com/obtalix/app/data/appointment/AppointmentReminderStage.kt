/*
 * Two reminder stages, stored by name in work input data.
 */
package com.obtalix.app.data.appointment

enum class AppointmentReminderStage {
    PREP,
    UPCOMING,
}
