package com.obtalix.app.feature.appointments

/**
 * The name is forwarded as-is to the bound view model.
 */
internal class UpdateDoctorNameAction(
    private val viewModel: AppointmentsViewModel
) : (String) -> Unit {
    override fun invoke(doctorName: String) {
        viewModel.updateDoctorName(doctorName)
    }
}
