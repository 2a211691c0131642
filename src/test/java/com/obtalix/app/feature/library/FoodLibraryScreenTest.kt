/*
 * Drives the Food library screen in the running app. openLibrary starts the app with optional
 * stored conditions and seeded data, opens the library, and returns the activity scenario so tests
 * can inspect any activity it starts. The tests check that seeded meals and linked symptoms fill
 * the Safe, Careful and Still Learning tabs, that the recipe, custom food and trigger forms save
 * to the repositories and list their results, and that a learning link fires a view intent.
 */
package com.obtalix.app.feature.library

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.obtalix.app.MainActivity
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.data.AppContainer
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FoodLibraryScreenTest {
    @get:Rule
    val compose = appComposeRule()


    /**
     * Clicks go through tap(), which scrolls first and then uses the click action, because rows
     * keep loading above the buttons.
     */
    private fun openLibrary(conditions: List<String> = emptyList(), seed: suspend AppContainer.() -> Unit = {}): ActivityScenario<MainActivity> {
        val scenario = startApp(conditions = conditions, seed = seed)
        compose.waitForText("Food library")
        compose.onNodeWithText("Food library").tap()
        compose.waitForText("Safe foods")
        return scenario
    }

    @Test
    fun bucketsSortStoredMealsByLinkedSymptoms() {
        // Rice is eaten twice with no symptoms, Milk once with two Notable linked symptoms, and
        // Kale once with a single Gentle symptom.
        openLibrary {
            mealRepository.addMeal(meal("Rice"))
            mealRepository.addMeal(meal("Rice"))
            val milk = mealRepository.addMeal(meal("Milk"))
            repeat(2) { symptomRepository.addSymptom(SymptomEntry(linkedMealId = milk, symptomTypes = listOf("Gas"), severity = Severity.Notable, onsetTime = Instant.now())) }
            val kale = mealRepository.addMeal(meal("Kale"))
            symptomRepository.addSymptom(SymptomEntry(linkedMealId = kale, symptomTypes = listOf("Gas"), severity = Severity.Gentle, onsetTime = Instant.now()))
        }
        // The Safe tab is shown first. Rice qualifies there, and Milk does not.
        compose.waitForText("Eaten 2 times without stronger linked reactions")
        compose.onNodeWithText("Rice").assertExists()
        compose.onNodeWithText("Milk").assertDoesNotExist()

        compose.onNodeWithText("Careful").performClick()
        compose.waitForText("Review gently: 2 stronger linked reactions")
        compose.onNodeWithText("Milk").assertExists()

        compose.onNodeWithText("Still Learning").performClick()
        // Kale's gentle symptom is no reaction, so it is still learning rather than careful.
        compose.waitForText("Still learning - Last eaten", substring = true)
        compose.onNodeWithText("Kale").assertExists()
        compose.onNodeWithText("Rice").assertDoesNotExist()
    }

    @Test
    fun customFoodTriggerAndRecipeAreSavedAndListed() {
        openLibrary()
        compose.onNodeWithText("Recipe name").performScrollTo().performTextInput("Soft rice")
        // The screen has two Ingredients fields: index 0 belongs to the recipe form and index 1 to
        // the custom food form.
        compose.onAllNodesWithText("Ingredients")[0].performTextInput("Rice, rice\nEgg")
        compose.onNodeWithText("Tags").performTextInput("gentle")
        compose.onNodeWithText("Save recipe").tap()
        compose.onNodeWithText("Food name").performScrollTo().performTextInput("A calm oat bowl")
        compose.onAllNodesWithText("Ingredients")[1].performTextInput("Oats, Banana")
        compose.onNodeWithText("Save custom food").tap()
        compose.onNodeWithText("Trigger").performScrollTo().performTextInput("Coffee")
        compose.onNodeWithText("Reaction note").performTextInput("Cramps within an hour")
        compose.onNodeWithText("Add trigger").tap()

        compose.waitForText("Coffee: Cramps within an hour")
        compose.waitForText("A calm oat bowl: Oats, Banana")
        compose.waitForText("2 ingredients - gentle")
        val recipe = runBlocking { appContainer.recipeRepository.observeRecipes().first() }.single()
        // Commas and newlines both split ingredients, and "rice" collapses into "Rice", leaving
        // Rice and Egg.
        assertEquals(listOf("Soft rice", "Rice, Egg", "gentle"), listOf(recipe.name, recipe.ingredients.joinToString(), recipe.tags.joinToString()))
        val catalog = runBlocking { appContainer.foodCatalogRepository.observeCatalog().first() }
        // Saving a recipe also adds a meal template with its name next to the custom food.
        assertTrue(catalog.mealTemplates.map { it.name }.containsAll(listOf("A calm oat bowl", "Soft rice")))
        assertEquals(listOf("Coffee"), catalog.customTriggers.map { it.name })
    }

    @Test
    fun learningLinkOpensAViewIntent() {
        // Storing this condition is what makes its learning topic and link appear in the library.
        val scenario = openLibrary(conditions = listOf("Lactose intolerance"))
        compose.waitForText("What is lactose intolerance?")
        compose.onNodeWithText("NIDDK: Lactose intolerance").tap()
        // Reads the activity that the link click asked the system to start.
        val intent = scenario.nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://www.niddk.nih.gov/health-information/digestive-diseases/lactose-intolerance"), intent.data)
    }
}
