/*
 * Checks Home's photo reminder and its greeting text. The reminder test adds photoless meals one
 * at a time after the app is running and dismisses the reminder once. It then reads the stored
 * count of photoless meals at dismissal and shows that the reminder stays hidden until that count
 * has grown by two. The greeting test calls the formatter directly.
 */
package com.obtalix.app.feature.home

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.startApp
import com.obtalix.app.storedPreferences
import com.obtalix.app.waitForText
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Adds the meal through the app container while the app runs, so Home picks it up from the
     * repository instead of the seed.
     */
    private fun addMealWithoutPhoto(title: String) = runBlocking {
        appContainer.mealRepository.addMeal(MealEntry(loggedAt = Instant.now(), mealType = MealType.Snack, title = title))
    }

    @Test
    fun photoReminderComesBackOnlyAfterTwoMorePhotolessMeals() {
        startApp { preferencesRepository.hideExampleLogs() }
        addMealWithoutPhoto("Crackers")
        compose.waitForText("Crackers")
        compose.onNodeWithText("Not now").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("A photo is enough for later").fetchSemanticsNodes().isEmpty() }
        // One photoless meal existed at dismissal, so 1 is stored as the count to compare against.
        assertEquals(1, storedPreferences().photoReminderDismissedAtNoPhotoCount)

        addMealWithoutPhoto("Tea")
        compose.waitForText("Tea")
        // Two photoless meals is only one more than at dismissal, so the reminder stays hidden.
        compose.onNodeWithText("A photo is enough for later").assertDoesNotExist()
        addMealWithoutPhoto("Toast")
        // Three photoless meals is two more than the stored 1, so the reminder is back.
        compose.waitForText("A photo is enough for later")
    }

    @Test
    fun greetingUsesTheTrimmedNameOrFriend() {
        assertEquals("Morning, Sam!", formatDailyGravyGreeting("Morning, {name}!", "  Sam "))
        // The name is trimmed, and a name that is blank after trimming falls back to "Friend".
        assertEquals("Morning, Friend!", formatDailyGravyGreeting("Morning, {name}!", "   "))
    }
}
