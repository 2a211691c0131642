package com.obtalix.app.domain.model

/**
 * Private to this file; only name and ingredients are required.
 */
private data class ChainSeedItem(
    val name: String,
    val ingredients: List<String>,
    val optionalIngredients: List<String> = emptyList(),
    val triggerTags: List<String> = emptyList()
)
