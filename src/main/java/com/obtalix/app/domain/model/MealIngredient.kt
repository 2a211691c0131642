/*
 * Records one meal ingredient, its amount note and its flag set.
 */
package com.obtalix.app.domain.model

data class MealIngredient(
    val id: Long = 0,
    val mealId: Long = 0,
    val name: String,
    val amountNote: String = "",
    val flags: Set<IngredientFlag> = emptySet(),
)
