/*
 * Forwards each notes string unchanged to the view model's updateNotes as a callback.
 */
package com.obtalix.app.feature.addmeal

class UpdateNotesFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateNotes(value)
}
