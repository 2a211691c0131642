package com.obtalix.app.feature.library

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry

internal fun calculateFoodEvidence(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
): FoodLibraryUiState {
    val symptomsByMeal = symptoms.groupBy { it.linkedMealId }
    // Names are trimmed but case-sensitive, so "Rice " and "Rice" merge while "rice" stays
    // separate.
    val evidence = meals
        .flatMap { meal -> meal.ingredients.map { meal to it } }
        .filter { (_, ingredient) -> ingredient.name.isNotBlank() }
        .groupBy { (_, ingredient) -> ingredient.name.trim() }
        .map { (name, hits) ->
            // A linked symptom counts as a reaction unless it was gentle with no diarrhea and no urgency.
            val linkedSymptoms = hits
                .map { (meal) -> meal.id }
                .distinct()
                .sumOf { mealId ->
                    symptomsByMeal[mealId].orEmpty().count {
                        !(it.severity == Severity.Gentle && !it.diarrhea && !it.stoolUrgency)
                    }
                }
            // A meal that lists a name twice counts twice here, but reactions use distinct meals.
            // maxOf cannot throw because every group has at least one hit. The sort is stable, so
            // tied flag labels keep first-seen order.
            FoodEvidence(
                name,
                hits.size,
                linkedSymptoms,
                hits.count { (meal) ->
                    meal.reviewStatus == MealReviewStatus.TOLERATED
                },
                hits.count { (meal) ->
                    meal.reviewStatus == MealReviewStatus.CAREFUL
                },
                hits.maxOf { (meal) -> meal.loggedAt },
                hits
                    .flatMap { (_, ingredient) -> ingredient.flags }
                    .groupingBy { it.label }
                    .eachCount()
                    .entries
                    .sortedByDescending { it.value }
                    .take(3)
                    .map { it.key },
            )
        }
        .sortedByDescending { it.lastEatenAt }

    // Foods fall into three buckets: well tolerated, suspicious, and everything else.
    return FoodLibraryUiState(
        evidence
            .filter { (it.eatenCount >= 2 || it.toleratedMarkCount > 0) && it.reactionCount == 0 && it.carefulMarkCount == 0 },
        evidence
            .filter { it.reactionCount >= 2 || it.carefulMarkCount > 0 },
        evidence
            .filter {
                // This is the complement of the first two filters, which can never both match, so
                // every food lands in exactly one bucket. Change all three conditions together.
                !((it.eatenCount >= 2 || it.toleratedMarkCount > 0) && it.reactionCount == 0 && it.carefulMarkCount == 0) &&
                    !(it.reactionCount >= 2 || it.carefulMarkCount > 0)
            },
    )
}
