/*
 * Seeds one lunch with a Cheddar ingredient and one linked Bloating symptom through the
 * repositories before the app starts, then opens the Trends tab and checks that the insight cards
 * reflect those two stored logs.
 */
package com.obtalix.app.feature.trends

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obtalix.app.appComposeRule
import com.obtalix.app.bottomBarTab
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.time.Duration
import java.time.Instant
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrendsJobsTest {
    @get:Rule
    val compose = appComposeRule()

    @Test
    fun trendsTabListsInsightsFromStoredMealsAndSymptoms() {
        // Three hours back keeps both the meal and its symptom onset, 45 minutes later, in the
        // past.
        val eaten = Instant.now() - Duration.ofHours(3)
        startApp {
            // Example logs are hidden before seeding, and the assertions below expect counts from
            // the single meal and symptom added here.
            preferencesRepository.hideExampleLogs()
            // The returned id ties the symptom to this meal.
            val mealId = mealRepository.addMeal(
                MealEntry(loggedAt = eaten, mealType = MealType.Lunch, title = "Mac and cheese", ingredients = listOf(MealIngredient(name = "Cheddar")))
            )
            // Onset minus meal time is 45 minutes, the figure the timing card is expected to show.
            symptomRepository.addSymptom(
                SymptomEntry(linkedMealId = mealId, symptomTypes = listOf("Bloating"), severity = Severity.Notable, onsetTime = eaten + Duration.ofMinutes(45))
            )
        }
        // Waiting for the home greeting means the bottom bar is on screen before the tab is
        // tapped.
        compose.waitForText("Hi Ann", substring = true)
        compose.onNode(bottomBarTab("Trends")).performClick()

        // The heading shows at once; the insight cards follow when the stored logs are read.
        compose.waitForText("Cheddar showed up before symptoms 1 times")
        compose.onNodeWithText("Symptoms often appear around 45 minutes later").assertExists()
        compose.onNodeWithText("Keep using meal notes").assertExists()
    }
}
