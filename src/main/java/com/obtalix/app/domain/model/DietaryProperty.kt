/*
 * Dietary tags, each with a short label and a full label; the values cover both free-from claims
 * and contains warnings, plus a low-FODMAP portion tag.
 */
package com.obtalix.app.domain.model

enum class DietaryProperty(
    val shortLabel: String,
    val label: String,
) {
    GLUTEN_FREE("GF", "Gluten-free"),
    DAIRY_FREE("DF", "Dairy-free"),
    VEGAN("V", "Vegan"),
    VEGETARIAN("Veg", "Vegetarian"),
    CONTAINS_GLUTEN("Gluten", "Contains gluten"),
    CONTAINS_DAIRY("Dairy", "Contains dairy"),
    COMMON_ALLERGEN("Allergen", "Common allergen"),
    LOW_FODMAP_PORTION("Low FODMAP", "Low-FODMAP portion possible"),
}
