/*
 * Enumerates enzyme timing relative to a meal, plus not-taken and unsure choices.
 */
package com.obtalix.app.domain.model

enum class EnzymeTiming(val label: String) {
    NOT_TAKEN("Not taken"),
    BEFORE_MEAL("Before meal"),
    WITH_MEAL("With meal"),
    AFTER_MEAL("After meal"),
    UNSURE("Not sure")
}
