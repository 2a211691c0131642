/*
 * Boolean callback forwarding each value to the view model's updateDiarrhea.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateDiarrheaRef(private val viewModel: AddSymptomViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = viewModel.updateDiarrhea(value)
}
