package com.obtalix.app.feature.appointments

/**
 * Clears the draft of the bound view model as a no-argument callback.
 */
internal class ClearDraftAction(
    private val viewModel: AppointmentsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearDraft()
    }
}
