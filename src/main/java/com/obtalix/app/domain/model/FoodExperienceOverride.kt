package com.obtalix.app.domain.model

import java.time.Instant

/**
 * User-saved safety level for a food/ingredient under a condition.
 */
data class FoodExperienceOverride(
    val id: String,
    val ingredientName: String,
    val condition: DigestiveCondition,
    val safetyLevel: FoodSafetyLevel,
    val note: String = "",
    val updatedAt: Instant = Instant.now()
)
