/*
 * Pairs a medication name with the condition keywords that make it a suggestion.
 */
package com.obtalix.app.domain.model

data class MedicationOption(
    val name: String,
    val conditionKeywords: Set<String>
)
