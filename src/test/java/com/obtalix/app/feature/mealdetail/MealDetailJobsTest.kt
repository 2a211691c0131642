/*
 * Seeds one meal with two ingredients, a check-in schedule and two symptoms, opens the meal from
 * the Home timeline and checks what the detail screen shows. It then taps the two review marks in
 * turn and confirms that each reaches the stored meal. Seeding runs inside the startApp block
 * before any screen check. The stored status is polled through storedStatus after each tap rather
 * than read once, because the write is not awaited by the click.
 */
package com.obtalix.app.feature.mealdetail

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MealDetailJobsTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Reads the first emission of the meal list. single() throws unless exactly one meal is
     * stored, so this helper only works while the seeded meal is the sole stored meal.
     */
    private fun storedStatus() = runBlocking { appContainer.mealRepository.observeMeals().first() }.single().reviewStatus

    /** Opened as the user does, from the meal in Home's timeline. */
    @Test
    fun detailShowsTheMealWithItsCheckInsAndLinkedSymptomsAndStoresMarks() {
        // Fixed once so the meal, its check-in schedule and both symptom onsets share one
        // reference time.
        val eaten = Instant.now() - Duration.ofHours(3)
        startApp {
            preferencesRepository.hideExampleLogs()
            val mealId = mealRepository.addMeal(
                MealEntry(
                    loggedAt = eaten, mealType = MealType.Dinner, title = "Lentil soup",
                    ingredients = listOf(MealIngredient(name = "Lentils", amountNote = "1 cup"), MealIngredient(name = "Onion")),
                )
            )
            // The schedule is built from the same eaten time, so the check-in count and the Next
            // morning label below follow from it.
            checkInRepository.createScheduleForMeal(mealId, eaten.toEpochMilli())
            // Only this symptom carries linkedMealId; the Headache symptom below has none and must
            // stay off the detail screen even though it starts at the meal time.
            symptomRepository.addSymptom(SymptomEntry(linkedMealId = mealId, symptomTypes = listOf("Bloating"), severity = Severity.Notable, onsetTime = eaten + Duration.ofHours(1)))
            symptomRepository.addSymptom(SymptomEntry(symptomTypes = listOf("Headache"), severity = Severity.Gentle, onsetTime = eaten))
        }
        compose.waitForText("Lentil soup")
        compose.onNodeWithText("Lentil soup").performScrollTo().performClick()

        compose.waitForText("Meal details")
        compose.onNodeWithText("Lentils: 1 cup").assertExists()
        compose.onNodeWithText("Onion: No amount note").assertExists()
        // The fresh schedule is expected to show zero of five check-ins done.
        compose.onNodeWithText("0/5").assertExists()
        compose.onNodeWithText("Next morning", substring = true).assertExists()
        compose.onNodeWithText("Bloating").assertExists()
        compose.onNodeWithText("Headache").assertDoesNotExist()

        // The second tap must overwrite the first mark, so TOLERATED is awaited before CAREFUL is
        // chosen.
        compose.onNodeWithText("Safe for now").performScrollTo().performClick()
        // waitForIdle inside the condition lets pending UI work run before each repository read;
        // the wait gives up after 10 seconds.
        compose.waitUntil(10_000) { compose.waitForIdle(); storedStatus() == MealReviewStatus.TOLERATED }
        compose.onNodeWithText("Use carefully").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.waitForIdle(); storedStatus() == MealReviewStatus.CAREFUL }
    }
}
