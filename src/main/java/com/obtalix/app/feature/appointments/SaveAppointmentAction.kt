package com.obtalix.app.feature.appointments

/**
 * The receiver is cast at invoke, so a wrong type throws ClassCastException on save.
 */
internal class SaveAppointmentAction(
    private val receiver: Any
) : Function0<Unit> {
    override fun invoke() {
        (receiver as AppointmentsViewModel).saveAppointment()
    }
}
