/*
 * Lets the view model's addIngredient call be passed around as a no-argument callback.
 */
package com.obtalix.app.feature.addmeal

class AddIngredientFunction(private val viewModel: AddMealViewModel) : () -> Unit {
    override fun invoke() = viewModel.addIngredient()
}
