/*
 * Forwards each custom ingredients string unchanged to the view model's updateCustomIngredients.
 */
package com.obtalix.app.feature.addmeal

class UpdateCustomIngredientsFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateCustomIngredients(value)
}
