package com.obtalix.app.domain.model

/**
 * A user-facing ingredient with attached safety/GI metadata plus flags describing
 * which ingredient classes it belongs to (sucrose, starch, fat, dairy, etc.).
 */
data class IngredientCatalogItem(
    val id: String,
    val name: String,
    val foodGroup: FoodGroup,
    val giImpact: GiImpact = GiImpact.UNKNOWN,
    val dietaryProperties: Set<DietaryProperty> = emptySet(),
    val flags: Set<IngredientFlag> = emptySet(),
    val summary: String = "",
    val guidance: List<IngredientConditionGuidance> = emptyList(),
    val isCustom: Boolean = false,
)
