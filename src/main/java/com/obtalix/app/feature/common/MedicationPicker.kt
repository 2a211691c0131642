/*
 * Lets the user pick medications from suggested chips and type extra names, while the caller holds
 * all the state. Each chip reports a tap through onToggleMedication and shows as selected when its
 * exact name is in selectedMedications. The text field shows customMedicationText and passes edits
 * on, and the button calls onCustomMedicationDone, which does nothing by default.
 * parseMedicationText turns raw text into a list of names.
 */
package com.obtalix.app.feature.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.obtalix.app.domain.model.parseMedicationNames

/**
 * FlowRow needs the experimental layout opt-in; it wraps the chips onto new rows when they run out
 * of width.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MedicationPicker(
    suggestedMedications: List<String>,
    selectedMedications: List<String>,
    customMedicationText: String,
    onToggleMedication: (String) -> Unit,
    onCustomMedicationTextChange: (String) -> Unit,
    onCustomMedicationDone: () -> Unit = {},
) {
    // With no suggestions, the chip row and its spacer are skipped, so the text field comes first.
    if (suggestedMedications.isNotEmpty()) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            suggestedMedications.forEach { name ->
                FilterChip(
                    selected = name in selectedMedications,
                    onClick = { onToggleMedication(name) },
                    label = { Text(name) },
                )
            }
        }
        Spacer(Modifier.height(10.dp))
    }
    OutlinedTextField(
        value = customMedicationText,
        onValueChange = onCustomMedicationTextChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Custom medication names") },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
        minLines = 2,
    )
    Spacer(Modifier.height(8.dp))
    Button(onClick = onCustomMedicationDone, modifier = Modifier.fillMaxWidth()) {
        Text("Done adding custom medications")
    }
    Text(
        "Separate custom entries with commas or new lines. Only save medications you already use or plan to discuss with your care team.",
    )
}

/**
 * Hands the text straight to parseMedicationNames, so any splitting or trimming rules are set
 * there.
 */
fun parseMedicationText(raw: String): List<String> = parseMedicationNames(raw)
