package com.obtalix.app.feature.appointments

import java.time.LocalTime

/**
 * The time is forwarded unchanged, and a wrong receiver type throws ClassCastException here.
 */
internal class UpdateScheduledTimeAction(
    private val receiver: Any
) : Function1<LocalTime, Unit> {
    override fun invoke(time: LocalTime) {
        (receiver as AppointmentsViewModel).updateScheduledTime(time)
    }
}
