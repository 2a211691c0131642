package com.obtalix.app.feature.appointments

/**
 * The purpose text is forwarded as-is to the bound view model.
 */
internal class UpdatePurposeAction(
    private val viewModel: AppointmentsViewModel
) : (String) -> Unit {
    override fun invoke(purpose: String) {
        viewModel.updatePurpose(purpose)
    }
}
