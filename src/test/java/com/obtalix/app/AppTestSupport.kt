package com.obtalix.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obtalix.app.data.AppContainer
import com.obtalix.app.domain.model.UserPreferences
import com.obtalix.app.feature.settings.SettingsViewModel
import java.io.File
import java.time.LocalDate
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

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
 * When [onboarded], stores a finished onboarding for [name] with [conditions]
 * with today's greeting pop-up already shown, so MainActivity opens on Home. [seed] runs last, in a
 * coroutine, for anything else the test needs stored before the start.
 */
fun startApp(
    onboarded: Boolean = true,
    name: String = "Ann",
    conditions: List<String> = emptyList(),
    seed: suspend AppContainer.() -> Unit = {},
): ActivityScenario<MainActivity> {
    runBlocking {
        if (onboarded) {
            with(appContainer.preferencesRepository) {
                setProfile(name, "", "", "", conditions, "")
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

/** Scrolls to the node with [text] and clicks it. */
fun ComposeTestRule.click(text: String) = onNodeWithText(text).performScrollTo().performClick()

/** The bottom bar's tab labelled [label]. */
fun bottomBarTab(label: String): SemanticsMatcher = hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

/**
 * Idles the main looper, where viewModelScope, the ViewModels' saves and the test WorkManager's
 * workers resume, until [condition] holds (for about ten seconds at most).
 */
fun waitFor(condition: () -> Boolean) {
    repeat(1_000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The main looper runs the ViewModels' coroutines, so it is idled before the stored preferences are read. */
fun storedPreferences(): UserPreferences {
    shadowOf(Looper.getMainLooper()).idle()
    return runBlocking { appContainer.preferencesRepository.observePreferences().first() }
}

/** The Settings ViewModel, built as ObtaLixApp's Settings route builds it. */
fun settingsViewModel(): SettingsViewModel = with(appContainer) {
    SettingsViewModel(
        preferencesRepository, reminderScheduler, checkInScheduler, appointmentReminderScheduler, mealRepository,
        symptomRepository, checkInRepository, wellnessRepository, appointmentRepository, careTeamRepository,
        recipeRepository, exportRepository, tamagraviRepository,
    )
}

/** The work enqueued under the unique [name]. */
fun unique(name: String): List<WorkInfo> =
    WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork(name).get()

/** Checks that [chooser] shares an ACTION_SEND of [mimeType] that grants read access, and returns the shared stream's uri. */
fun sharedStream(chooser: Intent, mimeType: String): Uri {
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    @Suppress("DEPRECATION")
    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND to mimeType, send.action to send.type)
    assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    @Suppress("DEPRECATION")
    return send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
}

/**
 * Checks that [uri] is the app's FileProvider uri of an export and returns the file, which the
 * FileProvider keeps under cacheDir/exports.
 */
fun exported(uri: Uri): File {
    val context = ApplicationProvider.getApplicationContext<Context>()
    assertEquals("content://${context.packageName}.fileprovider/exports/${uri.lastPathSegment}", uri.toString())
    return File(context.cacheDir, "exports/${uri.lastPathSegment}")
}

/** The entries of the ZIP [file], in their order, as name to text. */
fun zipEntries(file: File): Map<String, String> = ZipInputStream(file.inputStream()).use { input ->
    generateSequence { input.nextEntry }.associate { it.name to input.readBytes().decodeToString() }
}
