package com.obtalix.app.feature.appointments

import java.time.LocalDate

/**
 * The date is forwarded unchanged to the bound view model.
 */
internal class UpdateScheduledDateAction(
    private val viewModel: AppointmentsViewModel
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        viewModel.updateScheduledDate(date)
    }
}
