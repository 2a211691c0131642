/*
 * String callback forwarding each value to the view model's updateEndTime.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateEndTimeRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateEndTime(value)
}
