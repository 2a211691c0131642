/*
 * Unit-tests the pure helpers behind the meal log: splitting custom ingredient text, applying a
 * catalog suggestion to the form state, and building the medication option list.
 */
package com.obtalix.app.feature.addmeal

import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.MealCatalogSourceKind
import com.obtalix.app.domain.model.MealLocationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AddMealRulesTest {
    @Test
    fun customIngredientsSplitOnCommasAndLinesAndSkipNamesAlreadyListed() {
        // Pieces are split on commas and newlines, trimmed, and empty pieces dropped. "garlic"
        // matches the listed "Garlic " and the second "onion" matches the first without regard to
        // case, so only one Onion is added.
        val parsed = parseCustomIngredients(" Onion, garlic\nonion,, ", listOf(IngredientInput(name = "Garlic ")))

        assertEquals(listOf(IngredientInput(name = "Onion", amountNote = "Custom tag")), parsed)
    }

    @Test
    fun catalogSuggestionReplacesOnlyUnchosenLocationAndUnknownFat() {
        // The high_fat tag and the CHAIN_SPECIFIC source drive the fat level and location the
        // fresh form receives below.
        val chain = MealCatalogItem(
            id = "meal-burger",
            name = "Burger",
            ingredients = listOf(MealCatalogIngredient("Wheat bread", "Bun")),
            triggerTags = listOf("high_fat"),
            sourceKind = MealCatalogSourceKind.CHAIN_SPECIFIC,
        )
        val fresh = AddMealUiState(customIngredientsText = "pickles", showMealSuggestions = true)

        // The lambda supplies ingredient flags, so every suggested ingredient here gets STARCH.
        val applied = applyMealCatalogSuggestion(fresh, chain) { setOf(IngredientFlag.STARCH) }
        assertEquals("Burger", applied.title)
        assertEquals(MealLocationType.TAKEOUT, applied.locationType)
        assertEquals(FatLevel.HIGH, applied.fatLevel)
        assertEquals(listOf(IngredientInput("Wheat bread", "Bun", setOf(IngredientFlag.STARCH))), applied.ingredients)
        // Applying a suggestion clears the typed custom text and closes the suggestion list.
        assertEquals("", applied.customIngredientsText)
        assertFalse(applied.showMealSuggestions)

        // A location and fat level the user already picked survive the suggestion.
        val chosen = applyMealCatalogSuggestion(
            fresh.copy(locationType = MealLocationType.OTHER, fatLevel = FatLevel.LOW),
            chain.copy(ingredients = emptyList(), sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE),
        )
        assertEquals(MealLocationType.OTHER, chosen.locationType)
        assertEquals(FatLevel.LOW, chosen.fatLevel)
        // With no catalog ingredients, the meal's own name becomes its single ingredient.
        assertEquals(listOf("Burger"), chosen.ingredients.map { it.name })
    }

    @Test
    fun medicationOptionsKeepSavedSpellingAndDropCustom() {
        // The saved name has a trailing space, "Custom" is a placeholder and " " is blank.
        val options = mealMedicationOptionsFor(listOf("lactase enzyme ", "Custom", " "), listOf("Lactose intolerance"))

        // The saved entry comes first, trimmed but in its own lowercase spelling.
        assertEquals("lactase enzyme", options.first())
        // No differently cased copy of the saved name, such as the one the lactose condition might
        // suggest, appears beside it.
        assertTrue(options.none { it.equals("Lactase enzyme", ignoreCase = true) && it != "lactase enzyme" })
        assertTrue(options.none { it.equals("Custom", ignoreCase = true) || it.isBlank() })
    }
}
