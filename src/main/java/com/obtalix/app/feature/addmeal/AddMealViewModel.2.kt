package com.obtalix.app.feature.addmeal

import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.MealCatalogSourceKind
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealSuggestionIndex
import com.obtalix.app.domain.model.suggestedMedicationNamesForConditions

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Restaurant-style meals default to RESTAURANT and chain-specific meals to TAKEOUT. Homemade and
 * generic meals stay at HOME.
 */
private fun MealCatalogItem.defaultLocationType(): MealLocationType =
    when (sourceKind) {
        MealCatalogSourceKind.RESTAURANT_STYLE -> MealLocationType.RESTAURANT
        MealCatalogSourceKind.CHAIN_SPECIFIC -> MealLocationType.TAKEOUT
        MealCatalogSourceKind.HOMEMADE,
        MealCatalogSourceKind.GENERIC,
        -> MealLocationType.HOME
    }

fun applyMealCatalogSuggestion(
    state: AddMealUiState,
    meal: MealCatalogItem,
    flagsForIngredient: (String) -> Set<IngredientFlag> = { emptySet() },
): AddMealUiState {
    // A meal with no ingredients becomes one ingredient named after the meal, so the applied list
    // is never empty.
    val sourceIngredients =
        meal.ingredients.ifEmpty {
            listOf(MealCatalogIngredient(ingredientName = meal.name))
        }
    return state.copy(
        name = meal.name,
        locationType =
            if (state.locationType == MealLocationType.HOME) {
                // HOME is treated as "not chosen yet" and is replaced. Any other location the user
                // picked is kept.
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
        customIngredientInput = "",
        showMealSuggestions = false,
    )
}

internal fun initialAddMealUiState(hasLoggedMeals: Boolean): AddMealUiState =
    AddMealUiState(
        date = LocalDate.now().toString(),
        time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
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
 * Saved names come before suggested ones, so distinctBy keeps the saved spelling. For example,
 * "Ibuprofen " and "ibuprofen" give ["Ibuprofen"]. "Custom" is dropped in any case.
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
 * Uses the device time zone. The time needs two-digit hours, so "9:05" returns null.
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
 * Commas and newlines both separate names. Duplicates are dropped case-insensitively, within the
 * input and against existing names. For example, "Onion, garlic\nonion" with "Garlic" already
 * present gives [Onion].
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
