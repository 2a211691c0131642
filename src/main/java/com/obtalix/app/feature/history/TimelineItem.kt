/*
 * Wraps meal, symptom and wellness entries in one sealed type so mixed entries share a single time
 * value.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Instant

sealed class TimelineItem(open val time: Instant) {
    /**
     * Each subclass supplies its own timestamp: logged time, onset time or start time.
     */
    data class MealItem(val meal: MealEntry) : TimelineItem(meal.loggedAt)
    data class SymptomItem(val symptom: SymptomEntry) : TimelineItem(symptom.onsetTime)
    data class WellnessItem(val wellness: WellnessEntry) : TimelineItem(wellness.startTime)
}
