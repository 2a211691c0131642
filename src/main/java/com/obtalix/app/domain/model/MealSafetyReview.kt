/*
 * Bundles a meal's overall safety level with suggestion and food lists; hasNotes depends only on
 * suggestions, not on the other lists.
 */
package com.obtalix.app.domain.model

data class MealSafetyReview(
    val overallLevel: FoodSafetyLevel = FoodSafetyLevel.FRIENDLY,
    val suggestions: List<FoodSafetySuggestion> = emptyList(),
    val alternatives: List<String> = emptyList(),
    val safeWith: List<String> = emptyList(),
    val cautionWith: List<String> = emptyList(),
) {
    val hasNotes: Boolean = suggestions.isNotEmpty()
}
