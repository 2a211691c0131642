/*
 * Records one symptom episode as an immutable value. The meal link, end time and duration are
 * nullable and may be absent.
 */
package com.obtalix.app.domain.model

import java.time.Instant

/**
 * Callers must supply symptomTypes, severity and onsetTime, because they have no defaults.
 */
data class SymptomEntry(
    val id: Long = 0,
    val linkedMealId: Long? = null,
    val symptomTypes: List<String>,
    val severity: Severity,
    val onsetTime: Instant,
    val endTime: Instant? = null,
    val durationMinutes: Int? = null,
    val symptomRating: Int = 1,
    val stomachReaction: String = "",
    val overallFeeling: OverallFeeling = OverallFeeling.UNSURE,
    val stoolUrgency: Boolean = false,
    val diarrhea: Boolean = false,
    val reactionEmoji: String = "",
    val notes: String = ""
)
