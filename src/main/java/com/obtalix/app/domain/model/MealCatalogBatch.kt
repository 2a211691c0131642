/*
 * Pairs an identified, labelled list of catalog meals with one category.
 */
package com.obtalix.app.domain.model

data class MealCatalogBatch(
    val id: String,
    val label: String,
    val category: MealCatalogCategory,
    val meals: List<MealCatalogItem>,
)
