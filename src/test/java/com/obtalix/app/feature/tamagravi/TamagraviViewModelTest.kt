/*
 * Checks the pet view model's replies to care actions, and the weekly rotation helpers, without
 * the UI. messageAfter runs one interaction and waits for the status message to change, so each
 * assertion reads the reply to that interaction alone. A collector launched on the main dispatcher
 * keeps uiState live during the first test and is cancelled at its end.
 */
package com.obtalix.app.feature.tamagravi

import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.waitFor
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TamagraviViewModelTest {
    /**
     * Waiting for a change means two interactions in a row with the same reply would time out
     * here.
     */
    private fun TamagraviViewModel.messageAfter(interaction: TamagraviInteraction): String {
        val before = uiState.value.message
        interact(interaction)
        waitFor { uiState.value.message != before }
        return uiState.value.message
    }

    @Test
    fun careMessagesNameTheChosenTreatOrToyUnlessGravyCannotTakeIt() {
        val repository = appContainer.tamagraviRepository
        val viewModel = TamagraviViewModel(repository)
        val screen = CoroutineScope(Dispatchers.Main).launch { viewModel.uiState.collect {} }
        // The last offered treat that is not the weekly favourite, so feeding it earns no bonus.
        val plainTreat = weeklyTreatOptions().last { it != weeklyPreferredTreat() }.label
        viewModel.selectTreat(plainTreat)
        viewModel.selectToy(weeklyPreferredToy().label)
        waitFor { viewModel.uiState.value.selectedToyIsPreferred && viewModel.uiState.value.selectedTreat == plainTreat }

        // With no points yet, feeding is refused with the free-care hint.
        assertEquals("Gravy can still enjoy this week's free care while points build up.", viewModel.messageAfter(TamagraviInteraction.FEED))
        // Three days of dinners with photos add enough points for the feed, toy and play that
        // follow.
        runBlocking { repeat(3) { repository.recordMealLogged(LocalDate.now().minusDays(it.toLong()), MealType.Dinner, hasPhoto = true) } }
        assertEquals("Gravy nibbled $plainTreat. Gravy enjoyed a tiny gentle treat.", viewModel.messageAfter(TamagraviInteraction.FEED))
        // The weekly favourite toy is selected, so its reply names the bonus.
        assertEquals(
            "Gravy bounced over to ${weeklyPreferredToy().label}. That is Gravy's weekly favorite. Bigger happy wiggles and +2 bonus points.",
            viewModel.messageAfter(TamagraviInteraction.TOY),
        )
        // Plain play replies with the no-toy message even though a toy is selected.
        assertEquals("Gravy played without a toy. It still helped, just a little less than toy time.", viewModel.messageAfter(TamagraviInteraction.PLAY))

        // A treat not offered this week falls back to the first one.
        viewModel.selectTreat("Last week's treat")
        // Waits until the selection moves off the earlier treat before reading it.
        waitFor { viewModel.uiState.value.selectedTreat != plainTreat }
        assertEquals(weeklyTreatOptions().first().label, viewModel.uiState.value.selectedTreat)
        screen.cancel()
    }

    @Test
    fun weeklyRotationOffersSixTreatsFiveToysWithTheFavoritesAndNoFreeStory() {
        // Counting distinct options also catches a repeated treat or toy in the week's rotation.
        assertEquals(6, weeklyTreatOptions().distinct().size)
        assertEquals(5, weeklyToyOptions().distinct().size)
        assertTrue(weeklyPreferredTreat() in weeklyTreatOptions() && weeklyPreferredToy() in weeklyToyOptions())
        assertTrue(weeklyFreeCareAction() in tamagraviCareActions)
        // This week's free action must be one of the care actions and must not be the story.
        assertNotEquals(TamagraviInteraction.READ_STORY, weeklyFreeCareAction())
    }
}
