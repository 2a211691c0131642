package com.obtalix.app.data.export

import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry

/**
 * One row per trimmed ingredient name, blank names dropped. Grouping is case-sensitive, so "Milk"
 * and "milk" give separate rows.
 */
fun foodEvidenceRows(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
): List<FoodEvidenceExportRow> {
    val symptomsByMealId = symptoms
        .groupBy { it.linkedMealId }

    return meals
        .flatMap { meal -> meal.ingredients.map { ingredient -> meal to ingredient } }
        .groupBy { (_, ingredient) -> ingredient.name.trim() }
        .filterKeys { it.isNotBlank() }
        .map { (foodName, mealIngredientPairs) ->
            val linkedMealIds = mealIngredientPairs
                .map { (meal, _) -> meal.id }
                .toSet()
            // Reactions count once per distinct meal, but eatenCount counts every listing. A meal
            // naming rice twice plus one stronger symptom gives eaten 2, reactions 1.
            val linkedReactions = linkedMealIds.sumOf { mealId ->
                symptomsByMealId[mealId]
                    .orEmpty()
                    .count { it.isStrongerReaction() }
            }
            val flagCounts = mealIngredientPairs
                .flatMap { (_, ingredient) -> ingredient.flags }
                .groupingBy { it }
                .eachCount()
            val anyCareful = mealIngredientPairs.any { it.first.reviewStatus == MealReviewStatus.CAREFUL }
            val anyTolerated = mealIngredientPairs.any { it.first.reviewStatus == MealReviewStatus.TOLERATED }
            val riskCategory = riskCategory(
                eatenCount = mealIngredientPairs.size,
                reactionCount = linkedReactions,
                hasToleratedMark = anyTolerated,
                hasCarefulMark = anyCareful,
            )

            FoodEvidenceExportRow(
                foodName = foodName,
                riskCategory = riskCategory,
                eatenCount = mealIngredientPairs.size,
                linkedReactionCount = linkedReactions,
                topFlags = flagCounts.entries
                    .sortedByDescending { it.value }
                    .take(3)
                    .joinToString(separator = "|") { it.key.name },
                lastEatenAt = mealIngredientPairs.maxOf { it.first.loggedAt }.toString(),
            )
        }
        .sortedBy { it.foodName.lowercase() }
}

// Anything beyond a gentle reaction, or with diarrhea or urgency, counts as stronger.
internal fun SymptomEntry.isStrongerReaction(): Boolean =
    severity != Severity.Gentle || diarrhea || stoolUrgency

/**
 * Order matters: a careful mark overrides everything, and a tolerated mark with no reactions makes
 * one meal enough for "safe". Eaten 1, reactions 1 gives "still_learning".
 */
fun riskCategory(
    eatenCount: Int,
    reactionCount: Int,
    hasToleratedMark: Boolean = false,
    hasCarefulMark: Boolean = false,
): String {
    if (hasCarefulMark) return "careful"
    if (hasToleratedMark && reactionCount == 0) return "safe"
    return when {
        eatenCount >= 2 && reactionCount == 0 -> "safe"
        reactionCount >= 2 -> "careful"
        else -> "still_learning"
    }
}

/**
 * Symptoms whose meal is absent are skipped. Each stronger symptom adds one per ingredient
 * listing.
 */
internal fun ingredientReactionCounts(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
): List<Pair<String, Int>> {
    val mealsById = meals.associateBy { it.id }
    val reactionIngredients = symptoms
        .filter { symptom -> symptom.isStrongerReaction() }
        .mapNotNull { symptom -> mealsById[symptom.linkedMealId] }
        .flatMap { meal -> meal.ingredients.map { it.name.trim() } }
        .filter { it.isNotBlank() }

    return reactionIngredients
        .groupingBy { it }
        .eachCount()
        .entries
        .sortedByDescending { it.value }
        .map { it.key to it.value }
}
