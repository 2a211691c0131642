/*
 * Holds the state of one symptom entry as an immutable value, with dates, times and duration kept
 * as raw strings rather than parsed types.
 */
package com.obtalix.app.feature.addsymptom

import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Onset defaults come from the system clock at each construction, the date in ISO form and the
 * time as 24-hour HH:mm, e.g. 14:05, while end fields start empty.
 */
data class AddSymptomForm(
    val onsetDate: String = LocalDate.now().toString(),
    val onsetTime: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
    val endDate: String = "",
    val endTime: String = "",
    val symptomTypes: Set<String> = emptySet(),
    val severity: Severity = Severity.Gentle,
    val symptomRating: Int = 3,
    val durationMinutes: String = "",
    val stomachReaction: String = "",
    val overallFeeling: OverallFeeling = OverallFeeling.OKAY,
    val stoolUrgency: Boolean = false,
    val diarrhea: Boolean = false,
    val reactionEmoji: String = "",
    val notes: String = "",
)
