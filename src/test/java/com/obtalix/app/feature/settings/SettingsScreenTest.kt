/*
 * Compose tests of the Settings tab. Each test starts the app through openSettings, optionally
 * seeding the app container, then acts on one setting: the profile, notification reminders and
 * their permission, meal reminder hours, the pet toggle, custom symptoms, hiding examples, ZIP
 * export or deleting all data. Assertions read back persisted preferences, repository flows
 * through the blocking now helper, or unique WorkManager work, so each test checks storage and not
 * only the screen. Switches are found by their position among toggleable nodes, so reordering the
 * switches on the screen changes which one a test taps.
 */
package com.obtalix.app.feature.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import com.obtalix.app.MainActivity
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.bottomBarTab
import com.obtalix.app.data.AppContainer
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.exported
import com.obtalix.app.feature.library.meal
import com.obtalix.app.feature.library.nextStartedActivity
import com.obtalix.app.feature.library.tap
import com.obtalix.app.sharedStream
import com.obtalix.app.startApp
import com.obtalix.app.storedPreferences
import com.obtalix.app.unique
import com.obtalix.app.waitForText
import com.obtalix.app.zipEntries
import java.io.File
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @get:Rule
    val compose = appComposeRule()


    /**
     * Seeds the container before launch, waits for the Home greeting, then switches to the
     * Settings tab. Waiting for Display name confirms Settings has rendered before any test looks
     * up its fields.
     */
    private fun openSettings(seed: suspend AppContainer.() -> Unit = {}): ActivityScenario<MainActivity> {
        val scenario = startApp(seed = seed)
        compose.waitForText("Hi Ann", substring = true)
        compose.onNode(bottomBarTab("Settings")).performClick()
        compose.waitForText("Display name")
        return scenario
    }

    /**
     * Blocks for the flow's first emission, which serves as the currently stored value.
     */
    private fun <T> Flow<T>.now(): T = runBlocking { first() }

    @Test
    fun profileIsSavedAndABlankNameIsRefused() {
        openSettings()
        compose.onNodeWithText("Display name").performTextReplacement("Bea")
        // Typed as 42 years but expected to be stored as 42, so the non-digits are dropped on
        // save.
        compose.onNodeWithText("Age").performTextReplacement("42 years")
        compose.onNodeWithText("Save").tap()
        compose.waitForText("Profile saved locally.")
        assertEquals(listOf("Bea", "42"), storedPreferences().let { listOf(it.displayName, it.age) })

        // With a whitespace-only name the Save button is disabled, so no save runs and the stored
        // name stays Bea.
        compose.onNodeWithText("Display name").performTextReplacement(" ")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        assertEquals("Bea", storedPreferences().displayName)
    }

    @Test
    fun remindersTurnOffAndAskForThePermissionBeforeTurningOn() {
        val scenario = openSettings { preferencesRepository.setRemindersEnabled(true) }
        // Reads the state of the single work item under the gentle_reminder unique name; single()
        // fails if there is none or more than one.
        val reminders = { unique("gentle_reminder").single().state }
        // The first toggleable node is the reminders switch; because reminders were seeded on,
        // this tap turns them off and cancels the work.
        compose.onAllNodes(isToggleable())[0].tap()
        compose.waitUntil(10_000) { !storedPreferences().remindersEnabled }
        assertEquals(WorkInfo.State.CANCELLED, reminders())

        // Turning reminders on does not store the flag straight away; a notification permission
        // request comes first, so the flag is still false here.
        compose.onAllNodes(isToggleable())[0].tap()
        compose.waitForIdle()
        assertEquals(false, storedPreferences().remindersEnabled)
        // Grants the permission in the shadow and hands the result to the activity as the system
        // would; only then is the flag stored on and the reminder work enqueued again.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
            shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        compose.waitUntil(10_000) { storedPreferences().remindersEnabled }
        assertEquals(WorkInfo.State.ENQUEUED, reminders())
    }

    @Test
    fun mealLoggingReminderHoursAreStored() {
        openSettings()
        // The field is scrolled to first because it sits below the visible part of the screen.
        compose.onNodeWithText("No-meal reminder").performScrollTo().performTextReplacement("12")
        compose.waitForText("Meal logging reminder set for every 12 hours without a meal log.")
        assertEquals(12, storedPreferences().mealLoggingReminderHours)
    }

    @Test
    fun gravyTurnsOffAndOn() {
        // The pet starts enabled, so the first tap on the second switch turns it off and the
        // second tap turns it back on.
        openSettings { tamagraviRepository.setEnabled(true) }
        compose.onAllNodes(isToggleable())[1].tap()
        compose.waitForText("Tamagravi is tucked away. Gravy still helps with your journal.")
        assertEquals(false, appContainer.tamagraviRepository.observeState().now().enabled)
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitForText("Tamagravi is ready when you want a cozy Gravy break.")
        assertEquals(true, appContainer.tamagraviRepository.observeState().now().enabled)
    }

    @Test
    fun symptomChipsSplitOnCommasAndNewLines() {
        openSettings()
        // Typed in two goes: the comma and space stay in the field while the stored chips come back.
        val field = compose.onNodeWithText("Symptoms separated by commas or new lines").performScrollTo()
        field.performTextReplacement("Bloating, ")
        compose.waitUntil(10_000) { storedPreferences().customSymptoms == listOf("Bloating") }
        // The newline splits entries the same way the comma does, giving three entries in typed
        // order.
        field.performTextInput("Cramps\nNausea")
        compose.waitUntil(10_000) { storedPreferences().customSymptoms == listOf("Bloating", "Cramps", "Nausea") }
    }

    @Test
    fun placeholderExamplesAreHidden() {
        openSettings()
        compose.onNodeWithText("Clear placeholder examples").tap()
        compose.waitForText("Placeholder examples are tucked away.")
        // Once examples are hidden, the button shows a cleared label and is disabled.
        compose.onNodeWithText("Placeholder examples cleared").assertIsNotEnabled()
        assertTrue(storedPreferences().exampleLogsHidden)
    }

    @Test
    fun exportWritesTheCsvZipAndSharesIt() {
        val scenario = openSettings { mealRepository.addMeal(meal("Rice")) }
        compose.onNodeWithText("Export ZIP").tap()
        compose.waitForText("Export ready to share.")
        // Follows the share intent to the exported ZIP and reads its entries by file name; twelve
        // files are expected.
        val files = zipEntries(exported(sharedStream(scenario.nextStartedActivity()!!, "application/zip")))
        assertEquals(12, files.size)
        // The seeded meal is expected in meals.csv under the title Meal of Rice.
        assertTrue(files.getValue("meals.csv").contains("Meal of Rice"))
        // The example symptom shown while none is logged is not exported as the user's.
        assertFalse(files.getValue("symptoms.csv").contains("Bloating"))

        // A file where the export folder goes makes the next export fail; that is shown.
        File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "exports").apply { deleteRecursively(); writeText("") }
        // This second export runs while a plain file sits at the cache exports path, and it is
        // expected to show the failure message.
        compose.onNodeWithText("Export ZIP").tap()
        compose.waitForText("Export failed.")
    }

    @Test
    fun deleteAllAfterConfirmingLeavesNoJournalData() {
        // Seeds one record in every journal repository, linking the check-ins and the symptom to
        // the meal, so the deletion can be checked across all of them.
        openSettings {
            preferencesRepository.hideExampleLogs()
            val mealId = mealRepository.addMeal(meal("Rice"))
            checkInRepository.createScheduleForMeal(mealId, System.currentTimeMillis())
            symptomRepository.addSymptom(SymptomEntry(linkedMealId = mealId, symptomTypes = listOf("Gas"), severity = Severity.Notable, onsetTime = Instant.now()))
            wellnessRepository.addWellnessEntry(WellnessEntry(category = WellnessCategory.ENERGY, type = "General energy", rating = 5, startTime = Instant.now()))
            appointmentRepository.addAppointment(DoctorAppointment(doctorName = "Dr. Lee", purpose = "Review", scheduledAt = Instant.now().plusSeconds(86_400)))
            careTeamRepository.addCareTeamMember(CareTeamMember(name = "Dr. Lee"))
            recipeRepository.saveRecipe(Recipe(name = "Soft rice"))
        }
        // A photo file under meal_photos checks that deletion clears stored files as well as
        // repository data.
        val photo = File(ApplicationProvider.getApplicationContext<Context>().filesDir, "meal_photos/rice.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        compose.onNodeWithText("Delete all").tap()
        // The first tap only opens a confirmation; Delete everything runs the deletion.
        compose.onNodeWithText("Delete everything").performClick()
        compose.waitForText("Journal data cleared locally.")
        // Every repository flow must emit an empty list after the deletion.
        with(appContainer) {
            listOf(
                mealRepository.observeMeals(), symptomRepository.observeSymptoms(), wellnessRepository.observeWellnessEntries(),
                checkInRepository.observeCheckIns(), appointmentRepository.observeAppointments(), careTeamRepository.observeCareTeam(),
                recipeRepository.observeRecipes(),
            ).forEach { assertEquals(emptyList<Any>(), it.now()) }
        }
        assertFalse(photo.exists())
    }
}
