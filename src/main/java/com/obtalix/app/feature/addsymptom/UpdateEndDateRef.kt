/*
 * String callback forwarding each value to the view model's updateEndDate.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateEndDateRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateEndDate(value)
}
