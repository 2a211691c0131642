package com.obtalix.app.feature.appointments

/**
 * The flag is passed through, and the receiver must be an AppointmentsViewModel at call time.
 */
internal class UpdateBringMetersAction(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as AppointmentsViewModel).updateBringMeters(value)
    }
}
