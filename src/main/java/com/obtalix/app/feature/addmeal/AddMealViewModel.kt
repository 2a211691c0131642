/*
 * Holds the add-meal form in one StateFlow and turns it into a saved meal entry. Three coroutines
 * start at construction and feed it: a one-time check for existing meals, the preferences stream
 * that supplies medication options and digestive conditions, and the food catalog stream that
 * refreshes the suggestion index. Every edit that touches ingredients, conditions or the catalog
 * goes through recalculateCatalogState, which rebuilds the safety review and then the title
 * suggestions, so the derived fields follow their inputs. Saving writes the meal, a custom
 * template and a check-in schedule, then optional reminders and a notification, then a logged-meal
 * record, and only then calls back to the screen.
 */
package com.obtalix.app.feature.addmeal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.data.checkin.CheckInScheduler
import com.obtalix.app.data.notification.EntryNotificationSender
import com.obtalix.app.domain.model.EnzymeTiming
import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.FoodCatalogSnapshot
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.FoodSafetySuggestion
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.MealCatalogSourceKind
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealSuggestionIndex
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.PreparationMethod
import com.obtalix.app.domain.model.buildMealSafetyReview
import com.obtalix.app.domain.model.normalizeFoodName
import com.obtalix.app.domain.model.suggestedMedicationNamesForConditions
import com.obtalix.app.domain.model.supportedDigestiveConditionsFor
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.FoodCatalogRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.TamagraviRepository
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every form edit is a copy of AddMealUiState applied through StateFlow.update, which retries on
 * conflict, so user edits and collector emissions cannot overwrite each other's fields.
 */
