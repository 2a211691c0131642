/*
 * Int callback forwarding each rating to the view model's updateSymptomRating.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateSymptomRatingRef(private val viewModel: AddSymptomViewModel) : (Int) -> Unit {
    override fun invoke(rating: Int) = viewModel.updateSymptomRating(rating)
}
