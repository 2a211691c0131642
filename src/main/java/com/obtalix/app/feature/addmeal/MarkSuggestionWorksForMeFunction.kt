/*
 * Wraps markSuggestionWorksForMe as a callback that hands each given FoodSafetySuggestion to the
 * view model unchanged.
 */
package com.obtalix.app.feature.addmeal

import com.obtalix.app.domain.model.FoodSafetySuggestion

class MarkSuggestionWorksForMeFunction(private val viewModel: AddMealViewModel) : (FoodSafetySuggestion) -> Unit {
    override fun invoke(suggestion: FoodSafetySuggestion) = viewModel.markSuggestionWorksForMe(suggestion)
}
