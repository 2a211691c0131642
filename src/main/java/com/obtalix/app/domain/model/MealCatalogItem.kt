/*
 * Immutable catalog meal record holding ingredients, optional extras, preparation and serving
 * text, trigger and general tags, plus source kind and quality.
 */
package com.obtalix.app.domain.model

/**
 * Only id and name are required; defaults make a bare entry a mixed-category, generic, non-custom
 * item with empty lists.
 */
data class MealCatalogItem(
    val id: String,
    val name: String,
    val category: MealCatalogCategory = MealCatalogCategory.MIXED,
    val summary: String = "",
    val ingredients: List<MealCatalogIngredient> = emptyList(),
    val optionalIngredients: List<String> = emptyList(),
    val preparationStyle: String = "Prepared in the user's usual style; adjust details during logging.",
    val servingContext: String = "Everyday meal or snack",
    val triggerTags: List<String> = emptyList(),
    val substitutionNotes: String = "Adjust ingredients to match the actual meal and personal tolerance.",
    val sourceKind: MealCatalogSourceKind = MealCatalogSourceKind.GENERIC,
    val sourceQuality: MealCatalogSourceQuality = MealCatalogSourceQuality.GENERIC_STYLE,
    val tags: List<String> = emptyList(),
    val isCustom: Boolean = false
)
