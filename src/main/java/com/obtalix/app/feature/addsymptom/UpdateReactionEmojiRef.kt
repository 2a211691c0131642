/*
 * String callback forwarding each emoji to the view model's updateReactionEmoji.
 */
package com.obtalix.app.feature.addsymptom

internal class UpdateReactionEmojiRef(private val viewModel: AddSymptomViewModel) : (String) -> Unit {
    override fun invoke(emoji: String) = viewModel.updateReactionEmoji(emoji)
}
