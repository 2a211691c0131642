/*
 * Forwards the whole tags string unchanged to the view model's updateTags.
 */
package com.obtalix.app.feature.addmeal

class UpdateTagsFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(tags: String) = viewModel.updateTags(tags)
}
