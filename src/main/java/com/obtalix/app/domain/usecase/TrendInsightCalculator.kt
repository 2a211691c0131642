/*
 * Turns logged meals, symptom notes and wellness ratings into an ordered list of gentle pattern
 * insights. calculate takes one of three paths: no meals, meals with no symptom tied to a known
 * meal, or linked data. On each path it appends results from private helper functions, and each
 * helper returns null when it has nothing to report. Symptoms join meals through linkedMealId, and
 * most helpers only look at pairs whose symptom passes isStrongerReaction. Each helper's count
 * goes to confidenceFor, which turns it into a label.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.PreparationMethod
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.TrendInsight
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Duration

object TrendInsightCalculator {
    /**
     * The order of the returned list follows the order of the add calls in each branch. On the
     * fully linked path, the closing "Keep using meal notes" entry is always the last item.
     */
    fun calculate(
        meals: List<MealEntry>,
        symptoms: List<SymptomEntry>,
        wellnessEntries: List<WellnessEntry> = emptyList()
    ): List<TrendInsight> {
        // With no meals, symptoms are ignored entirely, and only the placeholder and an optional
        // wellness insight are returned.
        if (meals.isEmpty()) {
            return buildList {
                add(
                    TrendInsight(
                        title = "No trends just yet",
                        detail = "Once you log a few meals and reactions, gentle pattern notes will appear here.",
                        confidenceLabel = "Getting started"
                    )
                )
                wellnessInsight(wellnessEntries)?.let(::add)
            }
        }

        // associateBy keeps the last meal for a repeated id. A symptom whose linkedMealId is null
        // or matches no meal drops out of linkedPairs, and each symptom yields at most one pair.
        val mealsById = meals.associateBy { it.id }
        val linkedPairs = symptoms.mapNotNull { symptom ->
            mealsById[symptom.linkedMealId]?.let { meal -> meal to symptom }
        }

        // No symptom links to a known meal here, so tasteInsight gets an empty map and treats
        // every meal rated 4 or higher as tolerated.
        if (linkedPairs.isEmpty()) {
            return buildList {
                add(
                    TrendInsight(
                        title = "Meals are being tracked",
                        detail = "Add symptom notes when something feels off so we can connect timing with meals.",
                        confidenceLabel = "Light signal"
                    )
                )
                tasteInsight(meals, emptyMap())?.let(::add)
                wellnessInsight(wellnessEntries)?.let(::add)
            }
        }

        // This groups every symptom, including unlinked ones, but helpers only look it up by real
        // meal ids, so unlinked groups are never read.
        val symptomsByMealId = symptoms.groupBy { it.linkedMealId }
        val strongReactionPairs = linkedPairs.filter { (_, symptom) ->
            symptom.isStrongerReaction()
        }
        // Average delay between a meal and the onset of a linked symptom, truncated to whole minutes
        val delayMinutes = linkedPairs.map { (meal, symptom) ->
            Duration.between(meal.loggedAt, symptom.onsetTime).toMinutes()
        }.average().takeIf { !it.isNaN() }?.toInt()

        return buildList {
            toleratedFoodInsight(meals, symptomsByMealId)?.let(::add)
            tasteInsight(meals, symptomsByMealId)?.let(::add)
            carefulFoodInsight(strongReactionPairs)?.let(::add)
            symptomRatingInsight(symptoms)?.let(::add)
            wellnessInsight(wellnessEntries)?.let(::add)
            preparationInsight(strongReactionPairs)?.let(::add)
            // The delay averages every linked pair, not only the stronger ones. For example,
            // delays of 30 and 45 minutes average 37.5 and show as 37. A symptom logged with an
            // onset before its meal gives a negative delay that pulls the average down.
            delayMinutes?.let {
                add(
                    TrendInsight(
                        title = "Symptoms often appear around $it minutes later",
                        detail = "That delay window can help when deciding which meals to compare first.",
                        confidenceLabel = confidenceFor(linkedPairs.size)
                    )
                )
            }
            csidInsight(strongReactionPairs)?.let(::add)
            gallbladderInsight(strongReactionPairs)?.let(::add)
            add(
                TrendInsight(
                    title = "Keep using meal notes",
                    detail = "Simple details like ingredients, portions, and prep style make future appointment summaries more useful.",
                    confidenceLabel = "Helpful habit"
                )
            )
        }
    }
}

