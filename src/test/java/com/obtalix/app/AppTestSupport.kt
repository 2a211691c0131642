package com.obtalix.app

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.data.AppContainer
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * Starting the real app in tests. Robolectric builds a fresh ObtaLixApplication (and so a fresh
 * AppContainer, Room database and, through HostShadow, fresh stores) for every test; [startApp]
 * seeds what the test asks for through the app's own PreferencesRepository, then launches
 * MainActivity. Use it with [appComposeRule]:
 *
 *     @get:Rule val compose = appComposeRule()
 *     @Test fun x() { startApp(); compose.waitForText("Home"); … }
 */
val appContainer: AppContainer
    get() = ApplicationProvider.getApplicationContext<ObtaLixApplication>().container

private val startedApps = mutableListOf<ActivityScenario<MainActivity>>()

/**
 * An empty compose rule that closes the activities [startApp] launched when the test ends, so none
 * of them runs on into the next test (its Compose roots would keep that test from going idle).
 */
fun appComposeRule(): ComposeTestRule = AppComposeRule(createEmptyComposeRule())

private class AppComposeRule(private val rule: ComposeTestRule) : ComposeTestRule by rule {
    override fun apply(base: Statement, description: Description): Statement = rule.apply(
        object : Statement() {
            override fun evaluate() {
                try {
                    base.evaluate()
                } finally {
                    startedApps.filter { it.state != Lifecycle.State.DESTROYED }.forEach { it.close() }
                    startedApps.clear()
                }
            }
        },
        description,
    )
}

/**
 * When [onboarded], stores a finished onboarding for [name]
 * with today's greeting pop-up already shown, so MainActivity opens on Home. [seed] runs last, in a
 * coroutine, for anything else the test needs stored before the start.
 */
fun startApp(
    onboarded: Boolean = true,
    name: String = "Ann",
    seed: suspend AppContainer.() -> Unit = {},
): ActivityScenario<MainActivity> {
    runBlocking {
        if (onboarded) {
            with(appContainer.preferencesRepository) {
                setProfile(name, "", "", "", emptyList(), "")
                markDailyGreetingShown(LocalDate.now().toEpochDay())
                completeOnboarding()
            }
        }
        appContainer.seed()
    }
    return ActivityScenario.launch(MainActivity::class.java).also { startedApps += it }
}

/**
 * The start reads the stored preferences off the main thread, so wait for the screen's text (the
 * first start in a JVM loads Compose and may take long).
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(60_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}
