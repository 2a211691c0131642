/*
 * Immutable snapshot the medications screen renders: suggestions, saved selections, their details,
 * custom-entry text and an optional status message.
 */
package com.obtalix.app.feature.medications

import com.obtalix.app.domain.model.MedicationDetails

data class MedicationsUiState(
    val suggestedMedications: List<String> = emptyList(),
    val selectedMedications: List<String> = emptyList(),
    val medicationDetails: List<MedicationDetails> = emptyList(),
    val customMedicationText: String = "",
    val statusMessage: String? = null,
)
