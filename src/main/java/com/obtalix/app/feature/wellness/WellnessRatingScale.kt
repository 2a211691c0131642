/*
 * Defines each wellness category's rating range and clamps ratings into it.
 */
package com.obtalix.app.feature.wellness

import com.obtalix.app.domain.model.WellnessCategory

internal fun WellnessCategory.ratingRange(): IntRange =
    when (this) {
        WellnessCategory.MOOD -> 0..10
        WellnessCategory.ENERGY,
        WellnessCategory.STRESS,
        WellnessCategory.SLEEP -> 1..10
    }

/**
 * Out-of-range ratings are clamped, never rejected: SLEEP 0 becomes 1, MOOD 12 becomes 10.
 */
internal fun WellnessCategory.coerceRating(rating: Int): Int =
    rating.coerceIn(ratingRange())
