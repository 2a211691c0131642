package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.TrendInsight
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Duration

object TrendInsightCalculator {
    fun calculate(
        meals: List<MealEntry>,
        symptoms: List<SymptomEntry>,
        wellnessEntries: List<WellnessEntry> = emptyList()
    ): List<TrendInsight> {
        // With no meals, symptoms are ignored entirely, but a wellness note can still follow the
        // starter message.
        if (meals.isEmpty()) {
            return buildList {
                add(
                    TrendInsight(
                        title = "No trends just yet",
                        message = "Once you log a few meals and reactions, gentle pattern notes will appear here.",
                        confidenceLabel = "Getting started"
                    )
                )
                wellnessInsight(wellnessEntries)?.let(::add)
            }
        }

        val mealsById = meals.associateBy { it.id }
        // Symptoms whose linkedMealId matches no logged meal are dropped here; if two meals share
        // an id, associateBy keeps the later one.
        val linkedPairs = symptoms.mapNotNull { symptom ->
            mealsById[symptom.linkedMealId]?.let { meal -> meal to symptom }
        }

        if (linkedPairs.isEmpty()) {
            return buildList {
                add(
                    TrendInsight(
                        title = "Meals are being tracked",
                        message = "Add symptom notes when something feels off so we can connect timing with meals.",
                        confidenceLabel = "Light signal"
                    )
                )
                // An empty map makes every meal count as having no linked symptoms.
                tasteInsight(meals, emptyMap())?.let(::add)
                wellnessInsight(wellnessEntries)?.let(::add)
            }
        }

        // Unmatched symptoms also land here under their own key, but lookups by a meal's id never
        // reach them.
        val symptomsByMealId = symptoms.groupBy { it.linkedMealId }
        val strongReactionPairs = linkedPairs.filter { (_, symptom) ->
            isStrongerReaction(symptom)
        }
        // Average delay between a meal and the onset of a linked symptom, truncated to whole minutes
        val delayMinutes = linkedPairs.map { (meal, symptom) ->
            Duration.between(meal.loggedAt, symptom.onsetTime).toMinutes()
        }.average().takeIf { !it.isNaN() }?.toInt()

        // Insights keep this add order, and the habit note is always appended last, so the result
        // is never empty.
        return buildList {
            toleratedFoodInsight(meals, symptomsByMealId)?.let(::add)
            tasteInsight(meals, symptomsByMealId)?.let(::add)
            carefulFoodInsight(strongReactionPairs)?.let(::add)
            symptomRatingInsight(symptoms)?.let(::add)
            wellnessInsight(wellnessEntries)?.let(::add)
            preparationInsight(strongReactionPairs)?.let(::add)
            // Delays of 30 and 45 minutes average 37.5, shown as 37; an onset logged before its
            // meal counts as a negative delay.
            delayMinutes?.let {
                add(
                    TrendInsight(
                        title = "Symptoms often appear around $it minutes later",
                        message = "That delay window can help when deciding which meals to compare first.",
                        confidenceLabel = confidenceFor(linkedPairs.size)
                    )
                )
            }
            csidInsight(strongReactionPairs)?.let(::add)
            gallbladderInsight(strongReactionPairs)?.let(::add)
            add(
                TrendInsight(
                    title = "Keep using meal notes",
                    message = "Simple details like ingredients, portions, and prep style make future appointment summaries more useful.",
                    confidenceLabel = "Helpful habit"
                )
            )
        }
    }
}
