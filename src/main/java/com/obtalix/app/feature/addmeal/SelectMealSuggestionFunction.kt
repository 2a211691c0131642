package com.obtalix.app.feature.addmeal

/**
 * The chosen meal id is forwarded to the view model unchanged.
 */
class SelectMealSuggestionFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(mealId: String) = viewModel.selectMealSuggestion(mealId)
}
