package com.obtalix.app.feature.appointments

/**
 * Saves the appointment of the bound view model as a no-argument callback.
 */
internal class SaveAppointmentAction(
    private val viewModel: AppointmentsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.saveAppointment()
    }
}
