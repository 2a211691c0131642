/*
 * Drives the whole app under Robolectric through startApp and appComposeRule. It checks four
 * things: the first-start onboarding path, a later start on Home with the bottom bar and reminder
 * work, the log-type chooser, and the Me tab's list. Every test waits for a known text before
 * acting, because the start reads stored preferences off the main thread.
 */
package com.obtalix.app.core.navigation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.obtalix.app.appComposeRule
import com.obtalix.app.bottomBarTab
import com.obtalix.app.startApp
import com.obtalix.app.storedPreferences
import com.obtalix.app.unique
import com.obtalix.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObtaLixAppTest {
    @get:Rule
    val compose = appComposeRule()

    @Test
    fun firstStartOnboardsThenShowsHome() {
        // With onboarded = false, startApp stores no profile, so the app opens on the onboarding
        // screen.
        startApp(onboarded = false)
        compose.waitForText("Begin")
        // With no name typed, canContinue is false, so Begin must be disabled and Home must not be
        // shown yet.
        compose.onNodeWithText("Begin").performScrollTo().assertIsNotEnabled()
        compose.onNodeWithText("Home").assertDoesNotExist()

        compose.onNodeWithText("Name").performTextInput("Ann")
        // The order matters: the condition option and Done are clicked only after the condition
        // chooser is opened.
        compose.onNodeWithText("Choose conditions").performScrollTo().performClick()
        compose.onNodeWithText("Lactose intolerance").performClick()
        compose.onNodeWithText("Done").performClick()
        compose.onNodeWithText("Lactase enzyme").performScrollTo().performClick()
        // Begin must turn enabled once the name is filled in; the click then finishes onboarding.
        compose.onNodeWithText("Begin").performScrollTo().assertIsEnabled().performClick()

        // The "Hi Ann" greeting proves Home opened with the name typed above.
        compose.waitForText("Hi Ann", substring = true)
        // storedPreferences idles the main looper first, so the ViewModel's save has landed before
        // the values are read.
        val preferences = storedPreferences()
        assertEquals("Ann", preferences.displayName)
        assertEquals(listOf("Lactose intolerance"), preferences.conditions)
        assertEquals(listOf("Lactase enzyme"), preferences.medications)
        assertEquals(true, preferences.onboardingCompleted)
    }

    @Test
    fun laterStartOpensHomeWithBottomBarAndStartsReminders() {
        // The seed runs after the profile is stored and before launch, so reminders are already
        // enabled when the app starts.
        startApp(name = "Bea") { preferencesRepository.setRemindersEnabled(true) }
        compose.waitForText("Hi Bea", substring = true)
        // Every entry of bottomBarDestinations must appear as a node with its label and Role.Tab.
        bottomBarDestinations.forEach { compose.onNode(bottomBarTab(it.label)).assertExists() }
        compose.onNodeWithText("Begin").assertDoesNotExist()
        // Exactly one WorkInfo under "gentle_reminder" shows the start enqueued that unique work,
        // and only once.
        assertEquals(1, unique("gentle_reminder").size)
    }

    @Test
    fun addButtonOffersThreeLogsAndCancelCloses() {
        startApp()
        compose.waitForText("Hi Ann", substring = true)
        // The add button has no text, so it is found by its content description.
        compose.onNodeWithContentDescription("Choose log type").performClick()
        compose.onNodeWithText("What would you like to log?").assertExists()
        listOf("Meal", "Symptom", "Wellness").forEach { compose.onNodeWithText(it).assertExists() }
        // Cancel must close the chooser, which shows as its title being gone.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("What would you like to log?").assertDoesNotExist()
    }

    @Test
    fun meListsItsSixDestinations() {
        startApp()
        compose.waitForText("Hi Ann", substring = true)
        // After switching to Me, all six destination labels must exist.
        compose.onNodeWithText("Me").performClick()
        listOf("History", "Recipes", "Support", "Care team", "Gallery", "Medications")
            .forEach { compose.onNodeWithText(it).assertExists() }
    }
}
