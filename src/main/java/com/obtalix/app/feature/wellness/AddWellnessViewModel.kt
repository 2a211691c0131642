/*
 * Holds a wellness entry form in a state flow and, on save, writes it to the wellness repository;
 * for mood entries it also records a morning or evening mood check-in in the Tamagravi repository.
 * At start it reads the stored entries once to decide whether mood placeholders appear. Changing
 * the category clears the type, clamps the rating and recomputes the placeholders. Saving parses
 * the typed date and time strings and calls onSaved after the repository calls return.
 */
package com.obtalix.app.feature.wellness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.TamagraviMoodCheckInPeriod
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.domain.repository.TamagraviRepository
import com.obtalix.app.domain.repository.WellnessRepository
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddWellnessViewModel(
    private val wellnessRepository: WellnessRepository,
    private val tamagraviRepository: TamagraviRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(AddWellnessUiState())
    val uiState: StateFlow<AddWellnessUiState> = _uiState.asStateFlow()
    /**
     * Starts true, so placeholders stay hidden until the init read finds no mood entry; a category
     * change made before that read finishes also uses true.
     */
    private var hasLoggedMoodEntries: Boolean = true

    init {
        viewModelScope.launch {
            hasLoggedMoodEntries = wellnessRepository
                .observeWellnessEntries()
                .first()
                .any { it.category == WellnessCategory.MOOD }
            // Updates the current state rather than a snapshot, so a category picked during the
            // read is kept and the placeholders follow it.
            _uiState.update { current ->
                current.copy(entryPlaceholders = initialWellnessEntryPlaceholders(current.category, hasLoggedMoodEntries))
            }
        }
    }

    fun updateCategory(value: WellnessCategory) {
        // The old type belongs to the previous category, so it is cleared, and the rating is
        // clamped to fit the new category.
        _uiState.update { current ->
            current.copy(
                category = value,
                type = "",
                rating = value.coerceRating(current.rating),
                entryPlaceholders = initialWellnessEntryPlaceholders(value, hasLoggedMoodEntries),
            )
        }
    }
    fun updateType(value: String) = _uiState.update { it.copy(type = value) }
    fun updateRating(value: Int) = _uiState.update { current ->
        current.copy(rating = current.category.coerceRating(value))
    }
    fun updateStartDate(value: String) = _uiState.update { it.copy(startDate = value) }
    fun updateStartTime(value: String) = _uiState.update { it.copy(startTime = value) }
    fun updateEndDate(value: String) = _uiState.update { it.copy(endDate = value) }
    fun updateEndTime(value: String) = _uiState.update { it.copy(endTime = value) }
    /**
     * take counts UTF-16 chars, not visible emoji.
     */
    fun updateEmoji(value: String) = _uiState.update { it.copy(emoji = value.take(12)) }
    fun updateNotes(value: String) = _uiState.update { it.copy(notes = value) }

    // Set by the first save; the screen leaves once it is done, so a second tap saves nothing more.
    private var saving = false

    fun save(onSaved: () -> Unit) {
        if (saving) return
        saving = true
        // The state is read before launching, so edits made after the tap do not change what gets
        // saved.
        val state = _uiState.value
        val normalizedRating = state.category.coerceRating(state.rating)
        viewModelScope.launch {
            // A blank or malformed start date or time falls back to the current instant.
            val startAt = parseDateTime(state.startDate, state.startTime) ?: Instant.now()
            wellnessRepository.addWellnessEntry(
                WellnessEntry(
                    category = state.category,
                    type = state.type.ifBlank { state.category.defaultType() },
                    rating = normalizedRating,
                    startTime = startAt,
                    endTime = parseOptionalDateTime(state.endDate, state.endTime),
                    emoji = state.emoji.trim(),
                    notes = state.notes,
                ),
            )
            if (state.category == WellnessCategory.MOOD) {
                val zoneId = ZoneId.systemDefault()
                val localDate = LocalDate.ofInstant(startAt, zoneId)
                // The period is taken from the local clock in the device zone; for example, 14:59
                // local gives MORNING and 15:00 gives EVENING.
                val localTime = startAt.atZone(zoneId).toLocalTime()
                tamagraviRepository.recordMoodLogged(
                    date = localDate,
                    period = moodPeriodFor(localTime),
                )
            }
            onSaved()
        }
    }
}

/**
 * Used as the type when the user leaves the type blank.
 */
fun WellnessCategory.defaultType(): String = when (this) {
    WellnessCategory.ENERGY -> "General energy"
    WellnessCategory.STRESS -> "General stress"
    WellnessCategory.MOOD -> "General mood"
    WellnessCategory.SLEEP -> "Night sleep"
}

/**
 * The date must be ISO yyyy-MM-dd and the time strictly two-digit HH:mm, so "9:05" fails and
 * yields null.
 */
private fun parseDateTime(date: String, time: String): Instant? = try {
    val localDate = LocalDate.parse(date.trim())
    val localTime = LocalTime.parse(time.trim(), DateTimeFormatter.ofPattern("HH:mm"))
    // A local time that falls in a daylight-saving gap is shifted later by the length of the gap.
    localDate.atTime(localTime).atZone(ZoneId.systemDefault()).toInstant()
} catch (e: DateTimeParseException) {
    null
}

/**
 * An end time needs both parts; a blank part gives null, and so does a non-blank value that fails
 * to parse.
 */
private fun parseOptionalDateTime(date: String, time: String): Instant? =
    if (date.isBlank() || time.isBlank()) null else parseDateTime(date, time)

// Check-ins before 15:00 count as the morning mood check-in.
private fun moodPeriodFor(time: LocalTime): TamagraviMoodCheckInPeriod =
    if (time.hour < 15) TamagraviMoodCheckInPeriod.MORNING else TamagraviMoodCheckInPeriod.EVENING

// Placeholders are only shown for the first mood entry ever logged.
fun initialWellnessEntryPlaceholders(
    category: WellnessCategory,
    hasLoggedMoodEntries: Boolean,
): AddWellnessEntryPlaceholders? =
    if (category == WellnessCategory.MOOD && !hasLoggedMoodEntries) AddWellnessEntryPlaceholders() else null
