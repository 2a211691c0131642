/*
 * Tests the pure food-catalog functions: meal search ranking in MealSuggestionIndex,
 * buildMealSafetyReview over ingredient guidance and personal overrides, and rules of the seed
 * meal catalog and catalogId slugs. The hand-built milk and rice items keep the safety cases apart
 * from the seed data, except where the seed catalog itself is checked.
 */
package com.obtalix.app.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FoodCatalogTest {
    /**
     * The id equals the name, so two templates with the same name also share an id.
     */
    private fun item(name: String, vararg tags: String) = MealCatalogItem(id = name, name = name, tags = tags.toList())

    /**
     * The single lactose rule lists ten alternatives, and the review below returns only eight of
     * them.
     */
    private val milk = IngredientCatalogItem(
        id = "milk", name = "Milk (cow/goat)", foodGroup = FoodGroup.entries.first(),
        guidance = listOf(IngredientConditionGuidance(DigestiveCondition.LACTOSE_INTOLERANCE, FoodSafetyLevel.USE_CARE, "Lactose",
            safeAlternatives = List(10) { "Alt $it" })),
    )
    private val rice = IngredientCatalogItem(
        id = "rice", name = "Rice", foodGroup = FoodGroup.entries.first(),
        guidance = listOf(IngredientConditionGuidance(DigestiveCondition.LACTOSE_INTOLERANCE, FoodSafetyLevel.FRIENDLY, "Fine")),
    )
    private val lactose = listOf(DigestiveCondition.LACTOSE_INTOLERANCE)
    private fun override(name: String, level: FoodSafetyLevel) =
        FoodExperienceOverride(id = name, ingredientName = name, condition = DigestiveCondition.LACTOSE_INTOLERANCE, safetyLevel = level, note = "mine")

    @Test
    fun mealNameSearchFindsSeedMeals() {
        val results = MealSuggestionIndex.from(seedMealCatalog).search("Mango smoothie")
        assertEquals("Mango smoothie", results.first().name)
        assertTrue(results.size <= 6)
    }

    @Test
    fun searchRanksExactThenPrefixThenWordThenOtherTextAndKeepsFirstDuplicate() {
        // "Soup" is the exact match and "Soup dumplings" a prefix match. "Bean soup" and "Tomato
        // soup" match as words and come back in that order. "Chicken bowl" matches only through
        // its souper tag, and the lowercase "soup" is dropped as a duplicate.
        val templates = listOf(item("Tomato soup"), item("Soup"), item("Chicken bowl", "souper"), item("Soup dumplings"),
            item("Bean soup"), item("soup", "duplicate"))
        assertEquals(listOf("Soup", "Soup dumplings", "Bean soup", "Tomato soup", "Chicken bowl"),
            MealSuggestionIndex.from(templates).search("  SOUP ").map { it.name })
        assertEquals(2, MealSuggestionIndex.from(templates).search("soup", limit = 2).size)
        // After trimming, the query is the single letter s, and it finds nothing.
        assertTrue(MealSuggestionIndex.from(templates).search(" s ").isEmpty())
    }

    @Test
    fun safetyReviewFlagsSeedIngredientsForTheChosenConditionByTheirOneRuleEach() {
        val review = buildMealSafetyReview(listOf("Wheat bread"), listOf(DigestiveCondition.CELIAC_DISEASE), FoodCatalogSnapshot(seedIngredientCatalog))
        assertEquals(FoodSafetyLevel.AVOID, review.overallLevel)
        assertEquals(listOf("Wheat bread"), review.suggestions.map { it.ingredientName })
        // Each seed ingredient has at most one rule per condition.
        seedIngredientCatalog.forEach { assertEquals(it.name, it.guidance.size, it.guidance.distinctBy { rule -> rule.condition }.size) }
    }

    @Test
    fun safetyReviewMatchesAliasesSkipsFriendlyItemsAndMarksUnknownOnes() {
        // "goat" resolves to the milk item. Rice is FRIENDLY, so it is left out, and Mystery has
        // no entry, so it is marked UNKNOWN. The overall level is the USE_CARE from milk.
        val review = buildMealSafetyReview(listOf("goat", "Rice", "Mystery"), lactose, FoodCatalogSnapshot(listOf(milk, rice)))
        assertEquals(FoodSafetyLevel.USE_CARE, review.overallLevel)
        assertEquals(listOf("Milk (cow/goat)" to FoodSafetyLevel.USE_CARE, "Mystery" to FoodSafetyLevel.UNKNOWN),
            review.suggestions.map { it.ingredientName to it.safetyLevel })
        assertEquals(8, review.alternatives.size)
        // An empty ingredient list, or an empty condition list, gives the default empty review.
        assertEquals(MealSafetyReview(), buildMealSafetyReview(emptyList(), lactose, FoodCatalogSnapshot(listOf(milk))))
        assertEquals(MealSafetyReview(), buildMealSafetyReview(listOf("goat"), emptyList(), FoodCatalogSnapshot(listOf(milk))))
        // A custom "goat", saved with a logged meal and listed first by name, doesn't hide the guide's item.
        val customGoat = IngredientCatalogItem(id = "custom-goat", name = "goat", foodGroup = FoodGroup.entries.first(), isCustom = true)
        assertEquals(listOf("Milk (cow/goat)"),
            buildMealSafetyReview(listOf("goat"), lactose, FoodCatalogSnapshot(listOf(customGoat, milk))).suggestions.map { it.ingredientName })
    }

    @Test
    fun personalOverridesUnderTheTypedNameWinAndFriendlyOnesHideTheItem() {
        val catalog = FoodCatalogSnapshot(listOf(milk), overrides = listOf(
            override("Milk (cow/goat)", FoodSafetyLevel.AVOID), override("goat", FoodSafetyLevel.SMALL_AMOUNT), override("Mystery", FoodSafetyLevel.FRIENDLY)))
        // The override saved under the typed name "goat" beats the one under the catalog name, and
        // the FRIENDLY override removes Mystery from the suggestions.
        val suggestion = buildMealSafetyReview(listOf("Goat", "Mystery"), lactose, catalog).suggestions.single()
        assertEquals(FoodSafetyLevel.SMALL_AMOUNT, suggestion.safetyLevel)
        assertTrue(suggestion.isPersonalOverride)
        assertEquals("mine", suggestion.explanation)
    }

    @Test
    fun seedCatalogHandsOnEveryBuiltBatchWithKnownTriggerTagsAndSlugIds() {
        val batchCategories = expandedMealCatalogBatches.map { it.category }
        // Every category except BEVERAGE and MIXED has a built batch, and the batches come in enum
        // order.
        assertEquals(MealCatalogCategory.entries - MealCatalogCategory.BEVERAGE - MealCatalogCategory.MIXED, batchCategories)
        assertTrue(seedMealCatalog.any { it.category == MealCatalogCategory.FAST_FOOD_CHAIN })
        // Normalised meal names are unique across the seed catalog.
        assertEquals(seedMealCatalog.size, seedMealCatalog.map { normalizeFoodName(it.name) }.toSet().size)
        assertTrue(seedMealCatalog.all { it.triggerTags.all { tag -> tag in mealDigestiveTriggerTags } })
        // catalogId lowercases the name, turns runs of spaces and punctuation into one hyphen and
        // trims them off the ends. It falls back to "item" when nothing is left and keeps
        // non-Latin letters.
        assertEquals("ing-greek-yogurt-plain", catalogId("ing", " Greek  Yogurt (plain)"))
        assertEquals("ing-item", catalogId("ing", "?!"))
        assertEquals("meal-拉面" to "meal-饺子", catalogId("meal", "拉面") to catalogId("meal", "饺子"))
    }
}
