/*
 * Names one meal ingredient by text, with an optional amount note.
 */
package com.obtalix.app.domain.model

data class MealCatalogIngredient(
    val ingredientName: String,
    val amountNote: String = "",
)
