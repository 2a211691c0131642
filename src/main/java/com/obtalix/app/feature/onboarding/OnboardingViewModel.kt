/*
 * Holds the onboarding form in one state flow that each setter replaces with an updated copy. On
 * finish, it writes the profile, the medications and the completed flag to the preferences
 * repository. Changing the conditions recomputes the suggested medications and trims the selection
 * to them.
 */
package com.obtalix.app.feature.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.parseMedicationNames
import com.obtalix.app.domain.model.suggestedMedicationNamesForConditions
import com.obtalix.app.domain.repository.PreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    fun updateDisplayName(value: String) = _uiState.update { it.copy(displayName = value) }
    fun updateAge(value: String) = _uiState.update { it.copy(age = value) }
    fun updateWeight(value: String) = _uiState.update { it.copy(weight = value) }
    fun updateEthnicity(value: String) = _uiState.update { it.copy(ethnicity = value) }
    fun updateConditions(value: List<String>) = _uiState.update { state ->
        val suggested = suggestedMedicationNamesForConditions(value)
        // Selections missing from the new suggestions are dropped: selected [A, B] with suggested
        // [B, C] keeps [B].
        val kept = state.selectedMedications.filter { it in suggested }
        state.copy(
            conditions = value,
            suggestedMedications = suggested,
            selectedMedications = kept
        )
    }
    fun toggleMedication(value: String) = _uiState.update {
        // Removes the name if it is already selected, otherwise appends it.
        val selected = if (value in it.selectedMedications) {
            it.selectedMedications - value
        } else {
            it.selectedMedications + value
        }
        it.copy(selectedMedications = selected)
    }

    fun updateCustomMedicationText(value: String) = _uiState.update { it.copy(customMedicationText = value) }
    fun updateProfilePhotoUri(value: String) = _uiState.update { it.copy(profilePhotoUri = value) }

    fun finishOnboarding() {
        val state = _uiState.value
        // Does nothing unless the state reports it can continue; the coroutine saves this
        // snapshot, not later edits.
        if (!state.canContinue) return
        viewModelScope.launch {
            preferencesRepository.setProfile(
                displayName = state.displayName,
                age = state.age,
                weight = state.weight,
                ethnicity = state.ethnicity,
                conditions = state.conditions,
                profilePhotoUri = state.profilePhotoUri
            )
            val medFromCommas = parseMedicationNames(state.customMedicationText)
            val mergedRaw = state.selectedMedications + medFromCommas
            // Any entry equal to Custom, in any letter case, is removed before deduplication.
            val cleaned = mergedRaw.filterNot { it.equals("Custom", ignoreCase = true) }
            // Deduplication ignores case and keeps the first spelling, so selected names win over
            // typed ones: [Aspirin] plus [aspirin] gives [Aspirin].
            val meds = cleaned.distinctBy { it.lowercase() }
            preferencesRepository.setMedications(meds)
            // Runs after both writes in sequence, so onboarding is marked complete only once they
            // return.
            preferencesRepository.completeOnboarding()
        }
    }
}
