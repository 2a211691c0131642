/*
 * Tests the food library's rules without the UI. calculateFoodEvidence is given hand-built meals
 * and linked symptoms and must sort each ingredient into safe, careful or still learning, with
 * counts, flags and last-eaten time. A second test calls the view models' saveRecipe directly and
 * checks that blank names store nothing while a named recipe reaches both the recipe list and the
 * catalog.
 */
package com.obtalix.app.feature.library

import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.waitFor
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoodLibraryRulesTest {
    /**
     * A fixed base instant, so last-eaten times can be checked exactly.
     */
    private val t0 = Instant.parse("2026-01-01T12:00:00Z")

    /**
     * Meal id N is logged N hours after t0 with title "mN". Only an ingredient named "Milk" gets
     * the Dairy and Fat flags.
     */
    private fun meal(id: Long, hour: Long, vararg names: String, status: MealReviewStatus = MealReviewStatus.UNMARKED) = MealEntry(
        id = id, loggedAt = t0.plusSeconds(hour * 3600), mealType = MealType.Lunch, title = "m$id", reviewStatus = status,
        ingredients = names.map { MealIngredient(name = it, flags = if (it == "Milk") setOf(IngredientFlag.DAIRY, IngredientFlag.FAT) else emptySet()) },
    )

    /**
     * Each symptom is linked to the given meal id, and onset is fixed at t0.
     */
    private fun symptom(mealId: Long, severity: Severity, diarrhea: Boolean = false) =
        SymptomEntry(linkedMealId = mealId, symptomTypes = listOf("Gas"), severity = severity, onsetTime = t0, diarrhea = diarrhea)

    @Test
    fun evidenceBucketsFollowEatenCountsReactionsAndMarks() {
        // Traced: "Rice " and "Rice" in meal 1 merge after trimming, so Rice is eaten twice and is
        // safe, while "rice" stays a separate name seen once. Milk has two reactions (a Notable
        // symptom, and a Gentle one with diarrhea), so it is careful. Kale and Oats follow their
        // review marks. The unlinked Intense symptom counts for no meal.
        val state = calculateFoodEvidence(
            meals = listOf(
                meal(1, 1, "Rice ", "Rice"), // one meal listing Rice twice: eaten twice, Safe
                meal(2, 2, "rice", "Milk"),
                meal(3, 3, "Milk"),
                meal(4, 4, "Kale", status = MealReviewStatus.TOLERATED),
                meal(5, 5, "Oats", status = MealReviewStatus.CAREFUL),
                meal(6, 6, "Pear"),
            ),
            symptoms = listOf(
                symptom(2, Severity.Notable), symptom(3, Severity.Gentle, diarrhea = true), // two reactions for Milk
                symptom(6, Severity.Gentle), // a gentle symptom without diarrhea or urgency is no reaction
                symptom(1, Severity.Intense).copy(linkedMealId = null),
            ),
        )
        assertEquals(listOf("Kale", "Rice"), state.safe.map { it.name })
        assertEquals(listOf("Oats", "Milk"), state.careful.map { it.name })
        assertEquals(listOf("Pear", "rice"), state.stillLearning.map { it.name })
        val milk = state.careful.last()
        // Milk was eaten in meals 2 and 3 and both linked symptoms count, and its flags appear by
        // display name.
        assertEquals(listOf(2, 2, listOf("Dairy", "Fat")), listOf(milk.eatenCount, milk.reactionCount, milk.topFlags))
        // Milk's latest meal is meal 3, logged three hours after t0.
        assertEquals(t0.plusSeconds(3 * 3600), milk.lastEatenAt)
        // Pear's only symptom is gentle without diarrhea, so its reaction count stays 0.
        assertEquals(0, state.stillLearning.first().reactionCount)
    }

    @Test
    fun recipeFormsSaveNothingForABlankName() {
        val container = appContainer
        val library = FoodLibraryViewModel(container.mealRepository, container.symptomRepository, container.foodCatalogRepository, container.preferencesRepository, container.recipeRepository)
        // A name that is only a space counts as blank, just as the empty name does in the other
        // form's call below.
        library.saveRecipe(" ", "Rice", "", "", "", "")
        RecipesViewModel(container.recipeRepository, container.foodCatalogRepository).saveRecipe("", "Rice", "", "", "", "")
        library.saveRecipe("Oat bowl", "Oats", "", "", "", "")
        // The saves run in the background, so the test waits until the valid recipe, saved after
        // the two blank ones, is visible in the catalog before checking the stored lists.
        waitFor { runBlocking { container.foodCatalogRepository.observeCatalog().first() }.mealTemplates.any { it.name == "Oat bowl" } }
        assertEquals(listOf("Oat bowl"), runBlocking { container.recipeRepository.observeRecipes().first() }.map { it.name })
        // No custom catalog entry may have been created from the blank-name saves' ingredient.
        assertTrue(runBlocking { container.foodCatalogRepository.observeCatalog().first() }.mealTemplates.none { it.name == "Rice" && it.isCustom })
    }
}
