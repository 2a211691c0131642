package com.obtalix.app.feature.appointments

/**
 * The receiver is cast on each invoke, and a mismatch throws ClassCastException.
 */
internal class UpdateIncludeMapsRouteAction(
    private val receiver: Any
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        (receiver as AppointmentsViewModel).updateIncludeMapsRoute(value)
    }
}
