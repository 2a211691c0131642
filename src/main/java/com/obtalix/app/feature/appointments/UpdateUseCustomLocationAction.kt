package com.obtalix.app.feature.appointments

/**
 * The flag is passed straight through to the bound view model.
 */
internal class UpdateUseCustomLocationAction(
    private val viewModel: AppointmentsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateUseCustomLocation(value)
    }
}
