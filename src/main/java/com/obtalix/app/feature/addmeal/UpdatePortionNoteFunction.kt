/*
 * Forwards each portion note string unchanged to the view model's updatePortionNote.
 */
package com.obtalix.app.feature.addmeal

class UpdatePortionNoteFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updatePortionNote(value)
}
