package com.obtalix.app.domain.model

/**
 * Suggestion for a single ingredient under a single condition.
 */
data class FoodSafetySuggestion(
    val ingredientName: String,
    val condition: DigestiveCondition,
    val safetyLevel: FoodSafetyLevel,
    val explanation: String,
    val safeAlternatives: List<String> = emptyList(),
    val safeWith: List<String> = emptyList(),
    val cautionWith: List<String> = emptyList(),
    val smallAmountNote: String = "",
    val largeAmountNote: String = "",
    val sourceRefs: List<String> = emptyList(),
    val isPersonalOverride: Boolean = false
)
