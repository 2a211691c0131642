/*
 * Fixed set of wellness categories, each paired with a display label string.
 */
package com.obtalix.app.domain.model

enum class WellnessCategory(val label: String) {
    ENERGY("Energy"),
    STRESS("Stress"),
    MOOD("Mood"),
    SLEEP("Sleep")
}
