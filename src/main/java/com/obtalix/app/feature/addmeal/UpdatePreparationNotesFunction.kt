/*
 * Forwards each preparation notes string unchanged to the view model's updatePreparationNotes.
 */
package com.obtalix.app.feature.addmeal

class UpdatePreparationNotesFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updatePreparationNotes(value)
}
