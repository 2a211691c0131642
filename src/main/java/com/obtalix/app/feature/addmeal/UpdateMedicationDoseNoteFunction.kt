/*
 * Forwards each dose note string unchanged to the view model's updateMedicationDoseNote.
 */
package com.obtalix.app.feature.addmeal

class UpdateMedicationDoseNoteFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateMedicationDoseNote(value)
}
