package com.obtalix.app.feature.addmeal

/**
 * Forwards the same suggestion object it receives to the view model.
 */
class MarkSuggestionNeedsCareFunction(private val viewModel: AddMealViewModel) : (com.obtalix.app.domain.model.FoodSafetySuggestion) -> Unit {
    override fun invoke(suggestion: com.obtalix.app.domain.model.FoodSafetySuggestion) = viewModel.markSuggestionNeedsCare(suggestion)
}
