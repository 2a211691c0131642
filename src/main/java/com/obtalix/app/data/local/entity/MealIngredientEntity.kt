/*
 * Holds an ingredient's name, amount note and flags; flags form a Set, so no flag repeats.
 */
package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.IngredientFlag

data class MealIngredientEntity(
    val id: Long = 0,
    val mealId: Long,
    val name: String,
    val amountNote: String,
    val flags: Set<IngredientFlag>,
)
