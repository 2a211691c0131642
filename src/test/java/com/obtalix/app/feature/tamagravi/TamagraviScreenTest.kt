/*
 * Compose tests of the pet tab. Each test starts the app with the pet repository seeded, waits for
 * the room, acts through the screen, and then compares the repository state read by gravy() with
 * the expected points, needs and point history. openGravyTab must run first, since it assigns the
 * scenario that moodBubblesDrawn uses to draw the window into a bitmap. ComposeBitmapShadow is
 * installed for the whole class so that this software drawing can allocate the bitmaps Compose
 * asks for under Robolectric.
 */
package com.obtalix.app.feature.tamagravi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.util.DisplayMetrics
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.obtalix.app.MainActivity
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.bottomBarTab
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.TamagraviMoodCheckInPeriod
import com.obtalix.app.domain.model.TamagraviState
import com.obtalix.app.domain.repository.TamagraviRepository
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ComposeBitmapShadow::class])
class TamagraviScreenTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * Content description of the room. The tab counts as open once a node carries it, and the mood
     * bubble test clicks that node.
     */
    private val room = "Tamagravi room. Tap Gravy to see his current mood."
    private val today = LocalDate.now()
    private val repository: TamagraviRepository get() = appContainer.tamagraviRepository
    /**
     * Assigned only by openGravyTab, so drawing before the tab is opened throws.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun gravy(): TamagraviState = runBlocking { repository.observeState().first() }

    /** Starts the app with Gravy seeded and opens the Gravy tab on its room. */
    private fun openGravyTab(seed: suspend TamagraviRepository.() -> Unit = {}) {
        scenario = startApp { tamagraviRepository.seed() }
        compose.waitForText("Hi Ann", substring = true)
        compose.onNode(bottomBarTab("Gravy")).performClick()
        // Allows up to 60 seconds for the room to appear, far longer than the other waits here.
        compose.waitUntil(60_000) { compose.onAllNodesWithContentDescription(room).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun tap(label: String) {
        // Matches by substring and takes the first node, since a label can appear more than once;
        // the node is scrolled into view before the click.
        compose.onAllNodesWithText(label, substring = true).onFirst().performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun opensWithRoomMoodNeedsPointsAndStreaks() {
        // The test expects one lunch with a photo to be worth 8 points and to give a one-day lunch
        // photo streak.
        openGravyTab { recordMealLogged(today, MealType.Lunch, hasPhoto = true) }
        val state = gravy()
        assertEquals(8, state.points)
        listOf("${state.points} points", "Current mood: ${state.moodLabel}", "Fullness", "${state.fullness}/100", "Lunch photo streak", "1 days")
            .forEach { compose.onAllNodesWithText(it).onFirst().performScrollTo() }
    }

    @Test
    fun careSpendsPointsRaisesNeedsFreeActionCostsNothingFavoriteTreatPaysBonus() {
        // Three consecutive days of breakfasts with photos give enough points for the paid care
        // below.
        openGravyTab { repeat(3) { recordMealLogged(today.minusDays(it.toLong()), MealType.Breakfast, hasPhoto = true) } }
        val start = gravy()

        // The week's free action must leave points unchanged but still raise happiness.
        tap("Free this week")
        compose.waitUntil(10_000) { gravy().lastInteraction == weeklyFreeCareAction() }
        val afterFree = gravy()
        assertEquals(start.points, afterFree.points)
        assertTrue(afterFree.happiness > start.happiness)

        // A story is expected to cost 7 points and add 4 playfulness.
        tap("Read story - 7 points")
        compose.waitForText("Gravy curled up for story time", substring = true)
        val afterStory = gravy()
        assertEquals(start.points - 7, afterStory.points)
        assertEquals(afterFree.playfulness + 4, afterStory.playfulness)

        val favorite = weeklyPreferredTreat().label
        // Tapping the starred chip selects this week's favourite treat before feeding it.
        tap("\u2b50 $favorite")
        tap("Feed $favorite - 8 points")
        compose.waitForText("Gravy lit up for $favorite", substring = true)
        val afterFeed = gravy()
        // Feeding costs 8 points and the favourite adds a 2 point bonus, logged as its own entry
        // just above the feed entry.
        assertEquals(afterStory.points - 8 + 2, afterFeed.points)
        assertEquals(listOf("Weekly favorite bonus", "Feed a treat"), afterFeed.pointHistory.take(2).map { it.label })
        assertEquals(100, afterFeed.fullness) // 72 + 30, capped; another treat gives 72 + 18
    }

    @Test
    fun careWithTooFewPointsOrGravyTurnedOffChangesNothing() {
        openGravyTab()
        val start = gravy()
        // With no seeded meals there are too few points for a story, so the refusal message shows
        // and the state stays equal to the start.
        tap("Read story - 7 points")
        compose.waitForText("Gravy can still enjoy this week's free care while points build up.")
        assertEquals(start, gravy())

        // Settings turns Gravy off through this call.
        runBlocking { repository.setEnabled(false) }
        // With the pet turned off even the free action is refused; only the enabled flag differs
        // from the start.
        tap("Free this week")
        compose.waitForText("Tamagravi is resting in settings.")
        assertEquals(start.copy(enabled = false), gravy())
    }

    @Test
    fun loggedMealMoodAndCheckInShowInPointHistory() {
        openGravyTab()
        // Records three events straight on the repository; the history is expected newest first,
        // with deltas of 4, 5 and 6.
        runBlocking {
            repository.recordMealLogged(today, MealType.Lunch, hasPhoto = false)
            repository.recordMoodLogged(today, TamagraviMoodCheckInPeriod.MORNING)
            repository.recordDailyCheckIn(today)
        }
        val history = gravy().pointHistory
        assertEquals(listOf("Daily check-in", "Morning mood check-in", "Lunch logged"), history.map { it.label })
        assertEquals(listOf(4, 5, 6), history.map { it.pointsDelta })
        // Each entry's resulting balance and signed delta must both appear on screen.
        history.forEach { compose.waitForText("Balance ${it.resultingPoints}"); compose.onNodeWithText("+${it.pointsDelta}").performScrollTo() }
        compose.onNodeWithText("Lunch logged").performScrollTo()
    }

    @Test
    fun tappingTheRoomShowsTheMoodBubbleForAWhile() {
        openGravyTab()
        assertEquals(0, moodBubblesDrawn())
        // Fires the room node's semantics click action directly instead of a touch gesture.
        compose.onNodeWithContentDescription(room).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(1, moodBubblesDrawn())
        // Advancing the test clock by 2.5 seconds is expected to hide the bubble again.
        compose.mainClock.advanceTimeBy(2_500)
        assertEquals(0, moodBubblesDrawn())
    }

    /** Draws the screen in software; the room's mood bubble is the only rounded rectangle drawn through Canvas(RectF). */
    private fun moodBubblesDrawn(): Int {
        compose.waitForIdle()
        // Stays -1 if the activity block never runs, which makes the count assertions fail.
        var count = -1
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // A bitmap the size of the window's decor view; drawing into it runs the screen's draw
            // code in software.
            val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
            view.draw(canvas)
            // The Canvas shadow counts rounded rectangles drawn with a paint, which is how bubbles
            // are counted here.
            count = shadowOf(canvas).roundRectPaintHistoryCount
        }
        return count
    }
}

/** Robolectric's legacy Bitmap lacks the overload Compose allocates its icon caches with, so software drawing needs it. */
@Implements(Bitmap::class)
class ComposeBitmapShadow : ShadowLegacyBitmap() {
    companion object {
        /**
         * Drops the DisplayMetrics argument and forwards to the overload that lacks it.
         */
        @JvmStatic
        @Implementation
        fun createBitmap(metrics: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean, colorSpace: ColorSpace): Bitmap =
            Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace)
    }
}