/**
 * signalCount is the number of distinct meals with this food and no stronger linked symptom,
 * raised to at least 1. totalCount is the number of distinct meals containing the food.
 */
private data class FoodPattern(
    val name: String,
    val totalCount: Int,
    val signalCount: Int
)

/**
 * gallbladderSignals must match, exactly and case-sensitively, labels produced by exposureSignals,
 * or gallbladderInsight will never see them.
 */
private val csidFlags = setOf(IngredientFlag.SUCROSE, IngredientFlag.STARCH, IngredientFlag.SWEETENER, IngredientFlag.UNKNOWN)
private val gallbladderSignals = setOf("Higher fat", "Fried/greasy", "Creamy or oily")

/**
 * A meal counts when it is rated 4 or higher and none of its linked symptoms is stronger. Counts
 * are grouped by meal type label, and the largest group wins. For example, three tolerated
 * Breakfast meals and one Dinner meal give "Breakfast meals are rating well lately" with
 * "Repeating pattern". The function returns null when no rated meal qualifies.
 */
private fun tasteInsight(meals: List<MealEntry>, symptomsByMealId: Map<Long?, List<SymptomEntry>>): TrendInsight? {
    val tasteNotes = meals.filter { it.tasteRating != null }
    if (tasteNotes.isEmpty()) return null
    val tolerated = tasteNotes.filter { meal ->
        meal.tasteRating.orZero() >= 4 && symptomsByMealId[meal.id].orEmpty().none { it.isStrongerReaction() }
    }
    val topType = tolerated
        .groupingBy { it.mealType.label }
        .eachCount()
        .maxByOrNull { it.value }
        ?: return null
    return TrendInsight(
        title = "${topType.key} meals are rating well lately",
        detail = "${topType.value} higher-taste meals had no stronger linked symptom note. This can guide easy repeat meals, not rules.",
        confidenceLabel = confidenceFor(topType.value)
    )
}

/**
 * Ingredient names are trimmed but grouped case-sensitively, so "Rice" and "rice" form separate
 * patterns. Converting to a set of ids means an ingredient listed twice in one meal counts once.
 * Patterns rank by signalCount, then totalCount, so Rice at 3 of 4 beats Oats at 3 of 3.
 */
private fun toleratedFoodInsight(meals: List<MealEntry>, symptomsByMealId: Map<Long?, List<SymptomEntry>>): TrendInsight? {
    val patterns = meals
        .flatMap { meal -> meal.ingredients.map { ingredient -> ingredient.name.trim() to meal } }
        .filter { (name, _) -> name.isNotBlank() }
        .groupBy({ it.first }, { it.second })
        .mapNotNull { (name, foodMeals) ->
            val mealIds = foodMeals.map { it.id }.toSet()
            // A food qualifies when it repeated with at least one calm meal, or was marked tolerated
            val qualifies = (mealIds.size >= 2 && mealIds.count { symptomsByMealId[it].orEmpty().none { symptom -> symptom.isStrongerReaction() } } > 0) ||
                foodMeals.any { it.reviewStatus == MealReviewStatus.TOLERATED }
            if (!qualifies) return@mapNotNull null
            // The floor of 1 means a food that qualified only by a TOLERATED review can still read
            // "okay 1 of N times" even if every one of its meals had a stronger reaction.
            FoodPattern(name, mealIds.size, mealIds.count { symptomsByMealId[it].orEmpty().none { symptom -> symptom.isStrongerReaction() } }.coerceAtLeast(1))
        }
    val top = patterns.maxWithOrNull(compareBy<FoodPattern> { it.signalCount }.thenBy { it.totalCount }) ?: return null
    return TrendInsight(
        title = "${top.name} has been okay ${top.signalCount} of ${top.totalCount} times",
        detail = "This can sit in the Safe list for review as long as future notes keep feeling gentle.",
        confidenceLabel = confidenceFor(top.totalCount)
    )
}

