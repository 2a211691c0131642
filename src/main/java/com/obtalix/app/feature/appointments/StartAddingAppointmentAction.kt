package com.obtalix.app.feature.appointments

/**
 * The receiver is cast on each call, so a wrong type throws ClassCastException.
 */
internal class StartAddingAppointmentAction(
    private val receiver: Any
) : Function0<Unit> {
    override fun invoke() {
        (receiver as AppointmentsViewModel).startAddingAppointment()
    }
}
