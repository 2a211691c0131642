package com.obtalix.app.feature.appointments

/**
 * Construction never checks the receiver type, so a wrong type fails when cleared.
 */
internal class ClearDraftAction(
    private val receiver: Any
) : Function0<Unit> {
    override fun invoke() {
        (receiver as AppointmentsViewModel).clearDraft()
    }
}
