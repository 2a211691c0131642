package com.obtalix.app.feature.appointments

/**
 * The text is forwarded as-is to the bound view model.
 */
internal class UpdateCustomLocationAction(
    private val viewModel: AppointmentsViewModel
) : (String) -> Unit {
    override fun invoke(location: String) {
        viewModel.updateCustomLocation(location)
    }
}
