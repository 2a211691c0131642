/*
 * Tests the Recipes and Support screens reached from Me. The recipe test saves a recipe with split
 * ingredients and tags, shows that a blank name disables saving, then saves a second recipe and
 * checks the stored order. The support test starts with two stored conditions and checks that only
 * their topics show and that each link opens a view intent with the exact url.
 */
package com.obtalix.app.feature.library

import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipesAndSupportScreenTest {
    @get:Rule
    val compose = appComposeRule()


    /**
     * Waits for Home's greeting before clicking, so the Me tab is present.
     */
    private fun openFromMe(item: String) {
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithText("Me").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun recipeWithIngredientsAndTagsIsSavedAndListedButABlankNameSavesNothing() {
        startApp()
        openFromMe("Recipes")
        compose.waitForText("Recipe name")
        compose.onNodeWithText("Recipe name").performTextInput("Soft rice")
        // Commas and newlines split ingredients, and "rice" is dropped as a repeat of "Rice".
        compose.onNodeWithText("Ingredients").performTextInput("Rice, rice\nEgg")
        compose.onNodeWithText("Tags").performTextInput("gentle, quick")
        compose.onNodeWithText("Save recipe").tap()
        compose.waitForText("2 ingredients - gentle, quick")
        compose.onNodeWithText("Soft rice").assertExists()
        val recipe = runBlocking { appContainer.recipeRepository.observeRecipes().first() }.single()
        assertEquals(listOf("Rice", "Egg"), recipe.ingredients)
        assertEquals(listOf("gentle", "quick"), recipe.tags)

        // Replacing the name with a space counts as blank, so the save button is disabled and the
        // stored count stays 1.
        compose.onNodeWithText("Recipe name").performTextReplacement(" ")
        // The form was cleared by the earlier save, so "Oats" is the only ingredient, which the "1
        // ingredients" label below confirms.
        compose.onNodeWithText("Ingredients").performTextInput("Oats")
        compose.onNodeWithText("Save recipe").assertIsNotEnabled()
        assertEquals(1, runBlocking { appContainer.recipeRepository.observeRecipes().first() }.size)

        compose.onNodeWithText("Recipe name").performTextReplacement("Tomato soup")
        compose.onNodeWithText("Save recipe").tap()
        compose.waitForText("1 ingredients", substring = true)
        // Recipes come back in the order they were saved.
        assertEquals(listOf("Soft rice", "Tomato soup"), runBlocking { appContainer.recipeRepository.observeRecipes().first() }.map { it.name })
    }

    @Test
    fun supportShowsTopicsForStoredConditionsAndOpensEachLink() {
        val scenario = startApp(conditions = listOf("Lactose intolerance", "Fructose malabsorption"))
        openFromMe("Support")
        compose.waitForText("What is lactose intolerance?")
        compose.onNodeWithText("What is fructose malabsorption?").assertExists()
        // IBS is not a stored condition, so its topic is absent.
        compose.onNodeWithText("What is IBS?").assertDoesNotExist()
        mapOf(
            "NIDDK: Lactose intolerance" to "https://www.niddk.nih.gov/health-information/digestive-diseases/lactose-intolerance",
            "Mayo Clinic: Fructose intolerance: which foods to avoid?" to "https://www.mayoclinic.org/diseases-conditions/milk-allergy/expert-answers/fructose-intolerance/faq-20058097",
        ).forEach { (link, url) ->
            compose.onNodeWithText(link).tap()
            val intent = scenario.nextStartedActivity()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            // dataString compares the uri text exactly as given in the map.
            assertEquals(url, intent.dataString)
        }
    }
}
