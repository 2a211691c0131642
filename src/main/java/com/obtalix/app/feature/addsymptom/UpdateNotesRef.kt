/*
 * String callback forwarding each value to the view model's updateNotes.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateNotesRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateNotes(value)
}
