package com.obtalix.app.feature.appointments

/**
 * The flag is forwarded unchanged, and the receiver type is checked only when called.
 */
internal class UpdateReminderMorningOfAction(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as AppointmentsViewModel).updateReminderMorningOf(value)
    }
}
