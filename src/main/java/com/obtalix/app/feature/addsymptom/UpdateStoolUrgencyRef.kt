/*
 * Boolean callback forwarding each value to the view model's updateStoolUrgency.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateStoolUrgencyRef(private val viewModel: AddSymptomViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = viewModel.updateStoolUrgency(value)
}