class AddMealViewModel(
    private val mealRepository: MealRepository,
    private val foodCatalogRepository: FoodCatalogRepository,
    private val preferencesRepository: PreferencesRepository,
    private val checkInRepository: CheckInRepository,
    private val checkInScheduler: CheckInScheduler,
    private val entryNotificationSender: EntryNotificationSender,
    private val tamagraviRepository: TamagraviRepository
) : ViewModel() {
    /**
     * Placeholder until the first meal list arrives. initialAddMealUiState does not read
     * hasExistingMeals, so the flag changes nothing in the state it builds.
     */
    private val _uiState = MutableStateFlow(initialAddMealUiState(hasExistingMeals = true))
    val uiState = _uiState.asStateFlow()
    /**
     * Starts as an empty snapshot until the catalog stream first emits. Ingredient flag lookup,
     * suggestion selection and both recalculation helpers read it.
     */
    private var latestCatalog = FoodCatalogSnapshot()
    /**
     * Rebuilt from the catalog's meal templates on each catalog emission; the title search reads
     * it.
     */
    private var mealSuggestionIndex = MealSuggestionIndex.empty()

    init {
        viewModelScope.launch {
            // Captured before the suspending read so the later compareAndSet can tell whether any
            // other update ran in the meantime.
            val placeholder = _uiState.value
            val hasMeals = mealRepository.observeMeals().first().isNotEmpty()
            // Replaces the placeholder only while nothing else has changed it, so what the other
            // collectors or the user set by then is kept. Only the first meal list is read.
            _uiState.compareAndSet(placeholder, initialAddMealUiState(hasExistingMeals = hasMeals))
        }
        viewModelScope.launch {
            preferencesRepository.observePreferences().collect { preferences ->
                _uiState.update {
                    // Selections that are no longer offered are dropped, so a medication removed
                    // in preferences cannot stay selected.
                    val medicationOptions = mealMedicationOptionsFor(preferences.medications, preferences.conditions)
                    it.copy(
                        medicationOptions = medicationOptions,
                        selectedMedications = it.selectedMedications.filter { option -> option in medicationOptions },
                        digestiveConditions = supportedDigestiveConditionsFor(preferences.conditions)
                    ).recalculateCatalogState()
                }
            }
        }
        viewModelScope.launch {
            foodCatalogRepository.observeCatalog().collect { snapshot ->
                latestCatalog = snapshot
                // The index is replaced before the state update so the recalculated suggestions
                // search the new templates.
                mealSuggestionIndex = MealSuggestionIndex.from(snapshot.mealTemplates)
                _uiState.update { it.recalculateCatalogState() }
            }
        }
    }

    /**
     * Typing a title reopens the suggestion list that choosing a suggestion closed, and reruns the
     * title search.
     */
    fun updateTitle(value: String) = _uiState.update {
        it.copy(
            title = value,
            showMealSuggestions = true
        ).recalculateMealSuggestionState()
    }
    fun updateLoggedDate(value: String) = _uiState.update { it.copy(loggedDate = value) }
    fun updateLoggedTime(value: String) = _uiState.update { it.copy(loggedTime = value) }
    fun updateMealType(value: MealType) = _uiState.update { it.copy(selectedMealType = value) }
    fun updatePortionNote(value: String) = _uiState.update { it.copy(portionNote = value) }
    fun updateLocationType(value: MealLocationType) = _uiState.update { it.copy(locationType = value) }
    fun updatePreparationMethod(value: PreparationMethod) = _uiState.update { it.copy(preparationMethod = value) }
    fun updatePreparationNotes(value: String) = _uiState.update { it.copy(preparationNotes = value) }
    fun updateFatLevel(value: FatLevel) = _uiState.update { it.copy(fatLevel = value) }
    /**
     * Turning the enzyme on defaults its timing to WITH_MEAL, and turning it off forces NOT_TAKEN,
     * so the flag and the timing never disagree.
     */
    fun updateEnzymeTaken(value: Boolean) = _uiState.update {
        it.copy(
            enzymeTaken = value,
            enzymeTiming = if (value) EnzymeTiming.WITH_MEAL else EnzymeTiming.NOT_TAKEN
        )
    }
    fun updateEnzymeTiming(value: EnzymeTiming) = _uiState.update { it.copy(enzymeTiming = value) }
    fun updateEnzymeDoseNote(value: String) = _uiState.update { it.copy(enzymeDoseNote = value) }
    /**
     * Adds the name when it is absent and removes it when present. List minus removes only the
     * first matching occurrence.
     */
    fun toggleMedication(value: String) = _uiState.update {
        it.copy(
            selectedMedications = if (value in it.selectedMedications) {
                it.selectedMedications - value
            } else {
                it.selectedMedications + value
            }
        )
    }

    fun updateMedicationTiming(value: EnzymeTiming) = _uiState.update { it.copy(medicationTiming = value) }
    fun updateMedicationDoseNote(value: String) = _uiState.update { it.copy(medicationDoseNote = value) }
    fun updateMedicationNote(value: String) = _uiState.update { it.copy(medicationNote = value) }
    fun updatePhotoUri(value: String) = _uiState.update { it.copy(photoUri = value) }
    /**
     * Each rating is clamped to its own range, and only mood allows 0. For example, 12 becomes 10,
     * and 0 stays 0 for mood but becomes 1 for stress.
     */
    fun updateTasteRating(value: Int) = _uiState.update { it.copy(tasteRating = value.coerceIn(1, 5)) }
    fun updateEnergyRating(value: Int) = _uiState.update { it.copy(energyRating = value.coerceIn(1, 10)) }
    fun updateStressRating(value: Int) = _uiState.update { it.copy(stressRating = value.coerceIn(1, 10)) }
    fun updateMoodRating(value: Int) = _uiState.update { it.copy(moodRating = value.coerceIn(0, 10)) }
    fun updateSleepRating(value: Int) = _uiState.update { it.copy(sleepRating = value.coerceIn(1, 10)) }
    /**
     * take counts UTF-16 code units, so an emoji made of a surrogate pair uses two of the 12.
     */
    fun updateReactionEmoji(value: String) = _uiState.update { it.copy(reactionEmoji = value.take(12)) }
    /**
     * Names in the custom text feed the safety review, so changing the text triggers a
     * recalculation.
     */
    fun updateCustomIngredients(value: String) = _uiState.update {
        it.copy(customIngredientsText = value).recalculateCatalogState()
    }

    fun updateNotes(value: String) = _uiState.update { it.copy(notes = value) }
    fun updateTags(value: String) = _uiState.update { it.copy(tagsText = value) }

    fun addIngredient() = _uiState.update {
        it.copy(ingredients = it.ingredients + IngredientInput()).recalculateCatalogState()
    }
    fun removeIngredient(index: Int) = _uiState.update {
        val next = it.ingredients.toMutableList()
        // When only one row is left the list stays unchanged, so the form always keeps at least
        // one ingredient row.
        if (next.size > 1) next.removeAt(index)
        it.copy(ingredients = next).recalculateCatalogState()
    }

    fun updateIngredientName(index: Int, value: String) = updateIngredient(index) {
        // Catalog flags replace the row's flags only when the name matches a catalog ingredient. A
        // name with no match keeps the flags the user already set.
        val suggestedFlags = flagsForIngredient(value)
        it.copy(name = value, flags = suggestedFlags.ifEmpty { it.flags })
    }

    fun updateIngredientAmount(index: Int, value: String) = updateIngredient(index) { it.copy(amountNote = value) }

    fun toggleIngredientFlag(index: Int, flag: IngredientFlag) = updateIngredient(index) {
        it.copy(flags = if (flag in it.flags) it.flags - flag else it.flags + flag)
    }

    fun selectMealSuggestion(mealId: String) {
        // Looks up the template by id in the latest catalog. An id that is not there leaves the
        // state untouched.
        val suggestion = latestCatalog.mealTemplates.firstOrNull { it.id == mealId } ?: return
        _uiState.update { state ->
            applyMealCatalogSuggestion(state, suggestion, ::flagsForIngredient)
                .recalculateCatalogState()
        }
    }

    fun markSuggestionWorksForMe(suggestion: FoodSafetySuggestion) {
        // The write runs in viewModelScope, and nothing in the form state changes here directly.
        viewModelScope.launch {
            foodCatalogRepository.saveOverride(
                ingredientName = suggestion.ingredientName,
                condition = suggestion.condition,
                safetyLevel = FoodSafetyLevel.FRIENDLY,
                note = "Marked as comfortable for me from meal logging."
            )
        }
    }

    fun markSuggestionNeedsCare(suggestion: FoodSafetySuggestion) {
        // Same as the FRIENDLY override above but with USE_CARE. The override is stored per
        // ingredient and condition.
        viewModelScope.launch {
            foodCatalogRepository.saveOverride(
                ingredientName = suggestion.ingredientName,
                condition = suggestion.condition,
                safetyLevel = FoodSafetyLevel.USE_CARE,
                note = "I want Tater to keep flagging this for me."
            )
        }
    }

    // Set by the first save; the screen leaves once it is done, so a second tap saves nothing more.
    private var saving = false

    fun save(onSaved: () -> Unit) {
        if (saving) return
        saving = true
        // The state is read once before launching, so edits made while the coroutine runs are not
        // part of the saved entry.
        val state = _uiState.value
        viewModelScope.launch {
            // An unparsable date or time falls back to the current instant. For example, time
            // "7:30" fails the two-digit HH:mm pattern, so the meal is logged as now.
            val loggedAt = parseDateTime(state.loggedDate, state.loggedTime) ?: Instant.now()
            // The enzyme fields of the entry come from the medication selection: any selected
            // medication marks the meal as taken with medicationTiming.
            val medicationUsed = state.selectedMedications.isNotEmpty()
            // parseCustomIngredients skips custom names that repeat a row name. Blank rows are
            // dropped here, and names and amounts are trimmed.
            val ingredients = (state.ingredients + parseCustomIngredients(state.customIngredientsText, state.ingredients))
                .filter { it.name.isNotBlank() }
                .map { ingredient ->
                    MealIngredient(
                        name = ingredient.name.trim(),
                        amountNote = ingredient.amountNote.trim(),
                        flags = ingredient.flags
                    )
                }
            // A blank title falls back to the meal type label. Tags are split on commas with
            // blanks removed, so "dairy, ,late" gives [dairy, late].
            val entry = MealEntry(
                loggedAt = loggedAt,
                mealType = state.selectedMealType,
                title = state.title.ifBlank { state.selectedMealType.label },
                portionNote = state.portionNote,
                locationType = state.locationType,
                preparationMethod = state.preparationMethod,
                preparationNotes = state.preparationNotes,
                fatLevel = state.fatLevel,
                enzymeTaken = medicationUsed,
                enzymeTiming = if (medicationUsed) state.medicationTiming else EnzymeTiming.NOT_TAKEN,
                enzymeDoseNote = state.medicationDoseNote.trim(),
                medications = state.selectedMedications,
                medicationNote = state.medicationNote.trim(),
                photoUri = state.photoUri.trim().ifBlank { null },
                tasteRating = state.tasteRating,
                energyRating = state.energyRating,
                stressRating = state.stressRating,
                moodRating = state.moodRating,
                sleepRating = state.sleepRating,
                reactionEmoji = state.reactionEmoji.trim(),
                ingredients = ingredients,
                notes = state.notes,
                tags = state.tagsText.split(",").map { it.trim() }.filter { it.isNotBlank() }
            )
            // The returned id is needed by the template copy, the check-in schedule and the
            // notification, so the meal must be stored first.
            val entryId = mealRepository.addMeal(entry)
            foodCatalogRepository.saveMealAsCustomTemplate(entry.copy(id = entryId))
            // The schedule is created even when reminders are off. Only the scheduling and the
            // notification depend on the preference.
            val reminderSchedule = checkInRepository.createScheduleForMeal(
                mealId = entryId,
                mealLoggedAtMillis = loggedAt.toEpochMilli()
            )
            // Reads the current preferences once from the repository rather than from any cached
            // form state.
            val preferences = preferencesRepository.observePreferences().first()
            if (preferences.remindersEnabled) {
                checkInScheduler.schedule(reminderSchedule)
                entryNotificationSender.showMealLogged(entryId, entry.title)
            }
            // The date is taken in the device's zone, so a meal logged shortly before midnight
            // counts for that local day.
            tamagraviRepository.recordMealLogged(
                date = LocalDate.ofInstant(loggedAt, ZoneId.systemDefault()),
                mealType = state.selectedMealType,
                hasPhoto = state.photoUri.isNotBlank()
            )
            // Runs only after every write above has finished.
            onSaved()
        }
    }

    /**
     * Transforms only the row at index. An out-of-range index changes no row but still
     * recalculates.
     */
    private fun updateIngredient(index: Int, transform: (IngredientInput) -> IngredientInput) {
        _uiState.update {
            it.copy(ingredients = it.ingredients.mapIndexed { current, ingredient ->
                if (current == index) transform(ingredient) else ingredient
            }).recalculateCatalogState()
        }
    }

    /**
     * Names from both the rows and the custom text feed the review, and blanks are removed just
     * before the call. The suggestion state is refreshed at the end, so one call keeps both in
     * step.
     */
    private fun AddMealUiState.recalculateCatalogState(): AddMealUiState {
        val names = (ingredients + parseCustomIngredients(customIngredientsText, ingredients)).map { it.name }
        return copy(
            safetyReview = buildMealSafetyReview(
                ingredientNames = names.filter { it.isNotBlank() },
                selectedConditions = digestiveConditions,
                catalog = latestCatalog
            ),
            catalogIngredientCount = latestCatalog.ingredients.size
        ).recalculateMealSuggestionState()
    }

    /**
     * The suggestion list is empty whenever showMealSuggestions is false. Otherwise the index is
     * searched with the current title.
     */
    private fun AddMealUiState.recalculateMealSuggestionState(): AddMealUiState {
        return copy(
            mealSuggestions = mealSuggestionsForInput(
                index = mealSuggestionIndex,
                title = title,
                showMealSuggestions = showMealSuggestions
            ),
            catalogIngredientCount = latestCatalog.ingredients.size
        )
    }

    /**
     * Compares normalized names and returns the flags of the first catalog match, or an empty set
     * when nothing matches or the catalog has not loaded.
     */
    private fun flagsForIngredient(name: String): Set<IngredientFlag> {
        val normalized = normalizeFoodName(name)
        return latestCatalog.ingredients
            .firstOrNull { normalizeFoodName(it.name) == normalized }
            ?.flags
            .orEmpty()
    }
}

