/*
 * String callback forwarding each value to the view model's updateOnsetDate.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateOnsetDateRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateOnsetDate(value)
}
