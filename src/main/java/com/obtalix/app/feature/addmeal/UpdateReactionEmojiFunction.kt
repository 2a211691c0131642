/*
 * Forwards each emoji string unchanged to the view model's updateReactionEmoji as a callback.
 */
package com.obtalix.app.feature.addmeal

class UpdateReactionEmojiFunction(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(emoji: String) = viewModel.updateReactionEmoji(emoji)
}
