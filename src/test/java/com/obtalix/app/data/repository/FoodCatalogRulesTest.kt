/*
 * Checks how the food catalog repository stores custom meals, personal overrides, custom triggers
 * and custom ingredients, and reads the results from an observed catalog snapshot. Names are
 * trimmed and blank input is ignored. An entry saved again under the same normalised name replaces
 * the old one instead of adding a duplicate. A custom ingredient named like a seed food does not
 * displace the seed entry.
 */
package com.obtalix.app.data.repository

import android.app.Application
import com.obtalix.app.data.freshContainer
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodCatalogSnapshot
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.seedIngredientCatalog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodCatalogRulesTest {
    private val catalog = freshContainer().foodCatalogRepository

    /**
     * Waits for the first emission that has meal templates, so reads skip any earlier emission
     * without them.
     */
    private fun snapshot(): FoodCatalogSnapshot = runBlocking { catalog.observeCatalog().first { it.mealTemplates.isNotEmpty() } }

    private fun customMeals() = snapshot().mealTemplates.filter { it.isCustom }.associate { it.id to it.ingredients.map { i -> i.ingredientName } }

    @Test
    fun customMealsNeedANameOrAnIngredientAndReplaceTheirIngredientsWhenSavedAgain() = runBlocking {
        catalog.saveCustomMeal(" ", listOf(MealCatalogIngredient(" ")))
        assertEquals(emptyMap<String, List<String>>(), customMeals())

        // With a blank name, the meal takes the trimmed name of its first ingredient, which gives
        // the id custom-meal-teff. The second teff is dropped as a case-insensitive duplicate.
        catalog.saveCustomMeal("", listOf(MealCatalogIngredient("  Teff  "), MealCatalogIngredient("teff"), MealCatalogIngredient("Beans")))
        // With no ingredients, the meal gets one ingredient named after the meal itself.
        catalog.saveCustomMeal(" Nettle tea ", emptyList())
        assertEquals(mapOf("custom-meal-teff" to listOf("Teff", "Beans"), "custom-meal-nettle-tea" to listOf("Nettle tea")), customMeals())

        // Saving the same name again keeps the id and replaces the ingredient list with Kale
        // alone.
        catalog.saveCustomMeal("Teff", listOf(MealCatalogIngredient("Kale")))
        assertEquals(listOf("Kale"), customMeals()["custom-meal-teff"])
    }

    @Test
    fun personalEntriesAreOnePerIngredientAndConditionAndSeedFoodsWinTheirName() = runBlocking {
        catalog.saveOverride("Milk", DigestiveCondition.IBS, FoodSafetyLevel.AVOID, "first")
        // After trimming and lowercasing, this is the same ingredient and condition, so the id
        // stays "milk|IBS" and this save replaces the first.
        catalog.saveOverride(" milk ", DigestiveCondition.IBS, FoodSafetyLevel.FRIENDLY, "second")
        catalog.saveOverride("Milk", DigestiveCondition.GERD, FoodSafetyLevel.AVOID, "")
        catalog.saveOverride(" ", DigestiveCondition.GERD, FoodSafetyLevel.AVOID, "")
        catalog.addCustomTrigger(CustomFoodTrigger(name = "  "))
        val seeded = seedIngredientCatalog.first { it.guidance.isNotEmpty() }
        // The uppercased name matches a seed ingredient, so the catalog keeps one entry for it,
        // not custom, with the seed guidance.
        catalog.saveCustomIngredient(seeded.name.uppercase(), FoodGroup.OTHER)

        val current = snapshot()
        assertEquals(
            setOf("milk|IBS" to "second", "milk|GERD" to ""),
            current.overrides.map { it.id to it.note }.toSet(),
        )
        assertEquals(FoodSafetyLevel.FRIENDLY, current.overrides.first { it.condition == DigestiveCondition.IBS }.safetyLevel)
        assertEquals(0, current.customTriggers.size)
        val kept = current.ingredients.single { it.name.equals(seeded.name, ignoreCase = true) }
        assertFalse(kept.isCustom)
        assertEquals(seeded.guidance.toSet(), kept.guidance.toSet())
    }
}
