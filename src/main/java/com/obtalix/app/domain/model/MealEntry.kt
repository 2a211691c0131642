/*
 * Holds one logged meal as an immutable value. Only the time, meal type and title must be given.
 * Every other field has a default, and the ratings and photo are nullable so they can be left
 * unset.
 */
package com.obtalix.app.domain.model

import java.time.Instant

/**
 * Being a data class, equality, copy and toString cover only these constructor fields.
 */
data class MealEntry(
    val id: Long = 0,
    val loggedAt: Instant,
    val mealType: MealType,
    val title: String,
    val portionNote: String = "",
    val locationType: MealLocationType = MealLocationType.HOME,
    val preparationMethod: PreparationMethod = PreparationMethod.UNKNOWN,
    val preparationNotes: String = "",
    val fatLevel: FatLevel = FatLevel.UNKNOWN,
    val reviewStatus: MealReviewStatus = MealReviewStatus.UNMARKED,
    val enzymeTaken: Boolean = false,
    val enzymeTiming: EnzymeTiming = EnzymeTiming.NOT_TAKEN,
    val enzymeDoseNote: String = "",
    val medications: List<String> = emptyList(),
    val medicationNote: String = "",
    val photoUri: String? = null,
    val tasteRating: Int? = null,
    val energyRating: Int? = null,
    val stressRating: Int? = null,
    val moodRating: Int? = null,
    val sleepRating: Int? = null,
    val reactionEmoji: String = "",
    val ingredients: List<MealIngredient> = emptyList(),
    val notes: String = "",
    val tags: List<String> = emptyList(),
) {
    /**
     * Recomputed on each read from ingredient names, keeping their order and dropping blank ones.
     * For example, "rice", " ", "egg" yield ["rice", "egg"].
     */
    val foods: List<String>
        get() = ingredients.map { it.name }.filter { it.isNotBlank() }
}
