/*
 * Forwards each medication note string unchanged to the view model's updateMedicationNote.
 */
package com.obtalix.app.feature.addmeal

class UpdateMedicationNoteFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateMedicationNote(value)
}
