/*
 * Checks how trend insights are built from meals, linked symptoms and wellness notes, both through
 * ObserveTrendInsightsUseCase over fake repositories and by calling TrendInsightCalculator
 * directly. The fixture is two rice meals a day apart: a plain lunch with no symptoms and a
 * high-fat dinner with two symptoms linked to it. The tests assert the exact titles and their
 * order, so they pin down which insights appear, what counts they carry and where each sits in the
 * list.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.WellnessRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant

class TrendInsightsTest {
    /**
     * A fixed instant keeps every timestamp below the same on each run.
     */
    private val t0 = Instant.parse("2024-03-10T12:00:00Z")
    private val calmLunch = MealEntry(id = 1, loggedAt = t0, mealType = MealType.Lunch, title = "Rice bowl", tasteRating = 5,
        ingredients = listOf(MealIngredient(name = "Rice")))
    /**
     * Logged exactly one day after the lunch, with a HIGH fat level and rice shared with the
     * lunch, so rice appears in two meals but only this one has reactions.
     */
    private val fattyDinner = MealEntry(id = 2, loggedAt = t0.plusSeconds(86_400), mealType = MealType.Dinner, title = "Cheesy rice",
        tasteRating = 2, fatLevel = FatLevel.HIGH, ingredients = listOf(MealIngredient(name = "Rice"), MealIngredient(name = "Cheese")))
    /**
     * Both symptoms link to meal 2, starting 30 and 45 minutes after dinner. Those onsets average
     * 37.5 minutes, and the title below expects "around 37 minutes". Their ratings of 7 and 2
     * average 4.5, and the detail below expects 4/10.
     */
    private val symptoms = listOf(
        SymptomEntry(linkedMealId = 2, symptomTypes = listOf("Cramping"), severity = Severity.Notable,
            onsetTime = fattyDinner.loggedAt.plusSeconds(30 * 60), symptomRating = 7),
        SymptomEntry(linkedMealId = 2, symptomTypes = listOf("Gas"), severity = Severity.Gentle,
            onsetTime = fattyDinner.loggedAt.plusSeconds(45 * 60), symptomRating = 2),
    )
    /**
     * Every stress note starts at t0 and differs only by rating.
     */
    private fun stress(rating: Int) = WellnessEntry(category = WellnessCategory.STRESS, type = "Work", rating = rating, startTime = t0)

    private class Repos(val meals: List<MealEntry>, val symptoms: List<SymptomEntry>, val wellness: List<WellnessEntry>) :
        MealRepository, SymptomRepository, WellnessRepository {
        override fun observeMeals(): Flow<List<MealEntry>> = flowOf(meals)
        override fun observeSymptoms(): Flow<List<SymptomEntry>> = flowOf(symptoms)
        override fun observeWellnessEntries(): Flow<List<WellnessEntry>> = flowOf(wellness)
        override fun observeMeal(mealId: Long): Flow<MealEntry?> = TODO()
        override suspend fun addMeal(meal: MealEntry): Long = TODO()
        override suspend fun saveMeal(meal: MealEntry): Long = TODO()
        override suspend fun updateMealReviewStatus(meal: MealEntry, reviewStatus: MealReviewStatus) = TODO()
        override suspend fun deleteAllMeals() = TODO()
        override suspend fun addSymptom(symptom: SymptomEntry) = TODO()
        override suspend fun deleteAllSymptoms() = TODO()
        override suspend fun addWellnessEntry(entry: WellnessEntry) = TODO()
        override suspend fun deleteAllWellnessEntries() = TODO()
    }

    @Test
    fun insightsCombineMealsSymptomsAndWellnessInTheirOrder() {
        val repos = Repos(listOf(calmLunch, fattyDinner), symptoms, listOf(stress(4)))
        // first() takes the single emission, which exists because each source flow emits once.
        val insights = runBlocking { ObserveTrendInsightsUseCase(repos, repos, repos)().first() }
        // Rice counts okay once out of two meals: the lunch had no linked symptom, and the
        // dinner's symptoms count against it.
        assertEquals(
            listOf(
                "Rice has been okay 1 of 2 times",
                "Lunch meals are rating well lately",
                "Rice showed up before symptoms 1 times",
                "Cramping reached 7/10",
                "Body notes add useful context",
                "Higher fat appeared before symptoms 1 times",
                "Symptoms often appear around 37 minutes later",
                "Sucrose, starch, sweetener, or unknown ingredients appeared in reaction windows",
                "Fat, fried, creamy, or oily clues appeared with stronger reactions",
                "Keep using meal notes",
            ),
            insights.map { it.title },
        )
        // Index 3 is the "Cramping reached 7/10" entry, whose detail carries the average rating.
        assertEquals("Your recent symptom notes average 4/10. Higher-rated notes are useful to compare against timing, stress, sleep, and meal details.", insights[3].detail)
        assertEquals("Recent averages: stress 4/10. Comparing these with reactions can make trends more personal to you.", insights[4].detail)
    }

    @Test
    fun withoutMealsOrLinkedSymptomsOnlyStarterNotesRemain() {
        // With no meals, the linked symptoms give nothing to compare against. Three stress notes
        // still yield the body-notes insight.
        val noMeals = TrendInsightCalculator.calculate(emptyList(), symptoms, List(3) { stress(5) })
        assertEquals(listOf("No trends just yet", "Body notes add useful context"), noMeals.map { it.title })
        assertEquals("Repeating pattern", noMeals[1].confidenceLabel)

        // Relinking every symptom to id 99, which matches no meal, leaves the lunch with no
        // reactions at all.
        val unlinked = TrendInsightCalculator.calculate(listOf(calmLunch), symptoms.map { it.copy(linkedMealId = 99) })
        assertEquals(listOf("Meals are being tracked", "Lunch meals are rating well lately"), unlinked.map { it.title })
    }

    @Test
    fun markedToleratedFoodCountsOnceEvenWhenEveryMealReacted() {
        // The only meal reacted twice, yet its TOLERATED review makes rice count as okay exactly
        // once.
        val tolerated = fattyDinner.copy(reviewStatus = MealReviewStatus.TOLERATED)
        val insights = TrendInsightCalculator.calculate(listOf(tolerated), symptoms)
        assertEquals("Rice has been okay 1 of 1 times", insights.first().title)
    }
}
