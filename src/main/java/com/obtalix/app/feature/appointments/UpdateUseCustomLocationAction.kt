package com.obtalix.app.feature.appointments

/**
 * The flag is passed straight through, and the receiver cast runs on every invoke.
 */
internal class UpdateUseCustomLocationAction(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as AppointmentsViewModel).updateUseCustomLocation(value)
    }
}
