package com.obtalix.app.feature.appointments

import java.time.LocalDate

/**
 * The date is forwarded unchanged, and the receiver is cast to AppointmentsViewModel per call.
 */
internal class UpdateScheduledDateAction(
    private val receiver: Any
) : Function1<LocalDate, Unit> {
    override fun invoke(date: LocalDate) {
        (receiver as AppointmentsViewModel).updateScheduledDate(date)
    }
}
