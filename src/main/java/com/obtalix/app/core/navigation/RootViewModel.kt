/*
 * Merges the stored user preferences with a pending snackbar message into one RootUiState
 * StateFlow. showMessage sets the message, and consumeMessage clears it.
 */
package com.obtalix.app.core.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.repository.PreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class RootViewModel(
    preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * This holds at most one message, so a later showMessage replaces one that has not been
     * consumed yet.
     */
    private val snackbarMessage = MutableStateFlow<String?>(null)

    /**
     * The flow starts with the default RootUiState, where onboarding is not completed, until the
     * repository emits. It keeps collecting for 5 seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<RootUiState> = combine(
        preferencesRepository.observePreferences(),
        snackbarMessage,
    ) { preferences, message ->
        RootUiState(
            onboardingCompleted = preferences.onboardingCompleted,
            preferences = preferences,
            message = message,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = RootUiState(),
    )

    fun showMessage(message: String) {
        snackbarMessage.update { message }
    }

    /**
     * Setting the message to null removes it from the next emitted state.
     */
    fun consumeMessage() {
        snackbarMessage.update { null }
    }
}
