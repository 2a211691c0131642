/*
 * Holds constant composable lambdas for the add-wellness screen's button texts and field labels,
 * kept in one object so each use reuses the same instance.
 */
package com.obtalix.app.feature.wellness

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ClassName")
internal object ComposableSingletonsAddWellnessScreenKt {

    /**
     * The RowScope receiver fits a Button content slot, while the label lambdas below take no
     * receiver.
     */
    val backButtonText: @Composable RowScope.() -> Unit = {
        Text("Back")
    }

    val clearEndTimeButtonText: @Composable RowScope.() -> Unit = {
        Text("Clear end time")
    }

    val saveNoteButtonText: @Composable RowScope.() -> Unit = {
        Text("Save note")
    }

    val emojiReactionLabel: @Composable () -> Unit = {
        Text("Emoji reaction")
    }

    val notesLabel: @Composable () -> Unit = {
        Text("Notes")
    }
}
