/*
 * Holds one check-in record linked to a meal by mealId, with a due time, an optional completion
 * time and the reported reactions.
 */
package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.OverallFeeling
import java.time.Instant

/**
 * Only completedAt may be null; id defaults to 0 when omitted.
 */
data class MealCheckInEntity(
    val id: Long = 0,
    val mealId: Long,
    val label: String,
    val dueAt: Instant,
    val completedAt: Instant?,
    val overallFeeling: OverallFeeling,
    val symptomTypes: List<String>,
    val stoolUrgency: Boolean,
    val diarrhea: Boolean,
    val stomachReaction: String,
    val notes: String
)
