/*
 * Icons and labels for choosing a log type and for a leave-this-log dialog are kept as
 * object-level composable values, so callers pass fixed instances into icon, title and button
 * slots.
 */
package com.obtalix.app.core.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.LocalDining
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material.icons.outlined.Pets
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holder for composable lambdas that capture no values, so the same instance is reused across
 * calls.
 */
object ComposableSingletonsObtaLixAppKt {
  val addLogTypeIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.Add, "Choose log type")
  }

  /**
   * The LocalDining, MonitorHeart and Pets icons pass a null content description, so accessibility
   * services treat them as decorative.
   */
  val localDiningIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.LocalDining, null)
  }

  val monitorHeartIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.MonitorHeart, null)
  }

  val petsIcon: @Composable() (() -> Unit) = @Composable {
    Icon(Icons.Outlined.Pets, null)
  }

  val logPromptText: @Composable() (() -> Unit) = @Composable {
    Text("What would you like to log?")
  }

  /**
   * Button labels take a RowScope receiver to fit a button's content slot, and the Discard and
   * Keep editing labels below do the same.
   */
  val cancelButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
    Text("Cancel")
  }

  val leaveLogTitle: @Composable() (() -> Unit) = @Composable {
    Text("Leave this log?")
  }

  val discardAndLeaveButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
    Text("Discard and leave")
  }

  val keepEditingButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
    Text("Keep editing")
  }
}
