package com.obtalix.app.feature.appointments

/**
 * The flag is passed through to the bound view model.
 */
internal class UpdateBringMetersAction(
    private val viewModel: AppointmentsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateBringMeters(value)
    }
}
