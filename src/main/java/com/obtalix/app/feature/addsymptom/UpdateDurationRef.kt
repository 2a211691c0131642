/*
 * String callback forwarding each value to the view model's updateDuration.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateDurationRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateDuration(value)
}
