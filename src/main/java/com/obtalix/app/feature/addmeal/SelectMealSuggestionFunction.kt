package com.obtalix.app.feature.addmeal

/**
 * The suggestion string is forwarded to the view model unchanged.
 */
class SelectMealSuggestionFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(suggestion: String) = viewModel.selectMealSuggestion(suggestion)
}
