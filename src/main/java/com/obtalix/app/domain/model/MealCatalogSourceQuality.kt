/*
 * Rates how reliable catalog meal data is, pairing a lowercase value key with display text.
 */
package com.obtalix.app.domain.model

enum class MealCatalogSourceQuality(val value: String, val label: String) {
    OFFICIAL("official", "Official/publicly documented"),
    ESTIMATED("estimated", "Estimated from common preparation"),
    GENERIC_STYLE("generic_style", "Generic style");
}
