/*
 * Picks the latest meal logged at or before the symptom time and at most withinHours earlier, with
 * both bounds inclusive. It returns null if no meal qualifies.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.MealEntry
import java.time.Duration
import java.time.Instant

object ReactionLinkingPolicy {
    fun findBestLinkedMeal(
        meals: List<MealEntry>,
        symptomTime: Instant,
        withinHours: Long = 8
    ): MealEntry? {
        val window = Duration.ofHours(withinHours)
        return meals
            .filter { it.loggedAt <= symptomTime }
            .filter { Duration.between(it.loggedAt, symptomTime) <= window }
            .maxByOrNull { it.loggedAt }
    }
}
