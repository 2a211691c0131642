package com.obtalix.app.feature.appointments

/**
 * Notes go through unchanged to the bound view model.
 */
internal class UpdateNotesAction(
    private val viewModel: AppointmentsViewModel
) : Function1<String, Unit> {
    override fun invoke(notes: String) {
        viewModel.updateNotes(notes)
    }
}
