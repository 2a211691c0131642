/*
 * String callback forwarding each value to the view model's updateOnsetTime.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateOnsetTimeRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateOnsetTime(value)
}