/**
 * Ingredient names are tallied across stronger pairs. A meal with two stronger symptoms
 * contributes its ingredients twice, and so does an ingredient listed twice in one meal.
 */
private fun carefulFoodInsight(strongerLinkedMeals: List<Pair<MealEntry, SymptomEntry>>): TrendInsight? {
    val ingredient = strongerLinkedMeals
        .flatMap { (meal, _) -> meal.ingredients.map { it.name.trim() } }
        .filter { it.isNotBlank() }
        .groupingBy { it }
        .eachCount()
        .maxByOrNull { it.value }
        ?: return null
    return TrendInsight(
        title = "${ingredient.key} showed up before symptoms ${ingredient.value} times",
        detail = "This is worth reviewing gently, especially alongside portion, prep style, and timing notes.",
        confidenceLabel = confidenceFor(ingredient.value)
    )
}

/**
 * A rating of 0 or below counts as unrated. Among tied highest ratings, the first note wins. The
 * average is truncated, so ratings of 7 and 8 report 7/10.
 */
private fun symptomRatingInsight(symptoms: List<SymptomEntry>): TrendInsight? {
    val ratedSymptoms = symptoms.filter { it.symptomRating > 0 }
    if (ratedSymptoms.isEmpty()) return null
    val high = ratedSymptoms.maxByOrNull { it.symptomRating } ?: return null
    val average = ratedSymptoms.map { it.symptomRating }.average().toInt()
    return TrendInsight(
        title = "${high.symptomTypes.joinToString()} reached ${high.symptomRating}/10",
        detail = "Your recent symptom notes average $average/10. Higher-rated notes are useful to compare against timing, stress, sleep, and meal details.",
        confidenceLabel = confidenceFor(ratedSymptoms.size)
    )
}

/**
 * The text lists averages for only these four categories, in this fixed order. Entries in any
 * other category still raise the count passed to confidenceFor.
 */
private fun wellnessInsight(wellnessEntries: List<WellnessEntry>): TrendInsight? {
    if (wellnessEntries.isEmpty()) return null
    val averages = wellnessEntries.groupBy { it.category }.mapValues { (_, entries) -> entries.map { it.rating }.average() }
    val highlights = listOfNotNull(
        averages[WellnessCategory.STRESS]?.let { "stress ${it.toInt()}/10" },
        averages[WellnessCategory.SLEEP]?.let { "sleep ${it.toInt()}/10" },
        averages[WellnessCategory.MOOD]?.let { "mood ${it.toInt()}/10" },
        averages[WellnessCategory.ENERGY]?.let { "energy ${it.toInt()}/10" }
    ).joinToString(", ")
    return TrendInsight(
        title = "Body notes add useful context",
        detail = "Recent averages: $highlights. Comparing these with reactions can make trends more personal to you.",
        confidenceLabel = confidenceFor(wellnessEntries.size)
    )
}

/**
 * One meal can add the same label twice. For example, a HIGH fatLevel plus an ingredient flagged
 * FAT gives "Higher fat" twice, so counts can exceed the number of pairs.
 */
private fun preparationInsight(strongerLinkedMeals: List<Pair<MealEntry, SymptomEntry>>): TrendInsight? {
    val top = strongerLinkedMeals
        .flatMap { (meal, _) -> meal.exposureSignals() }
        .groupingBy { it }
        .eachCount()
        .maxByOrNull { it.value }
        ?: return null
    return TrendInsight(
        title = "${top.key} appeared before symptoms ${top.value} times",
        detail = "Prep and portion clues can be useful to compare without labeling any food as bad.",
        confidenceLabel = confidenceFor(top.value)
    )
}

/**
 * This counts pairs, not ingredients. Starch words match as case-insensitive substrings, so names
 * such as "Oatmeal" or "Brown rice" count.
 */
