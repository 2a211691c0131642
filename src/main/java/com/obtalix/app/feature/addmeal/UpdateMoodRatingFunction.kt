/*
 * Forwards each Int mood rating unchanged to the view model's updateMoodRating.
 */
package com.obtalix.app.feature.addmeal

class UpdateMoodRatingFunction(private val viewModel: AddMealViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) = viewModel.updateMoodRating(value)
}
