/*
 * Records a scheduled follow-up for a meal, keyed by mealId, with due time, optional completion
 * time and reported symptoms.
 */
package com.obtalix.app.domain.model

import java.time.Instant

data class MealCheckIn(
    val id: Long = 0L,
    val mealId: Long,
    val label: String,
    val dueAt: Instant,
    val completedAt: Instant? = null,
    val overallFeeling: OverallFeeling = OverallFeeling.UNSURE,
    val symptomTypes: List<String> = emptyList(),
    val stoolUrgency: Boolean = false,
    val diarrhea: Boolean = false,
    val stomachReaction: String = "",
    val notes: String = ""
) {
    val isCompleted: Boolean
        get() = completedAt != null

    /**
     * With all defaults this is false, because UNSURE is outside the feeling set and every other
     * flag is empty.
     */
    val hasSymptoms: Boolean
        get() = symptomTypes.isNotEmpty() || stoolUrgency || diarrhea ||
            overallFeeling in setOf(OverallFeeling.UNSETTLED, OverallFeeling.ROUGH)
}
