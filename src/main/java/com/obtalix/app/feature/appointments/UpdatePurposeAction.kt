package com.obtalix.app.feature.appointments

/**
 * The receiver must be an AppointmentsViewModel, or invoke throws ClassCastException.
 */
internal class UpdatePurposeAction(
    private val receiver: Any
) : Function1<String, Unit> {
    override fun invoke(purpose: String) {
        (receiver as AppointmentsViewModel).updatePurpose(purpose)
    }
}
