/*
 * Orders fat levels from LOW to HIGH after UNKNOWN, each with a label.
 */
package com.obtalix.app.domain.model

enum class FatLevel(val label: String) {
    UNKNOWN("Not sure"),
    LOW("Lower fat"),
    MEDIUM("Moderate fat"),
    HIGH("Higher fat")
}
