/*
 * Supplies fixed English text and one icon for the care team screen as top-level composable
 * lambdas. The RowScope-receiver values match Material 3 button content slots, and the
 * receiver-less values match slots such as text field labels. Each is an immutable val, so every
 * use gets the same lambda instance.
 */
package com.obtalix.app.feature.careteam

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Static composable content lambdas for the care team screen.
 */

val editOrRemovePromptText: @Composable () -> Unit =
    { Text(text = "Would you like to edit this care team profile or remove it?") }

/**
 * The RowScope receiver lets this go straight into a button's content parameter, which has that
 * receiver type.
 */
val editButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Edit") }

val cancelButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

val deleteButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Delete") }

val addPersonButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Add person") }

val sharePrintButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Share / print") }

val attachDocumentsButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Attach documents") }

val removeButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Remove") }

/**
 * Same text as cancelButtonLabel, but a separate value, so either can change without affecting the
 * other.
 */
val cancelPersonButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

val saveButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Save") }

val nameFieldLabel: @Composable () -> Unit =
    { Text("Name") }

val specialtyFieldLabel: @Composable () -> Unit =
    { Text("Specialty") }

val phoneFieldLabel: @Composable () -> Unit =
    { Text("Phone number") }

val emailFieldLabel: @Composable () -> Unit =
    { Text("Email address") }

val addressFieldLabel: @Composable () -> Unit =
    { Text("Address") }

val notesFieldLabel: @Composable () -> Unit =
    { Text("Notes") }

/**
 * A null contentDescription makes accessibility services skip the icon, so it only suits
 * decorative use.
 */
val descriptionIcon: @Composable () -> Unit =
    { Icon(Icons.Outlined.Description, contentDescription = null) }
