/*
 * Describes how one ingredient rates for one digestive condition: a safety level and explanation,
 * plus optional lists and notes that default to empty.
 */
package com.obtalix.app.domain.model

data class IngredientConditionGuidance(
    val condition: DigestiveCondition,
    val safetyLevel: FoodSafetyLevel,
    val explanation: String,
    val safeAlternatives: List<String> = emptyList(),
    val safeWith: List<String> = emptyList(),
    val cautionWith: List<String> = emptyList(),
    val smallAmountNote: String = "",
    val largeAmountNote: String = "",
    val sourceRefs: List<String> = emptyList(),
)