/**
 * Only RESTAURANT_STYLE maps to RESTAURANT and only CHAIN_SPECIFIC maps to TAKEOUT; the other
 * kinds map to HOME.
 */
private fun MealCatalogItem.defaultLocationType(): MealLocationType =
    when (sourceKind) {
        MealCatalogSourceKind.RESTAURANT_STYLE -> MealLocationType.RESTAURANT
        MealCatalogSourceKind.CHAIN_SPECIFIC -> MealLocationType.TAKEOUT
        MealCatalogSourceKind.HOMEMADE,
        MealCatalogSourceKind.GENERIC,
        -> MealLocationType.HOME
    }

/**
 * Replaces the title, ingredient rows and flags with the meal's, clears the custom text and closes
 * the suggestion list. locationType changes only while it is still HOME, and fatLevel becomes HIGH
 * only when it is UNKNOWN and the meal has the high_fat tag, so choices the user already made are
 * kept.
 */
fun applyMealCatalogSuggestion(
    state: AddMealUiState,
    meal: MealCatalogItem,
    flagsForIngredient: (String) -> Set<IngredientFlag> = { emptySet() },
): AddMealUiState {
    // A meal with no ingredients becomes one row named after the meal, so applying a suggestion
    // never leaves the ingredient list empty.
    val sourceIngredients =
        meal.ingredients.ifEmpty {
            listOf(MealCatalogIngredient(ingredientName = meal.name))
        }
    return state.copy(
        title = meal.name,
        locationType =
            if (state.locationType == MealLocationType.HOME) {
                meal.defaultLocationType()
            } else {
                state.locationType
            },
        preparationNotes = state.preparationNotes,
        fatLevel =
            if (state.fatLevel == FatLevel.UNKNOWN && meal.triggerTags.contains("high_fat")) FatLevel.HIGH else state.fatLevel,
        ingredients =
            sourceIngredients.map { ingredient ->
                IngredientInput(
                    name = ingredient.ingredientName,
                    amountNote = ingredient.amountNote,
                    flags = flagsForIngredient(ingredient.ingredientName),
                )
            },
        customIngredientsText = "",
        showMealSuggestions = false,
    )
}

