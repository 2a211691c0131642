package com.obtalix.app.feature.appointments

/**
 * Notes go through unchanged, and the receiver type is only checked when invoked.
 */
internal class UpdateNotesAction(
    private val receiver: Any
) : Function1<String, Unit> {
    override fun invoke(notes: String) {
        (receiver as AppointmentsViewModel).updateNotes(notes)
    }
}
