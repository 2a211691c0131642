/*
 * Drives the meal log screen end to end under Robolectric. Each test starts the app, waits for the
 * home greeting, opens the log through the log-type chooser, then reads the app container's
 * repositories to check what was stored. One test builds AddMealViewModel directly to check that
 * typing before the first meal list arrives keeps its state. Photo tests hand results to the
 * activity through Robolectric shadows, so no real picker or camera runs.
 */
package com.obtalix.app.feature.addmeal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.bottomBarTab
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.click
import com.obtalix.app.startApp
import com.obtalix.app.waitFor
import com.obtalix.app.waitForText
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddMealScreenTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Returns the scenario from startApp so tests can reach the activity. Each click waits for the
     * screen before it, starting with the greeting.
     */
    private fun openMealLog(conditions: List<String> = emptyList()) = startApp(conditions = conditions).also {
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithContentDescription("Choose log type").performClick()
        compose.onNodeWithText("Meal").performClick()
        compose.waitForText("Log a meal")
    }

    /**
     * A snapshot of the first emission from the stored meals flow.
     */
    private fun storedMeals(): List<MealEntry> = runBlocking { appContainer.mealRepository.observeMeals().first() }

    /**
     * The button can be below the fold, hence the scroll. Waiting for the greeting means the save
     * has finished before the repository is read.
     */
    private fun saveAndWaitForHome() {
        compose.onNodeWithText("Save meal").performScrollTo().performClick()
        compose.waitForText("Hi Ann", substring = true)
    }

    @Test
    fun logsMealWithIngredientsTagAndRatingsThenReturns() {
        openMealLog()
        compose.onNodeWithText("Meal title").performTextInput("Rice bowl")
        compose.onNodeWithText("Ingredient 1").performScrollTo().performTextInput("White rice")
        // Adding an ingredient makes a second field labelled "Ingredient 2".
        compose.onNodeWithText("Add ingredient").performScrollTo().performClick()
        compose.onNodeWithText("Ingredient 2").performScrollTo().performTextInput("Ginger")
        // The tags text is split on commas and trimmed, giving ["quick", "warm"].
        compose.onNodeWithText("Tags (commas)").performScrollTo().performTextInput("quick, warm")
        // The taste slider is the first rating slider; 1..5 is its whole range.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[0]
            .performScrollTo()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(5f) }
        saveAndWaitForHome()

        val meal = storedMeals().single()
        assertEquals("Rice bowl", meal.title)
        assertEquals(listOf("White rice", "Ginger"), meal.ingredients.map { it.name })
        assertEquals(listOf("quick", "warm"), meal.tags)
        assertEquals(5, meal.tasteRating)
        // Saving a meal also stores five check-ins tied to its id.
        val checkIns = runBlocking { appContainer.checkInRepository.observeCheckInsForMeal(meal.id).first() }
        assertEquals(5, checkIns.size)
    }

    @Test
    fun titleShowsCatalogSuggestionsAndPickingOneFillsIngredients() {
        openMealLog()
        // A partial title is enough to show matching catalog meals.
        compose.onNodeWithText("Meal title").performTextInput("Mango sm")
        compose.waitForText("Mango smoothie")
        compose.onNodeWithText("Mango smoothie").performScrollTo().performClick()

        // Picking the suggestion fills the numbered ingredient fields in catalog order.
        listOf("Mango", "Cow's milk", "Honey").forEachIndexed { index, name ->
            compose.onNodeWithText("Ingredient ${index + 1}").assert(hasText(name))
        }
    }

    @Test
    fun safetyReviewFlagsIngredientForStoredConditionAndWorksForMeStoresOverride() {
        // The condition passed to startApp is what the safety review compares ingredients against.
        openMealLog(conditions = listOf("Lactose intolerance"))
        compose.onNodeWithText("Ingredient 1").performScrollTo().performTextInput("Cow's milk")
        compose.waitForText("Cow's milk • Lactose intolerance")
        // Index 0 picks the first "Works for me" button on screen.
        compose.onAllNodesWithText("Works for me")[0].performScrollTo().performClick()

        // The override is written asynchronously, so the catalog is polled for up to 10 seconds
        // before it is read.
        compose.waitUntil(10_000) {
            runBlocking { appContainer.foodCatalogRepository.observeCatalog().first() }.overrides.isNotEmpty()
        }
        val override = runBlocking { appContainer.foodCatalogRepository.observeCatalog().first() }.overrides.single()
        assertEquals(DigestiveCondition.LACTOSE_INTOLERANCE, override.condition)
        assertEquals(FoodSafetyLevel.FRIENDLY, override.safetyLevel)
    }

    @Test
    fun pickedPhotoIsKeptAsTheAppsOwnCopy() {
        val scenario = openMealLog()
        compose.onNodeWithText("Meal title").performTextInput("Miso soup")
        // A real 8x8 JPEG is written so the stored copy can be compared byte for byte.
        val picked = File.createTempFile("picked", ".jpg").apply {
            ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this)
        }
        // Clicking this label starts an ACTION_GET_CONTENT request, which is checked below.
        compose.click("选图")
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
            // The shadow delivers a file Uri as if the picker returned it.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        // The test waits for this label before saving.
        compose.waitForText("移除照片")
        saveAndWaitForHome()

        val photo = Uri.parse(storedMeals().single().photoUri)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The stored Uri is the app's own fileprovider content Uri under meal_photos, not the
        // picked file Uri.
        assertEquals("content://${context.packageName}.fileprovider/meal_photos/${photo.lastPathSegment}", photo.toString())
        // The file behind that Uri in filesDir holds exactly the picked bytes.
        assertTrue(File(context.filesDir, "meal_photos/${photo.lastPathSegment}").readBytes().contentEquals(picked.readBytes()))
    }

    @Test
    fun cameraPhotoIsKeptWhenTheActivityIsRecreatedWhileTheCameraIsOpen() {
        val scenario = openMealLog()
        compose.click("拍照")
        var requestCode = 0
        scenario.onActivity { activity ->
            val camera = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            // The request code is kept so the result can be sent to the recreated activity.
            requestCode = camera.requestCode
        }
        // The activity is recreated while the capture is still pending.
        scenario.recreate()
        // The result goes to the new activity's registry with no data Intent. The photo label must
        // still appear, so the capture target outlives recreation.
        scenario.onActivity { it.activityResultRegistry.dispatchResult(requestCode, Activity.RESULT_OK, null) }
        compose.waitForText("移除照片")
    }

    @Test
    fun titleTypedBeforeTheFirstMealListArrivesIsKept() {
        var firstListRead = false
        // Delegates everything to the real repository but sets a flag once the first meal list has
        // been emitted.
        val meals = object : MealRepository by appContainer.mealRepository {
            override fun observeMeals() = appContainer.mealRepository.observeMeals().onEach { firstListRead = true }
        }
        val viewModel = with(appContainer) {
            AddMealViewModel(meals, foodCatalogRepository, preferencesRepository, checkInRepository, checkInScheduler, entryNotificationSender, tamagraviRepository)
        }
        // The title is set before the first list is read, and the assertion checks that the
        // arriving list does not reset it.
        viewModel.updateTitle("Miso soup")
        waitFor { firstListRead }
        assertEquals("Miso soup", viewModel.uiState.value.title)
    }

    @Test
    fun emptyTitleSavesUnderMealTypeNameOnceWhenSaveIsTappedTwice() {
        openMealLog()
        compose.onNodeWithText("Dinner").performScrollTo().performClick()
        // Tapping twice must still store a single meal, which single() enforces.
        compose.onNodeWithText("Save meal").performScrollTo().performClick().performClick()
        compose.waitForText("Hi Ann", substring = true)

        val meal = storedMeals().single()
        // An empty title falls back to the chosen meal type's name.
        assertEquals("Dinner", meal.title)
        assertEquals(MealType.Dinner, meal.mealType)
    }

    @Test
    fun leavingLogWithInputAsksFirstThenDiscardsWithoutSaving() {
        val scenario = openMealLog()
        compose.onNodeWithText("Meal title").performTextInput("Half a sandwich")
        // The form's Back button asks before leaving because the title is filled.
        compose.onNodeWithText("Back").performScrollTo().performClick()
        compose.onNodeWithText("Leave this log?").assertExists()
        compose.onNodeWithText("Keep editing").performClick()
        compose.onNodeWithText("Leave this log?").assertDoesNotExist()
        // The system's back asks too.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Leave this log?").assertExists()
        compose.onNodeWithText("Keep editing").performClick()
        // Keep editing leaves the typed title in place.
        compose.onNodeWithText("Meal title").assert(hasText("Half a sandwich"))

        // The bottom bar's Home tab asks too.
        compose.onNode(bottomBarTab("Home")).performClick()
        compose.onNodeWithText("Discard and leave").performClick()
        compose.waitForText("Hi Ann", substring = true)
        // With nothing saved, the repository lists only its examples.
        assertTrue(storedMeals().none { it.title == "Half a sandwich" })
        // A new meal log starts empty: the discarded one is not brought back.
        compose.onNodeWithContentDescription("Choose log type").performClick()
        compose.onNodeWithText("Meal").performClick()
        compose.waitForText("Log a meal")
        compose.onNodeWithText("Half a sandwich").assertDoesNotExist()
    }
}
