/*
 * Icons and label text for a collapsible Gravy note are kept as object-level composable values, so
 * callers pass these fixed values into icon and content slots instead of writing new lambdas at
 * each call.
 */
package com.obtalix.app.core.designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Pets
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.obtalix.app.core.theme.Rose

/**
 * Holder for composable lambdas that capture no values, so the same instance is reused across
 * calls.
 */
object ComposableSingletonsAppChromeKt {
  val minimizeGravyNoteIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.ExpandLess, "Minimize Gravy note")
  }

  val expandGravyNoteIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.ExpandMore, "Expand Gravy note")
  }

  /**
   * The RowScope receiver matches a button's content slot, so this value can be passed straight in
   * as that content.
   */
  val gotItText: @Composable() (RowScope.() -> Unit) = @Composable {
    Text("Got it")
  }

  val minimizeGravyIntroIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.ExpandLess, "Minimize Gravy note")
  }

  /**
   * A null content description marks this icon as decorative to accessibility services, and its
   * tint comes from the theme's Rose color.
   */
  val rosePetsIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.Pets, null, tint = Rose)
  }
}
