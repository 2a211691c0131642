package com.obtalix.app.feature.appointments

/**
 * Notes go through unchanged to the bound view model.
 */
internal class UpdateNotesAction(
    private val viewModel: AppointmentsViewModel
) : (String) -> Unit {
    override fun invoke(notes: String) {
        viewModel.updateNotes(notes)
    }
}
