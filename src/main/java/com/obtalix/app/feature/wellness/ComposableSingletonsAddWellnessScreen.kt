package com.obtalix.app.feature.wellness

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each content lambda is one shared instance held by this object, so callers reuse it instead of
 * creating a new lambda per call.
 */
@Suppress("ObjectPropertyName", "ClassName")
internal object ComposableSingletonsAddWellnessScreenKt {

    val `lambda$-647003725`: @Composable RowScope.() -> Unit = {
        Text("Back")
    }

    val `lambda$-717143939`: @Composable RowScope.() -> Unit = {
        Text("Clear end time")
    }

    val `lambda$-1556715108`: @Composable RowScope.() -> Unit = {
        Text("Save note")
    }

    val `lambda$-1776782764`: @Composable () -> Unit = {
        Text("Emoji reaction")
    }

    val `lambda$809722251`: @Composable () -> Unit = {
        Text("Notes")
    }
}
