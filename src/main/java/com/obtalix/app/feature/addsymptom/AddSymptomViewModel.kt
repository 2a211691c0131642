/*
 * Backs the add-symptom screen. Form edits are held in state flows and merged with the stored
 * meals and preferences into one screen state. That state picks a best-matching meal on its own
 * until the user chooses a meal or chooses no link. Example placeholders are loaded once at start,
 * and only when no symptom has been logged yet. Saving reads the latest screen state, parses dates
 * and times in the device zone, stores the entry, and then reports a comfort message when the form
 * calls for one.
 */
package com.obtalix.app.feature.addsymptom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.data.repository.seedMeals
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.defaultSymptomChips
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.usecase.ReactionLinkingPolicy
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddSymptomViewModel(
    mealRepository: MealRepository,
    preferencesRepository: PreferencesRepository,
    private val symptomRepository: SymptomRepository,
) : ViewModel() {
    private val form = MutableStateFlow(AddSymptomForm())
    /**
     * Holds a real meal id or one of the two sentinels below. It starts at UNSET_SELECTION, so
     * auto-linking applies until selectMeal is called.
     */
    private val selectedMealId = MutableStateFlow(UNSET_SELECTION)
    /**
     * Stays null until the init coroutine finishes. It also stays null when symptoms already
     * exist, so in either case the screen shows no examples.
     */
    private val entryPlaceholders = MutableStateFlow<AddSymptomEntryPlaceholders?>(null)

    init {
        viewModelScope.launch {
            // Only the first emission of the symptom list is read, so symptoms added later neither
            // bring back nor remove the placeholders.
            val hasSymptoms = symptomRepository.observeSymptoms().first().isNotEmpty()
            entryPlaceholders.value = initialSymptomEntryPlaceholders(hasSymptoms)
        }
    }

    /**
     * WhileSubscribed(5_000) keeps the combined flow running for five seconds after the last
     * collector leaves. Before the first emission, uiState.value is the default AddSymptomUiState.
     */
    val uiState: StateFlow<AddSymptomUiState> = combine(
        mealRepository.observeMeals(),
        preferencesRepository.observePreferences(),
        form,
        selectedMealId,
        entryPlaceholders,
    ) { meals, preferences, currentForm, mealId, placeholders ->
        AddSymptomUiState(
            meals = meals,
            selectedMealId = when (mealId) {
                // The user hasn't chosen yet, so the best match is recomputed on every emission
                // and can change as meals arrive or time passes. The examples shown while no meal
                // is logged are never picked: their ids are the ones the first real meals get.
                UNSET_SELECTION -> {
                    ReactionLinkingPolicy.findBestLinkedMeal(meals.filterNot { it in seedMeals }, Instant.now())?.id
                }
                // An explicit "no link" becomes null, the same result as an auto-link that finds
                // no match.
                NO_LINK_SELECTION -> null
                else -> mealId
            },
            form = currentForm,
            entryPlaceholders = placeholders,
            commonSymptoms = preferences.customSymptoms,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AddSymptomUiState())

    fun selectMeal(mealId: Long?) {
        // A null id is stored as NO_LINK_SELECTION rather than UNSET_SELECTION. This keeps
        // choosing "no meal" from falling back to auto-linking.
        selectedMealId.update { mealId ?: NO_LINK_SELECTION }
    }

    fun updateOnsetDate(value: String) = form.update { it.copy(onsetDate = value) }
    fun updateOnsetTime(value: String) = form.update { it.copy(onsetTime = value) }
    fun updateEndDate(value: String) = form.update { it.copy(endDate = value) }
    fun updateEndTime(value: String) = form.update { it.copy(endTime = value) }
    fun toggleSymptomType(symptom: String) = form.update {
        it.copy(
            symptomTypes = if (symptom in it.symptomTypes) {
                // Tapping a chosen chip again removes it, and the set keeps each symptom only
                // once.
                it.symptomTypes - symptom
            } else {
                it.symptomTypes + symptom
            },
        )
    }
    fun updateSeverity(value: Severity) = form.update { it.copy(severity = value) }
    /**
     * Ratings are clamped to 1..10, so 0 becomes 1 and 15 becomes 10.
     */
    fun updateSymptomRating(value: Int) = form.update { it.copy(symptomRating = value.coerceIn(1, 10)) }
    fun updateDuration(value: String) = form.update { it.copy(durationMinutes = value) }
    fun updateStomachReaction(value: String) = form.update { it.copy(stomachReaction = value) }
    fun updateOverallFeeling(value: OverallFeeling) = form.update { it.copy(overallFeeling = value) }
    fun updateStoolUrgency(value: Boolean) = form.update { it.copy(stoolUrgency = value) }
    fun updateDiarrhea(value: Boolean) = form.update { it.copy(diarrhea = value) }
    /**
     * Keeps at most 12 UTF-16 chars, and an emoji built from several code units counts as several
     * of them.
     */
    fun updateReactionEmoji(value: String) = form.update { it.copy(reactionEmoji = value.take(12)) }
    fun updateNotes(value: String) = form.update { it.copy(notes = value) }

    // Set by the first save; the screen leaves once it is done, so a second tap saves nothing more.
    private var saving = false

    fun save(onSaved: (AddSymptomSaveResult) -> Unit) {
        if (saving) return
        saving = true
        // The snapshot is taken before the coroutine starts, so edits made after the tap don't
        // reach the saved entry.
        val state = uiState.value
        viewModelScope.launch {
            // A blank or unparsable onset falls back to the moment of saving.
            val onsetAt = parseDateTime(state.form.onsetDate, state.form.onsetTime)
                ?: Instant.now()
            val endedAt = parseOptionalDateTime(state.form.endDate, state.form.endTime)
            symptomRepository.addSymptom(
                SymptomEntry(
                    linkedMealId = state.selectedMealId,
                    symptomTypes = state.form.symptomTypes.ifEmpty { setOf("Not specified") }.toList(),
                    severity = state.form.severity,
                    onsetTime = onsetAt,
                    endTime = endedAt,
                    durationMinutes = state.form.durationMinutes.toIntOrNull(),
                    symptomRating = state.form.symptomRating,
                    stomachReaction = state.form.stomachReaction,
                    overallFeeling = state.form.overallFeeling,
                    stoolUrgency = state.form.stoolUrgency,
                    diarrhea = state.form.diarrhea,
                    reactionEmoji = state.form.reactionEmoji.trim(),
                    notes = state.form.notes,
                ),
            )
            // Runs in the viewModelScope coroutine once addSymptom has returned, so the callback
            // follows the write.
            onSaved(
                AddSymptomSaveResult(
                    comfortMessage = if (shouldShowBadSymptomComfort(state.form)) {
                        badSymptomComfortMessageFor(state.form)
                    } else {
                        null
                    },
                ),
            )
        }
    }

    private companion object {
        // Sentinels for the selected meal: not chosen yet (auto-link) and explicitly no link.
        const val UNSET_SELECTION = Long.MIN_VALUE
        const val NO_LINK_SELECTION = Long.MIN_VALUE + 1
    }
}

internal val commonSymptomTypes = defaultSymptomChips

/**
 * Returns examples only for a user with no logged symptoms, and null otherwise.
 */
internal fun initialSymptomEntryPlaceholders(hasLoggedSymptoms: Boolean): AddSymptomEntryPlaceholders? {
    return if (hasLoggedSymptoms) {
        null
    } else {
        AddSymptomEntryPlaceholders()
    }
}

/**
 * After trimming, the date must be ISO yyyy-MM-dd and the time 24-hour HH:mm, so "09:05" parses
 * and "9:05" does not. The result is read in the device's default zone, and a parse failure gives
 * null.
 */
internal fun parseDateTime(date: String, time: String): Instant? {
    return try {
        LocalDate.parse(date.trim())
            .atTime(LocalTime.parse(time.trim(), DateTimeFormatter.ofPattern("HH:mm")))
            .atZone(ZoneId.systemDefault())
            .toInstant()
    } catch (e: DateTimeParseException) {
        null
    }
}

internal fun parseOptionalDateTime(date: String, time: String): Instant? {
    // An end time needs both parts. If either part is blank there is no end, and a filled but
    // malformed pair also gives null through parseDateTime.
    if (date.isBlank() || time.isBlank()) return null
    return parseDateTime(date, time)
}
