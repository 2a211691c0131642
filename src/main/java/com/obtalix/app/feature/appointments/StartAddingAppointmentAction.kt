package com.obtalix.app.feature.appointments

/**
 * Starts a new appointment on the bound view model as a no-argument callback.
 */
internal class StartAddingAppointmentAction(
    private val viewModel: AppointmentsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.startAddingAppointment()
    }
}
