/*
 * Checks AddWellnessViewModel's rating and type rules directly through its state, and which
 * categories get example placeholders, without any UI.
 */
package com.obtalix.app.feature.wellness

import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.WellnessCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddWellnessRulesTest {
    @Test
    fun categoryChangeClearsTypeAndClampsRatingIntoItsRange() {
        val viewModel = AddWellnessViewModel(appContainer.wellnessRepository, appContainer.tamagraviRepository)
        // Before any category is picked, a rating of 0 is clamped up to 1.
        viewModel.updateRating(0)
        assertEquals(1, viewModel.uiState.value.rating)
        // Mood accepts 0, so the second rating of 0 is kept.
        viewModel.updateCategory(WellnessCategory.MOOD)
        viewModel.updateRating(0)
        viewModel.updateType("Grumpy")
        assertEquals(0, viewModel.uiState.value.rating)

        // Switching to Sleep lifts the stored 0 to 1 and drops the Mood type.
        viewModel.updateCategory(WellnessCategory.SLEEP)
        assertEquals(1, viewModel.uiState.value.rating)
        assertEquals("", viewModel.uiState.value.type)
        // 15 is above Sleep's maximum and becomes 10.
        viewModel.updateRating(15)
        assertEquals(10, viewModel.uiState.value.rating)
    }

    @Test
    fun examplesOnlyForTheFirstMoodEntry() {
        // Placeholders appear only for Mood with no earlier mood entries, and are null in every
        // other case.
        assertEquals(AddWellnessEntryPlaceholders(), initialWellnessEntryPlaceholders(WellnessCategory.MOOD, hasLoggedMoodEntries = false))
        assertNull(initialWellnessEntryPlaceholders(WellnessCategory.MOOD, hasLoggedMoodEntries = true))
        assertNull(initialWellnessEntryPlaceholders(WellnessCategory.ENERGY, hasLoggedMoodEntries = false))
    }
}
