/*
 * Drives the whole add-wellness flow from the home screen: picks Mood, moves its slider, types a
 * note, saves, then reads the repository to confirm what was stored.
 */
package com.obtalix.app.feature.wellness

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddWellnessScreenTest {
    @get:Rule
    val compose = appComposeRule()

    @Test
    fun moodEntryFromHomeIsStoredFromItsZeroToTenSlider() {
        startApp()
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithText("Log wellness").performScrollTo().performClick()
        compose.waitForText("Add a body note")
        // After Mood is picked, the slider is found by its exact state, value 7 in 0 to 10 with 9
        // steps (eleven whole-number stops), and set to 2.
        compose.onNodeWithText("Mood").performClick()
        // Mood is the one category whose range starts at 0.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(7f, 0f..10f, 9)))
            .performScrollTo()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        compose.onNodeWithText("Short note").performScrollTo().performTextInput("Low day")
        compose.onNodeWithText("Save body note").performScrollTo().performClick()
        // The greeting coming back shows the save finished and the form closed.
        compose.waitForText("Hi Ann", substring = true)

        // single() fails unless exactly one wellness entry is stored, the one just saved.
        val entry = runBlocking { appContainer.wellnessRepository.observeWellnessEntries().first() }.single()
        assertEquals(WellnessCategory.MOOD, entry.category)
        assertEquals(2, entry.rating)
        // No type was chosen on the form, yet the stored type is General mood.
        assertEquals("General mood", entry.type)
        assertEquals("Low day", entry.notes)
    }
}
