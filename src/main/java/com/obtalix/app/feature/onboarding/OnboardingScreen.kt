/*
 * Builds the onboarding form entirely from OnboardingViewModel's uiState. Each field shows a value
 * from that state and sends every edit straight to a matching viewModel update method, so the
 * screen keeps no state of its own. The sections run top to bottom: an intro card and note, what
 * the journal does, an About you card (photo, name, age, weight, ethnicity), digestive conditions,
 * medications, and the Begin button. Begin follows uiState.canContinue and calls finishOnboarding;
 * leaving this screen is the host's job, not this composable's.
 */
package com.obtalix.app.feature.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.feature.common.DigestiveConditionPicker
import com.obtalix.app.feature.common.MedicationPicker
import com.obtalix.app.feature.common.ProfilePhotoPicker

/**
 * The first screen: a short profile, digestive context and medications, then Begin. The host
 * moves on to Home when the stored onboarding flag turns true.
 */
@Composable
fun OnboardingScreen(
    innerPadding: PaddingValues,
    viewModel: OnboardingViewModel,
) {
    // Each new state recomposes the form. Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        HeroCard(
            title = "Welcome to a gentler food journal",
            body = "Tell Gravy a little about you. Meals, symptoms and patterns come next.",
            eyebrow = "Welcome",
        )
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote("Gravy keeps everything on this device. Only the name is needed to begin.")
        Spacer(modifier = Modifier.height(12.dp))

        SoftSectionCard(title = "What this journal does") {
            WhatThisJournalDoesItems()
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "About you") {
            // The chosen photo goes to the ViewModel as a uri, and the picker only displays what
            // uiState.profilePhotoUri holds.
            ProfilePhotoPicker(
                photoUri = uiState.profilePhotoUri,
                onPhotoSelected = viewModel::updateProfilePhotoUri,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // ObtaLixAppTest finds this field by its "Name" label and types into it, so the label
            // text is part of what the tests rely on.
            OutlinedTextField(
                value = uiState.displayName,
                onValueChange = viewModel::updateDisplayName,
                label = { NameLabel() },
                supportingText = { NameRequiredHint() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Age and weight get weight(1f) each, so they share the row equally with 10dp between
            // them.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // KeyboardType.Number only chooses the soft keyboard. The value is still a String
                // and reaches updateAge as typed.
                OutlinedTextField(
                    value = uiState.age,
                    onValueChange = viewModel::updateAge,
                    label = { AgeLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                // This field uses the default keyboard, so free text such as "60 kg" can be
                // entered.
                OutlinedTextField(
                    value = uiState.weight,
                    onValueChange = viewModel::updateWeight,
                    label = { WeightLabel() },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = uiState.ethnicity,
                onValueChange = viewModel::updateEthnicity,
                label = { EthnicityLabel() },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Digestive context") {
            // The selected list round-trips: the picker reports the whole new selection to
            // updateConditions, and shows only what uiState.conditions holds.
            DigestiveConditionPicker(
                selectedConditions = uiState.conditions,
                onConditionsChange = viewModel::updateConditions,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Medications") {
            // Ticking a suggestion goes through toggleMedication, while free text goes to
            // updateCustomMedicationText. Both lists come back through uiState.
            MedicationPicker(
                suggestedMedications = uiState.suggestedMedications,
                selectedMedications = uiState.selectedMedications,
                customMedicationText = uiState.customMedicationText,
                onToggleMedication = viewModel::toggleMedication,
                onCustomMedicationTextChange = viewModel::updateCustomMedicationText,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The button stays disabled until canContinue holds. In ObtaLixAppTest it is disabled on a
        // blank start and enabled once a name is typed.
        Button(
            onClick = viewModel::finishOnboarding,
            enabled = uiState.canContinue,
            modifier = Modifier.fillMaxWidth(),
        ) { BeginLabel() }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
