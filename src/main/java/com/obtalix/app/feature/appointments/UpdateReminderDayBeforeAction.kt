package com.obtalix.app.feature.appointments

/**
 * The cast to AppointmentsViewModel happens per invoke, so the wrong receiver fails then.
 */
internal class UpdateReminderDayBeforeAction(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as AppointmentsViewModel).updateReminderDayBefore(value)
    }
}