/**
 * Fills in the current local date in ISO form and the time as HH:mm, which are the formats
 * parseDateTime reads back.
 */
internal fun initialAddMealUiState(hasExistingMeals: Boolean): AddMealUiState =
    AddMealUiState(
        loggedDate = LocalDate.now().toString(),
        loggedTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
    )

internal fun mealSuggestionsForInput(
    index: MealSuggestionIndex,
    title: String,
    showMealSuggestions: Boolean,
): List<MealCatalogItem> =
    if (showMealSuggestions) {
        index.search(title)
    } else {
        emptyList()
    }

/**
 * Trims the names, drops blanks and any "Custom" entry, then dedupes ignoring case while keeping
 * the first spelling. For example, ["Enzyme A ", "enzyme a"] gives ["Enzyme A"].
 */
fun mealMedicationOptionsFor(
    savedMedications: List<String>,
    conditions: List<String>,
): List<String> =
    (savedMedications + suggestedMedicationNamesForConditions(conditions))
        .map(String::trim)
        .filter(String::isNotBlank)
        .filterNot { it.equals("Custom", ignoreCase = true) }
        .distinctBy { it.lowercase(Locale.ROOT) }

/**
 * Expects an ISO yyyy-MM-dd date and an HH:mm time in the device's zone. Any parse failure returns
 * null so save can fall back to now.
 */
private fun parseDateTime(date: String, time: String): Instant? =
    try {
        LocalDate.parse(date.trim())
            .atTime(LocalTime.parse(time.trim(), DateTimeFormatter.ofPattern("HH:mm")))
            .atZone(ZoneId.systemDefault())
            .toInstant()
    } catch (_: DateTimeParseException) {
        null
    }

/**
 * Splits on commas and newlines, trims, drops blanks and case-insensitive repeats, then drops
 * names already in the rows. For example, "Rice, rice\nSalt" with a Salt row gives only Rice, with
 * the amount note "Custom tag".
 */
internal fun parseCustomIngredients(
    raw: String,
    existing: List<IngredientInput>,
): List<IngredientInput> {
    val existingNames = existing.map { it.name.trim().lowercase(Locale.ROOT) }.toSet()
    return raw
        .split(",", "\n")
        .map(String::trim)
        .filter(String::isNotBlank)
        .distinctBy { it.lowercase(Locale.ROOT) }
        .filterNot { it.lowercase(Locale.ROOT) in existingNames }
        .map { name -> IngredientInput(name = name, amountNote = "Custom tag") }
}
