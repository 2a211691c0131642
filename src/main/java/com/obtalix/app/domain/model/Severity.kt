/*
 * Defines three ordered severity levels, each with a display label that matches its name.
 */
package com.obtalix.app.domain.model

enum class Severity(val label: String) {
    Gentle("Gentle"),
    Notable("Notable"),
    Intense("Intense")
}
