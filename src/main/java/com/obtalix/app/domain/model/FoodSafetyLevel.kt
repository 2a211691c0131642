/*
 * Safety levels with display labels and priorities from 0 to 3; UNKNOWN ties SMALL_AMOUNT at
 * priority 1.
 */
package com.obtalix.app.domain.model

enum class FoodSafetyLevel(val label: String, val priority: Int) {
    FRIENDLY("Usually gentle", 0),
    SMALL_AMOUNT("Try a small amount", 1),
    USE_CARE("Use care", 2),
    AVOID("Often avoided", 3),
    UNKNOWN("Still learning", 1)
}
