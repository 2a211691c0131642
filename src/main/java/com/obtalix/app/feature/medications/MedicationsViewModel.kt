/*
 * Merges saved preferences with an in-progress custom-entry draft into one screen state, and
 * writes selection, custom-text and detail edits back to the preferences repository. Each edit
 * launches a coroutine that reads the current uiState, builds a new list and saves it, after which
 * the combined flow re-emits. A top-level helper renders saved details as printable text.
 */
package com.obtalix.app.feature.medications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.domain.model.parseMedicationNames
import com.obtalix.app.domain.model.suggestedMedicationNamesForConditions
import com.obtalix.app.domain.repository.PreferencesRepository
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MedicationsViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {

    // Null while no custom entry is in progress; the text is then derived from the saved medications.
    private val customMedicationDraft = MutableStateFlow<String?>(null)

    /**
     * Re-emits on any preferences change or draft edit, stays active five seconds after the last
     * collector leaves, and starts from an empty state. With no draft, the custom text lists saved
     * names that are not suggestions, e.g. suggested [A] and saved [A, X, Z] give "X, Z".
     */
    val uiState: StateFlow<MedicationsUiState> = combine(
        preferencesRepository.observePreferences(),
        customMedicationDraft
    ) { preferences, draftedCustomMedicationText ->
        val suggestedMedications = suggestedMedicationNamesForConditions(preferences.conditions)
        val selectedMedications = preferences.medications
        val medicationDetails = preferences.medicationDetails
        MedicationsUiState(
            suggestedMedications = suggestedMedications,
            selectedMedications = selectedMedications,
            medicationDetails = medicationDetails,
            customMedicationText = draftedCustomMedicationText
                ?: selectedMedications.filterNot { it in suggestedMedications }.joinToString(", ")
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MedicationsUiState())

    fun toggleMedication(medication: String) {
        viewModelScope.launch {
            val current = uiState.value.selectedMedications.toMutableList()
            if (medication in current) {
                current.remove(medication)
            } else {
                current.add(medication)
            }
            // Any "Custom" entry, in any letter case, is dropped before the list is stored.
            preferencesRepository.setMedications(current.filterNot { it.equals("Custom", ignoreCase = true) })
        }
    }

    fun updateCustomMedicationText(text: String) {
        // Set at once so the typed text shows before the save below finishes and the flow
        // re-emits.
        customMedicationDraft.value = text
        viewModelScope.launch {
            val suggested = uiState.value.suggestedMedications
            // Keeps only selected names that are suggestions and appends the names parsed from the
            // text, so earlier custom names are replaced by the new text. When names differ only
            // in letter case, the first occurrence is kept.
            val selected = uiState.value.selectedMedications
                .filter { it in suggested }
                .plus(parseMedicationNames(text))
                .filterNot { it.equals("Custom", ignoreCase = true) }
                .distinctBy { it.lowercase(Locale.ROOT) }
            preferencesRepository.setMedications(selected)
        }
    }

    fun finishCustomMedicationEntry() {
        customMedicationDraft.value = null
    }

    fun updateMedicationDetails(updated: MedicationDetails) {
        viewModelScope.launch {
            val current = uiState.value.medicationDetails
            // Only entries whose name matches, ignoring case, are replaced. A name with no
            // existing entry adds nothing, and the order stays the same.
            val updatedList = current.map {
                if (it.name.equals(updated.name, ignoreCase = true)) updated else it
            }
            preferencesRepository.setMedicationDetails(updatedList)
        }
    }
}

fun printableMedicationList(medications: List<MedicationDetails>): String {
    val builder = StringBuilder()
    builder.appendLine("Tater medication list")
    builder.appendLine()
    if (medications.isEmpty()) {
        builder.appendLine("No medications saved yet.")
    } else {
        medications.forEach { med ->
            builder.appendLine(med.name)
            // Fields print in this fixed order and blank ones are skipped, so an entry with only a
            // name prints its name followed by a blank line.
            listOf(
                "Dosage" to med.dosage,
                "Frequency" to med.frequency,
                "Prescribing doctor" to med.prescribingDoctor,
                "Reason" to med.reason,
                "Notes" to med.notes
            ).forEach { (label, value) ->
                if (value.isNotBlank()) {
                    builder.appendLine("$label: $value")
                }
            }
            builder.appendLine()
        }
    }
    return builder.toString()
}
