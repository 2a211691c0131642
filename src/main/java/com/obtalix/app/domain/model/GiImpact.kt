/*
 * Impact categories with display labels, including VARIABLE and a still-learning UNKNOWN.
 */
package com.obtalix.app.domain.model

enum class GiImpact(val label: String) {
    LOW("Low"),
    MODERATE("Moderate"),
    HIGH("High"),
    VARIABLE("Varies"),
    UNKNOWN("Still learning")
}
