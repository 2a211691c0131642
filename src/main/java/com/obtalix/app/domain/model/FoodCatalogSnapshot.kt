/*
 * Bundles ingredient and meal catalogs with overrides and custom triggers into one value; every
 * list defaults to empty.
 */
package com.obtalix.app.domain.model

data class FoodCatalogSnapshot(
    val ingredients: List<IngredientCatalogItem> = emptyList(),
    val mealTemplates: List<MealCatalogItem> = emptyList(),
    val overrides: List<FoodExperienceOverride> = emptyList(),
    val customTriggers: List<CustomFoodTrigger> = emptyList()
)
