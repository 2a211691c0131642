/*
 * Bundles one meal entity with its list of ingredient entities as one value.
 */
package com.obtalix.app.data.local.entity

data class MealWithIngredients(
    val meal: MealEntity,
    val ingredients: List<MealIngredientEntity>
)
