/*
 * Bundles four fixed sample strings for the free-text fields of the symptom form, each overridable
 * through the constructor.
 */
package com.obtalix.app.feature.addsymptom

data class AddSymptomEntryPlaceholders(
    val durationMinutes: String = "30",
    val stomachReaction: String = "A little pressure, but manageable.",
    val reactionEmoji: String = ":|",
    val notes: String = "This one felt manageable.",
)
