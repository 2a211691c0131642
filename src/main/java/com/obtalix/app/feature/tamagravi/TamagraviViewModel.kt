package com.obtalix.app.feature.tamagravi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.repository.TamagraviRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TamagraviViewModel(
    private val tamagraviRepository: TamagraviRepository
) : ViewModel() {
    /**
     * Selections are kept as raw labels and can go stale after a week changes. uiState resolves
     * them against the current lists.
     */
    private val selectedTreat = MutableStateFlow(weeklyTreatOptions().first().label)
    private val selectedToy = MutableStateFlow(weeklyToyOptions().first().label)
    private val message = MutableStateFlow("Gravy is here for cozy optional care.")

    /**
     * Weekly options, preferences and the free action are recomputed on every emission. A new week
     * applies only when the repository, a selection or the message next emits.
     */
    val uiState: StateFlow<TamagraviUiState> = combine(
        tamagraviRepository.observeState(),
        selectedTreat,
        selectedToy,
        message
    ) { state, treat, toy, stateMessage ->
        val treatOptions = weeklyTreatOptions()
        val toyOptions = weeklyToyOptions()
        // Fall back to the first option when the selection is not offered this week
        val resolvedTreat = if (treatOptions.any { it.label == treat }) treat else treatOptions.first().label
        val resolvedToy = if (toyOptions.any { it.label == toy }) toy else toyOptions.first().label
        TamagraviUiState(
            tamagravi = state,
            selectedTreat = resolvedTreat,
            selectedToy = resolvedToy,
            message = stateMessage,
            weeklyTreatOptions = treatOptions,
            weeklyToyOptions = toyOptions,
            preferredTreat = weeklyPreferredTreat(),
            preferredToy = weeklyPreferredToy(),
            weeklyFreeCareAction = weeklyFreeCareAction()
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = TamagraviUiState()
    )

    fun selectTreat(treat: String) {
        selectedTreat.value = treat
    }

    fun selectToy(toy: String) {
        selectedToy.value = toy
    }

    fun interact(interaction: TamagraviInteraction) {
        viewModelScope.launch {
            // Reads the last emitted snapshot. With no subscriber this may still be the initial
            // default state.
            val current = uiState.value
            // Only FEED and TOY can count as a favorite. This when is exhaustive, so every new
            // interaction needs its own branch.
            val isCorrectFavorite = when (interaction) {
                TamagraviInteraction.FEED -> current.selectedTreatIsPreferred
                TamagraviInteraction.TOY -> current.selectedToyIsPreferred
                TamagraviInteraction.PLAY -> false
                TamagraviInteraction.GROOM -> false
                TamagraviInteraction.PET -> false
                TamagraviInteraction.BATH -> false
                TamagraviInteraction.READ_STORY -> false
            }
            val result = tamagraviRepository.interact(
                interaction,
                isCorrectFavorite,
                current.isWeeklyFree(interaction)
            )
            message.update {
                when (interaction) {
                    // A repository message that differs from the interaction's own message is
                    // shown alone, without the treat text.
                    TamagraviInteraction.FEED -> if (isCorrectFavorite) {
                        "Gravy lit up for ${current.selectedTreatOption.label}. ${result.message}"
                    } else if (result.message != interaction.message) {
                        result.message
                    } else {
                        "Gravy nibbled ${current.selectedTreatOption.label}. ${result.message}"
                    }
                    // Same rule as FEED, but using the toy selection.
                    TamagraviInteraction.TOY -> if (isCorrectFavorite) {
                        "Gravy bounced over to ${current.selectedToyOption.label}. ${result.message}"
                    } else if (result.message != interaction.message) {
                        result.message
                    } else {
                        "Gravy played with ${current.selectedToyOption.label}. ${result.message}"
                    }
                    // PLAY always replaces the repository message with this fixed text.
                    TamagraviInteraction.PLAY ->
                        "Gravy played without a toy. It still helped, just a little less than toy time."
                    else -> result.message
                }
            }
        }
    }
}
