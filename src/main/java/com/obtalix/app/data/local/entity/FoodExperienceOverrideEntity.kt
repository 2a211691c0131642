/*
 * Holds one record pairing an ingredient name and digestive condition with a safety level, a note
 * and an update instant.
 */
package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodSafetyLevel
import java.time.Instant

data class FoodExperienceOverrideEntity(
    val id: String,
    val ingredientName: String,
    val condition: DigestiveCondition,
    val safetyLevel: FoodSafetyLevel,
    val note: String,
    val updatedAt: Instant,
)
