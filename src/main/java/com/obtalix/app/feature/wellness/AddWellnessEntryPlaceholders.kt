/*
 * Supplies fixed hint texts for a wellness entry's type, emoji and notes inputs.
 */
package com.obtalix.app.feature.wellness

data class AddWellnessEntryPlaceholders(
    val type: String = "General mood",
    val emoji: String = ":)",
    val notes: String = "A small useful note for later."
)
