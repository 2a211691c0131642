package com.obtalix.app.feature.appointments

/**
 * The flag is forwarded unchanged to the bound view model.
 */
internal class UpdateReminderMorningOfAction(
    private val viewModel: AppointmentsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateReminderMorningOf(value)
    }
}
