/*
 * Drives the symptom log from home under Robolectric and checks the stored SymptomEntry. One test
 * covers linking to the latest meal in an eight-hour window, and the other covers the comfort
 * screen after an intense symptom.
 */
package com.obtalix.app.feature.addsymptom

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.time.Duration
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
class AddSymptomScreenTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Meals are placed relative to the real clock, so the eight-hour window holds whenever the
     * test runs.
     */
    private fun meal(title: String, hoursAgo: Long) =
        MealEntry(loggedAt = Instant.now().minus(Duration.ofHours(hoursAgo)), mealType = MealType.Lunch, title = title)

    private fun storedSymptoms(): List<SymptomEntry> = runBlocking { appContainer.symptomRepository.observeSymptoms().first() }

    @Test
    fun symptomFromHomeIsStoredAndLinkedToLatestMealWithinEightHours() {
        var soupId = 0L
        // The block seeds meals before the UI starts. Toast, at 9 hours, is outside the window,
        // and Soup, at 2 hours, is newer than Pasta, so Soup is the expected link.
        startApp {
            mealRepository.addMeal(meal("Toast", hoursAgo = 9))
            mealRepository.addMeal(meal("Pasta", hoursAgo = 5))
            soupId = mealRepository.addMeal(meal("Soup", hoursAgo = 2))
        }
        compose.waitForText("Hi Ann", substring = true)
        // Index 0 is the first "Log symptoms" entry on home.
        compose.onAllNodesWithText("Log symptoms")[0].performScrollTo().performClick()
        compose.waitForText("Log a symptom")
        compose.onNodeWithText("Bloating").performScrollTo().performClick()
        // Only the end's time is picked; it ends on the day shown.
        compose.onAllNodesWithText("At: ", substring = true)[1].performScrollTo().performClick()
        // Confirming the picker unchanged makes the end time equal the onset time.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Save symptom").performScrollTo().performClick()
        compose.waitForText("Hi Ann", substring = true)

        val symptom = storedSymptoms().single()
        assertEquals(soupId, symptom.linkedMealId)
        assertEquals(listOf("Bloating"), symptom.symptomTypes)
        assertEquals(symptom.onsetTime, symptom.endTime)
    }

    @Test
    fun intenseSymptomShowsComfortMessageBeforeReturning() {
        startApp()
        compose.waitForText("Hi Ann", substring = true)
        compose.onAllNodesWithText("Log symptoms")[0].performScrollTo().performClick()
        compose.waitForText("Log a symptom")
        compose.onNodeWithText("Intense").performScrollTo().performClick()
        // Saving with no type chosen stores the "Not specified" type.
        compose.onNodeWithText("Save symptom").performScrollTo().performClick()

        // An Intense symptom shows the comfort screen instead of going straight home.
        compose.waitForText("Gravy is here")
        compose.onNodeWithText("Hi Ann", substring = true).assertDoesNotExist()
        assertTrue(badSymptomComfortMessages.any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() })
        val stored = storedSymptoms().single()
        assertEquals(Severity.Intense, stored.severity)
        assertEquals(listOf("Not specified"), stored.symptomTypes)
        // With no meal logged, the example meals on show are not linked.
        assertEquals(null, stored.linkedMealId)
        // Only this button returns to home.
        compose.onNodeWithText("Thank you, Gravy").performClick()
        compose.waitForText("Hi Ann", substring = true)
    }
}
