/*
 * Forwards each title string unchanged to the view model's updateTitle as a callback.
 */
package com.obtalix.app.feature.addmeal

class UpdateTitleFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateTitle(value)
}
