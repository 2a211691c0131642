/*
 * Exposes trend insights as screen state, wrapping each emitted list in a new state object.
 */
package com.obtalix.app.feature.trends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.usecase.ObserveTrendInsightsUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TrendsViewModel(
    observeTrendInsightsUseCase: ObserveTrendInsightsUseCase
) : ViewModel() {
    /**
     * Starts empty and keeps the upstream alive for five seconds after the last subscriber leaves,
     * so short gaps such as rotation avoid restarting it.
     */
    val uiState: StateFlow<TrendsUiState> = observeTrendInsightsUseCase()
        .map { TrendsUiState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TrendsUiState())
}
