package com.obtalix.app.feature.appointments

import java.time.LocalTime

/**
 * The time is forwarded unchanged to the bound view model.
 */
internal class UpdateScheduledTimeAction(
    private val viewModel: AppointmentsViewModel
) : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) {
        viewModel.updateScheduledTime(time)
    }
}
