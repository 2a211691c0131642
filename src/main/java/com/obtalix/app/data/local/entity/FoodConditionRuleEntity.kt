/*
 * Holds one rule rating how safe an ingredient is for a digestive condition, with explanation,
 * alternatives, pairing lists, amount notes and sources.
 */
package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodSafetyLevel

/**
 * No field has a default, so every list and note must be supplied.
 */
data class FoodConditionRuleEntity(
    val id: String,
    val ingredientId: String,
    val condition: DigestiveCondition,
    val safetyLevel: FoodSafetyLevel,
    val explanation: String,
    val safeAlternatives: List<String>,
    val safeWith: List<String>,
    val cautionWith: List<String>,
    val smallAmountNote: String,
    val largeAmountNote: String,
    val sourceRefs: List<String>
)
