/*
 * Shows the medications settings screen: picking which medications appear during meal logging,
 * editing each one's details, and sharing them as plain text. State flows one way. The screen
 * reads `uiState` from `MedicationsViewModel`, and each user action calls a view model method; the
 * state that comes back then recomposes the screen. `MedicationDetailsEditor` also keeps a local
 * copy of what is being typed, so text fields don't wait on that round trip.
 */
package com.obtalix.app.feature.medications

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.core.theme.Mint
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.feature.common.MedicationPicker

@Composable
fun MedicationsScreen(
    innerPadding: PaddingValues,
    viewModel: MedicationsViewModel
) {
    // Read during composition because `LocalContext` cannot be read inside the non-composable
    // `onClick` lambda below, which needs it to start the share activity.
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so no state updates are processed
    // while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        HeroCard(
            title = "Medications",
            body = "Keep food-related medicines and enzymes easy to add when you log a meal.",
            eyebrow = "Me",
            accent = Mint
        )

        Spacer(modifier = Modifier.height(12.dp))

        GravyNote(
            message = "Gravy only uses these inside your local journal so meal notes stay quicker and clearer."
        )

        Spacer(modifier = Modifier.height(12.dp))

        SoftSectionCard(
            title = "Food-related medications",
            accent = Mint
        ) {
            GentleListItem(
                title = "Choose what should appear during meal logging",
                subtitle = "Suggested options follow your digestive context, and custom entries stay private on this device.",
                icon = Icons.Outlined.Medication,
                accent = Mint
            )
            Spacer(modifier = Modifier.height(12.dp))
            // All three picker callbacks go to the view model, which owns the selection. The
            // picker only displays the `uiState` fields passed in.
            MedicationPicker(
                suggestedMedications = uiState.suggestedMedications,
                selectedMedications = uiState.selectedMedications,
                customMedicationText = uiState.customMedicationText,
                onToggleMedication = viewModel::toggleMedication,
                onCustomMedicationTextChange = viewModel::updateCustomMedicationText,
                onCustomMedicationDone = viewModel::finishCustomMedicationEntry
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(
            title = "Medication details",
            accent = Mint,
            subtitle = "${uiState.medicationDetails.size} saved"
        ) {
            // Shows a hint instead of editors when the list is empty. The share button below is
            // still shown in that case.
            if (uiState.medicationDetails.isEmpty()) {
                Text("Choose or add medications above, then details will appear here for your printable list.")
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    // No key is given, so editors are matched to entries by position. When a
                    // medication is removed or reordered, the `remember(details.name)` key inside
                    // the editor keeps one medication's typed text from showing under another's
                    // name.
                    uiState.medicationDetails.forEach { details ->
                        MedicationDetailsEditor(
                            details = details,
                            onChange = viewModel::updateMedicationDetails
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The `uiState` delegate is read inside the click lambda, so the export uses the state
            // current at tap time, not at composition time.
            Button(
                onClick = {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, "Tater medication list")
                        putExtra(Intent.EXTRA_TEXT, printableMedicationList(uiState.medicationDetails))
                    }
                    context.startActivity(Intent.createChooser(intent, "Share medications"))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Share this export")
            }
        }
    }
}

/**
 * Editor for one medication. Every field edit sends a full copy with one field changed. The fields
 * show the typed copy, since the stored one comes back trimmed and a beat later.
 */
@Composable
private fun MedicationDetailsEditor(
    details: MedicationDetails,
    onChange: (MedicationDetails) -> Unit
) {
    // Keyed on the name, so the local copy resets only when this slot starts showing a different
    // medication. Later updates to the same medication from the view model do not overwrite what
    // is being typed.
    var typed by remember(details.name) { mutableStateOf(details) }
    // `typed` is updated before forwarding so the next edit copies from it. For example, after
    // typing a frequency, a dosage edit made before the view model replies still carries that
    // frequency, because `copy` starts from `typed` and not from `details`.
    val change: (MedicationDetails) -> Unit = { typed = it; onChange(it) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(details.name, style = MaterialTheme.typography.titleSmall)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Dosage and frequency each take weight 1, so they split the row evenly.
            OutlinedTextField(
                value = typed.dosage,
                onValueChange = { change(typed.copy(dosage = it)) },
                modifier = Modifier.weight(1f),
                label = { Text("Dosage") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
            )
            OutlinedTextField(
                value = typed.frequency,
                onValueChange = { change(typed.copy(frequency = it)) },
                modifier = Modifier.weight(1f),
                label = { Text("Frequency") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
            )
        }
        OutlinedTextField(
            value = typed.prescribingDoctor,
            onValueChange = { change(typed.copy(prescribingDoctor = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Prescribing doctor") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
        )
        OutlinedTextField(
            value = typed.reason,
            onValueChange = { change(typed.copy(reason = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Why you take it") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences)
        )
        // This field alone is not single-line, and `minLines` keeps it at least two lines tall for
        // longer notes.
        OutlinedTextField(
            value = typed.notes,
            onValueChange = { change(typed.copy(notes = it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Other notes") },
            minLines = 2,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences)
        )
        HorizontalDivider()
    }
}
