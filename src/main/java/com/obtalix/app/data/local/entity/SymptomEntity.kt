package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import java.time.Instant

/**
 * 症状实体 — 症状可独立存在
 */
data class SymptomEntity(
    val id: Long = 0,
    val linkedMealId: Long?,               // 可选关联餐点
    val symptomTypes: List<String>,
    val severity: Severity,
    val onsetTime: Instant,
    val endTime: Instant?,
    val durationMinutes: Int?,
    val symptomRating: Int,
    val stomachReaction: String,
    val overallFeeling: OverallFeeling,
    val stoolUrgency: Boolean,
    val diarrhea: Boolean,
    val reactionEmoji: String,
    val notes: String
)
