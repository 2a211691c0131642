/*
 * Holds shared composable content for home-screen controls: each button label is a RowScope lambda
 * that draws a single Text, and two icon lambdas draw the expand and collapse arrows for the Gravy
 * reminder.
 */
package com.obtalix.app.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver matches the content slot type of Material 3 buttons, so each of these
 * labels can be passed straight in as a button's content.
 */
internal val visitTamagraviButton: @Composable RowScope.() -> Unit = { Text("Visit Tamagravi") }

internal val logMealButton: @Composable RowScope.() -> Unit = { Text("Log meal") }

internal val logSymptomButton: @Composable RowScope.() -> Unit = { Text("Log symptom") }

internal val logEnergyStressMoodOrSleepButton: @Composable RowScope.() -> Unit =
    { Text("Log energy, stress, mood, or sleep") }

internal val openSettingsButton: @Composable RowScope.() -> Unit = { Text("Open settings") }

internal val notNowButton: @Composable RowScope.() -> Unit = { Text("Not now") }

internal val gotItButton: @Composable RowScope.() -> Unit = { Text("Got it") }

internal val manageAppointmentsButton: @Composable RowScope.() -> Unit = { Text("Manage appointments") }

internal val feltOkayButton: @Composable RowScope.() -> Unit = { Text("Felt okay") }

internal val logDetailsButton: @Composable RowScope.() -> Unit = { Text("Log details") }

/**
 * The second argument is the icon's content description, which accessibility services read aloud.
 * With no RowScope receiver, this fits slots that take a plain composable, such as an IconButton's
 * content.
 */
internal val expandGravyReminderIcon: @Composable () -> Unit =
    { Icon(Icons.Outlined.ExpandMore, "Expand Gravy reminder") }

internal val minimizeGravyReminderIcon: @Composable () -> Unit =
    { Icon(Icons.Outlined.ExpandLess, "Minimize Gravy reminder") }

internal val saveMoodButton: @Composable RowScope.() -> Unit = { Text("Save mood") }

internal val logFirstMealButton: @Composable RowScope.() -> Unit = { Text("Log first meal") }

internal val maybeLaterButton: @Composable RowScope.() -> Unit = { Text("Maybe later") }
