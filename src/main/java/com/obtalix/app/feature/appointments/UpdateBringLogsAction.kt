package com.obtalix.app.feature.appointments

/**
 * Forwards the flag, and a receiver of any other type throws ClassCastException.
 */
internal class UpdateBringLogsAction(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as AppointmentsViewModel).updateBringLogs(value)
    }
}
