/*
 * String callback forwarding each reaction string to the view model's updateStomachReaction.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateStomachReactionRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(reaction: String) = viewModel.updateStomachReaction(reaction)
}
