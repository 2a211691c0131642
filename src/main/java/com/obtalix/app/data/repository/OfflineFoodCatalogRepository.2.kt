package com.obtalix.app.data.repository

import com.obtalix.app.domain.model.IngredientCatalogItem
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.normalizeFoodName

/**
 * Keeps the first item for each normalized name, in list order, and drops later duplicates.
 */
internal fun List<IngredientCatalogItem>.dedupeCatalogIngredients(): List<IngredientCatalogItem> {
    val seen = linkedSetOf<String>()
    return filter { seen.add(it.name.normalizeFoodName()) }
}

internal fun List<MealCatalogItem>.dedupeMealTemplates(): List<MealCatalogItem> {
    val seen = linkedSetOf<String>()
    return filter { seen.add(it.name.normalizeFoodName()) }
}
