/*
 * Pairs a meal with the score its entry gave one query.
 */
package com.obtalix.app.domain.model

internal data class MealSuggestionMatch(
    val meal: MealCatalogItem,
    val score: Int,
)