private fun csidInsight(strongerLinkedMeals: List<Pair<MealEntry, SymptomEntry>>): TrendInsight? {
    val count = strongerLinkedMeals.count { (meal, _) ->
        meal.ingredients.any { ingredient -> ingredient.flags.any { it in csidFlags } || ingredient.name.containsStarchWord() }
    }
    if (count <= 0) return null
    return TrendInsight(
        title = "Sucrose, starch, sweetener, or unknown ingredients appeared in reaction windows",
        detail = "$count linked notes included CSID-relevant markers. This is a review clue for your log, not a conclusion.",
        confidenceLabel = confidenceFor(count)
    )
}

/**
 * The symptom test repeats isStrongerReaction without the rating clause, so a pair that is
 * stronger only because its rating is 6 or more is not counted here. The meal must also show high
 * fat or one of the gallbladderSignals labels.
 */
private fun gallbladderInsight(strongerLinkedMeals: List<Pair<MealEntry, SymptomEntry>>): TrendInsight? {
    val count = strongerLinkedMeals.count { (meal, symptom) ->
        (symptom.diarrhea || symptom.stoolUrgency || symptom.severity != Severity.Gentle) &&
            (meal.fatLevel == FatLevel.HIGH || meal.exposureSignals().any { it in gallbladderSignals })
    }
    if (count <= 0) return null
    return TrendInsight(
        title = "Fat, fried, creamy, or oily clues appeared with stronger reactions",
        detail = "$count linked notes included gallbladder-relevant markers such as urgency, diarrhea, or stronger symptoms.",
        confidenceLabel = confidenceFor(count)
    )
}

/**
 * Labels come out in a fixed order and may repeat. The same label can come from both a meal field
 * and an ingredient flag, and callers count every repeat.
 */
private fun MealEntry.exposureSignals(): List<String> {
    val signals = mutableListOf<String>()
    if (fatLevel == FatLevel.HIGH) signals += "Higher fat"
    if (preparationMethod == PreparationMethod.FRIED) signals += "Fried/greasy"
    if (preparationMethod == PreparationMethod.RAW) signals += "Raw"
    if (locationType == MealLocationType.RESTAURANT || locationType == MealLocationType.TAKEOUT) signals += "Restaurant or takeout"
    if (portionNote.containsAny("large", "big", "heavy", "full")) signals += "Large portion"
    signals += ingredients.flatMap { ingredient ->
        ingredient.flags.mapNotNull { flag ->
            when (flag) {
                IngredientFlag.SPICY -> "Spicy"
                IngredientFlag.SAUCE -> "Sauce-heavy"
                IngredientFlag.FAT -> "Higher fat"
                IngredientFlag.FRIED_GREASY -> "Fried/greasy"
                else -> null
            }
        }
    }
    if (preparationNotes.containsAny("cream", "creamy", "oil", "butter", "greasy")) signals += "Creamy or oily"
    return signals
}

/**
 * Any one of these conditions is enough. The rating threshold is inclusive, so a rating of exactly
 * 6 counts as stronger.
 */
private fun SymptomEntry.isStrongerReaction(): Boolean =
    severity != Severity.Gentle || diarrhea || stoolUrgency || symptomRating >= 6

/**
 * tasteInsight filters out null ratings before calling this, so the 0 fallback only satisfies the
 * type.
 */
private fun Int?.orZero(): Int = this ?: 0

/**
 * For example, counts of 1 or 2 give "Early clue", 3 or 4 give "Repeating pattern", and 5 or more
 * give "Stronger pattern". Zero or negative counts also fall to "Early clue".
 */
private fun confidenceFor(count: Int): String = when {
    count >= 5 -> "Stronger pattern"
    count >= 3 -> "Repeating pattern"
    else -> "Early clue"
}

private fun String.containsStarchWord(): Boolean = containsAny("bread", "pasta", "rice", "potato", "cracker", "noodle", "oat")

/**
 * Matching is a case-insensitive substring test, so "Creamy" matches both "cream" and "creamy". An
 * empty word list returns false.
 */
private fun String.containsAny(vararg words: String): Boolean = words.any { this.contains(it, ignoreCase = true) }
