/*
 * Lists five overall-feeling values, each paired with a human-readable label string.
 */
package com.obtalix.app.domain.model

enum class OverallFeeling(val label: String) {
    GREAT("Great"),
    OKAY("Okay"),
    UNSETTLED("Unsettled"),
    ROUGH("Rough"),
    UNSURE("Not sure")
}
