package com.obtalix.app.feature.appointments

/**
 * Forwards the flag to the bound view model.
 */
internal class UpdateIncludeMapsRouteAction(
    private val viewModel: AppointmentsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateIncludeMapsRoute(value)
    }
}
