package com.obtalix.app

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.data.AppContainer
import com.obtalix.app.data.preferences.userPreferencesDataStore
import java.time.LocalDate
import kotlinx.coroutines.runBlocking

/**
 * Starting the real app in tests. Robolectric builds a fresh ObtaLixApplication (and so a fresh
 * AppContainer and Room database) for every test, but the preferences DataStore is cached per JVM:
 * [startApp] clears it first, then seeds what the test asks for through the app's own
 * PreferencesRepository, then launches MainActivity. Use it with `createEmptyComposeRule()`:
 *
 *     @get:Rule val compose = createEmptyComposeRule()
 *     @Test fun x() { startApp(); compose.waitForText("Home"); … }
 */
val appContainer: AppContainer
    get() = ApplicationProvider.getApplicationContext<ObtaLixApplication>().container

/**
 * Clears the leaked preferences, then, when [onboarded], stores a finished onboarding for [name]
 * with today's greeting pop-up already shown, so MainActivity opens on Home. [seed] runs last, in a
 * coroutine, for anything else the test needs stored before the start.
 */
fun startApp(
    onboarded: Boolean = true,
    name: String = "Ann",
    seed: suspend AppContainer.() -> Unit = {},
): ActivityScenario<MainActivity> {
    runBlocking {
        ApplicationProvider.getApplicationContext<ObtaLixApplication>().userPreferencesDataStore.edit { it.clear() }
        if (onboarded) {
            with(appContainer.preferencesRepository) {
                setProfile(name, "", "", "", emptyList(), "")
                markDailyGreetingShown(LocalDate.now().toEpochDay())
                completeOnboarding()
            }
        }
        appContainer.seed()
    }
    return ActivityScenario.launch(MainActivity::class.java)
}

/**
 * The start reads the stored preferences off the main thread, so wait for the screen's text (the
 * first start in a JVM loads Compose and may take long).
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(60_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}
