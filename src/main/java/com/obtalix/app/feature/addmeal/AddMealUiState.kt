/*
 * Holds every field of the add-meal form as one immutable value with defaults, so each change to
 * the form means building a new instance, typically through the data class copy.
 */
package com.obtalix.app.feature.addmeal

import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.EnzymeTiming
import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealSafetyReview
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.PreparationMethod
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The loggedDate and loggedTime defaults read the system clock whenever an instance is built
 * without them, giving ISO yyyy-MM-dd text and 24-hour HH:mm text, so 2:05 pm becomes 14:05. copy
 * passes the current values, so it never refreshes them. Ingredients start as one blank
 * IngredientInput rather than an empty list. Ratings, date and time are stored as plain values,
 * with no range or format check here.
 */
data class AddMealUiState(
    val title: String = "",
    val loggedDate: String = LocalDate.now().toString(),
    val loggedTime: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
    val selectedMealType: MealType = MealType.Lunch,
    val portionNote: String = "",
    val locationType: MealLocationType = MealLocationType.HOME,
    val preparationMethod: PreparationMethod = PreparationMethod.MIXED,
    val preparationNotes: String = "",
    val fatLevel: FatLevel = FatLevel.UNKNOWN,
    val enzymeTaken: Boolean = false,
    val enzymeTiming: EnzymeTiming = EnzymeTiming.NOT_TAKEN,
    val enzymeDoseNote: String = "",
    val medicationOptions: List<String> = emptyList(),
    val selectedMedications: List<String> = emptyList(),
    val medicationTiming: EnzymeTiming = EnzymeTiming.NOT_TAKEN,
    val medicationDoseNote: String = "",
    val medicationNote: String = "",
    val photoUri: String = "",
    val tasteRating: Int = 4,
    val energyRating: Int = 6,
    val stressRating: Int = 3,
    val moodRating: Int = 7,
    val sleepRating: Int = 6,
    val reactionEmoji: String = "",
    val ingredients: List<IngredientInput> = listOf(IngredientInput()),
    val customIngredientsText: String = "",
    val digestiveConditions: List<DigestiveCondition> = emptyList(),
    val mealSuggestions: List<MealCatalogItem> = emptyList(),
    val showMealSuggestions: Boolean = true,
    val safetyReview: MealSafetyReview = MealSafetyReview(),
    val catalogIngredientCount: Int = 0,
    val notes: String = "",
    val tagsText: String = ""
)
