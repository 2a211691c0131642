/*
 * Names where a catalog meal comes from, each with a display label.
 */
package com.obtalix.app.domain.model

enum class MealCatalogSourceKind(val label: String) {
    GENERIC("Generic"),
    HOMEMADE("Homemade"),
    RESTAURANT_STYLE("Restaurant-style"),
    CHAIN_SPECIFIC("Chain-specific");
}
