/*
 * Holds the onboarding screen's fixed text as small composables: the field labels and name hint
 * passed as label and supportingText lambdas, the three-item list of what the journal does, and
 * the Begin label. WhatThisJournalDoesItems is a ColumnScope extension and BeginLabel a RowScope
 * extension, so they can only be called inside a column, such as a SoftSectionCard's content, and
 * inside a row-scoped slot such as a Button's content.
 */
package com.obtalix.app.feature.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.LocalDining
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.theme.LavenderMist

@Composable
internal fun NameLabel() {
    // ObtaLixAppTest looks up the name field by this exact text.
    Text("Name")
}

@Composable
internal fun NameRequiredHint() {
    // Keep this wording in line with OnboardingUiState.canContinue, which checks only the name.
    Text("Required. Everything else here can be added later.")
}

@Composable
internal fun AgeLabel() {
    Text("Age")
}

@Composable
internal fun WeightLabel() {
    Text("Weight")
}

@Composable
internal fun EthnicityLabel() {
    Text("Ethnicity")
}

@Composable
internal fun ColumnScope.WhatThisJournalDoesItems() {
    GentleListItem(
        "Log meals quickly",
        "Keep notes short when you need speed, or add extra detail later.",
        Icons.Outlined.LocalDining,
    )
    Spacer(Modifier.height(14.dp))
    // Only this middle item passes an accent (LavenderMist); the other two use GentleListItem's
    // default.
    GentleListItem(
        "Track how you feel",
        "Symptoms stay linked to timing so your timeline remains useful and calm.",
        Icons.Outlined.MonitorHeart,
        accent = LavenderMist,
    )
    Spacer(Modifier.height(14.dp))
    GentleListItem(
        "Review patterns carefully",
        "The app surfaces trends to review. It never pretends to diagnose.",
        Icons.Outlined.AutoAwesome,
    )
}

@Composable
internal fun RowScope.BeginLabel() {
    // ObtaLixAppTest finds, checks and clicks the button by this exact text.
    Text("Begin")
}
