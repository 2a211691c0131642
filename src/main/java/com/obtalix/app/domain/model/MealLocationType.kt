/*
 * Lists the kinds of place a meal came from, each with a label string.
 */
package com.obtalix.app.domain.model

enum class MealLocationType(val label: String) {
    HOME("Home"),
    RESTAURANT("Restaurant"),
    TAKEOUT("Takeout"),
    PACKAGED("Packaged"),
    OTHER("Other"),
}
