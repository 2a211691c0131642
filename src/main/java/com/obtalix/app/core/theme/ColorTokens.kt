/*
 * Holds CocoaMuted, a lighter shade than Cocoa, which the color scheme uses as onSurfaceVariant.
 */
package com.obtalix.app.core.theme

import androidx.compose.ui.graphics.Color

object ColorTokens {
    val CocoaMuted = Color(0xFF6D5A62)
}
