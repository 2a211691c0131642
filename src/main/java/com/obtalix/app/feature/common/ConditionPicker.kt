/*
 * Shows a full-width button that opens a checklist menu of defaultDigestiveConditions, then lists
 * the current picks as chips below it. The selection is not stored here: every toggle builds a new
 * list and passes it to onConditionsChange, so checks and chips only change once the caller passes
 * that list back in. The only local state is whether the menu is open.
 */
package com.obtalix.app.feature.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obtalix.app.domain.model.defaultDigestiveConditions

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DigestiveConditionPicker(
    selectedConditions: List<String>,
    onConditionsChange: (List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the menu stays open while the caller recomposes with an updated
    // selectedConditions.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier.fillMaxWidth()) {
        Button(
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(if (selectedConditions.isEmpty()) "Choose conditions" else "Edit conditions (${selectedConditions.size})")
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth(),
        ) {
            defaultDigestiveConditions.forEach { condition ->
                val checked = selectedConditions.contains(condition)
                // Tapping an item toggles it but leaves the menu open; only Done or a dismiss
                // closes it. Adding appends to the list, so chips follow pick order: with ["A"],
                // tapping B sends ["A", "B"]. The checkbox has no handler of its own and only
                // mirrors checked.
                DropdownMenuItem(
                    text = { Text(condition) },
                    onClick = {
                        val updated = if (checked) selectedConditions - condition else selectedConditions + condition
                        onConditionsChange(updated)
                    },
                    leadingIcon = {
                        Checkbox(checked = checked, onCheckedChange = null)
                    },
                )
            }
            HorizontalDivider()
            DropdownMenuItem(
                text = { Text("Done") },
                onClick = { expanded = false },
            )
        }
    }

    // The spacer and chips are emitted beside the Box, not inside it, so their placement depends
    // on the caller's layout. Chips come from selectedConditions, so entries missing from the
    // default list still show and can be removed.
    if (selectedConditions.isNotEmpty()) {
        Spacer(modifier = Modifier.height(10.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            selectedConditions.forEach { condition ->
                FilterChip(
                    selected = true,
                    onClick = { onConditionsChange(selectedConditions - condition) },
                    label = { Text(condition) },
                )
            }
        }
    }
}
