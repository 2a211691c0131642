/*
 * Holds one ingredient's entered name, amount note and flags, each empty by default.
 */
package com.obtalix.app.feature.addmeal

import com.obtalix.app.domain.model.IngredientFlag

data class IngredientInput(
    val name: String = "",
    val amountNote: String = "",
    val flags: Set<IngredientFlag> = emptySet(),
)
