package com.obtalix.app.feature.appointments

/**
 * The text is forwarded as-is, and a non-AppointmentsViewModel receiver throws on each call.
 */
internal class UpdateCustomLocationAction(
    private val receiver: Any
) : Function1<String, Unit> {
    override fun invoke(location: String) {
        (receiver as AppointmentsViewModel).updateCustomLocation(location)
    }
}
