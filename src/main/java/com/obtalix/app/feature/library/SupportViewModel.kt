/*
 * Maps each emission of the stored preferences to support screen state, turning condition names
 * into education topics.
 */
package com.obtalix.app.feature.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.educationTopicsForConditionNames
import com.obtalix.app.domain.repository.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SupportViewModel(
    preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * Holds an empty SupportUiState until preferences first emit; the upstream collection stops 5
     * seconds after the last subscriber leaves.
     */
    val uiState = preferencesRepository.observePreferences()
        .map { preferences ->
            SupportUiState(
                topics = educationTopicsForConditionNames(preferences.conditions),
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SupportUiState())
}
