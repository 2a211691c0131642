/*
 * Tests the Tamagravi repository from a fresh container: paid and free interactions, the enabled
 * switch, daily buffs, streak awards and the text format of the point history. One test writes
 * old-style streak keys straight into the repository's DataStore, which it reaches by reflection.
 * The history helpers are plain functions and are tested without a container.
 */
package com.obtalix.app.data.tamagravi

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.data.freshContainer
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.TamagraviDailyBuff
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.model.TamagraviPointHistoryEntry
import com.obtalix.app.domain.model.TamagraviState
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TamagraviRulesTest {
    private val gravy = freshContainer().tamagraviRepository
    private val today: LocalDate = LocalDate.now()

    private fun state(): TamagraviState = runBlocking { gravy.observeState().first() }

    @Test
    fun interactionsNeedPointsAndAnEnabledPetUnlessTheyAreFreeThisWeek() = runBlocking {
        // A fresh pet has no points, so a paid toy fails and leaves every field except streaks at
        // its default.
        val broke = gravy.interact(TamagraviInteraction.TOY, isPreferred = false, isWeeklyFree = false)
        assertEquals("Gravy can still enjoy this week's free care while points build up.", broke.message)
        assertEquals(TamagraviState(streaks = state().streaks), state())

        // A weekly-free bath costs nothing and writes no history entry, yet it raises cleanliness
        // to 100 and affection to 84.
        val free = gravy.interact(TamagraviInteraction.BATH, isPreferred = false, isWeeklyFree = true)
        assertEquals(TamagraviInteraction.BATH.message, free.message)
        assertEquals(listOf(0, 100, 84), state().let { listOf(it.points, it.cleanliness, it.affection) })
        assertTrue(state().pointHistory.isEmpty())

        gravy.interact(TamagraviInteraction.READ_STORY, isPreferred = false, isWeeklyFree = true)
        assertEquals(listOf(TamagraviDailyBuff.STORY_GLOW), state().dailyBuffs)

        gravy.setEnabled(false)
        // While the pet is disabled, even a free interaction is refused and lastInteraction is
        // unchanged. A daily check-in then awards 0.
        val resting = gravy.interact(TamagraviInteraction.PET, isPreferred = false, isWeeklyFree = true)
        assertEquals("Tamagravi is resting in settings.", resting.message)
        assertEquals(TamagraviInteraction.READ_STORY, state().lastInteraction)
        assertEquals(0, gravy.recordDailyCheckIn(today)?.pointsAdded)
    }

    @Test
    fun weeklyFavoritesPayABonusAfterTheirCost() = runBlocking {
        repeat(3) { gravy.recordMealLogged(today.minusDays(it.toLong()), MealType.Breakfast, hasPhoto = true) }
        val before = state().points
        // A preferred feed costs 8 and then pays a 2-point bonus. The history is newest first, so
        // it lists +2 and then -8, a net of -6.
        val award = gravy.interact(TamagraviInteraction.FEED, isPreferred = true, isWeeklyFree = false)
        assertEquals(2, award.pointsAdded)
        val history = state().pointHistory
        assertEquals(listOf(2, -8), history.take(2).map { it.pointsDelta })
        assertEquals(listOf(before - 6, before - 8), history.take(2).map { it.resultingPoints })
        assertEquals(100, state().fullness)
    }

    @Test
    fun streaksPayOncePerChannelAndDayWithThreeAndSevenDayBonuses() = runBlocking {
        // Seven consecutive days, oldest first: the first two pay 4, days three to six pay 6, and
        // day seven pays 9.
        val awards = (6 downTo 0).map { gravy.recordDailyCheckIn(today.minusDays(it.toLong()))?.pointsAdded }
        assertEquals(listOf(4, 4, 6, 6, 6, 6, 9), awards)
        assertEquals(0, gravy.recordDailyCheckIn(today)?.pointsAdded)
        val meal = gravy.recordMealLogged(today, MealType.Snack, hasPhoto = false)
        // Meal logging is a separate channel, so it still pays on a day that already counted for
        // check-ins.
        assertEquals("Snack logged earned 5 Tamagravi points. Snack logging: +5; Snack without photo streak: +0.", meal?.message)
        assertEquals(7, state().dailyCheckInStreak)
        assertEquals(100, state().affection)
    }

    @Test
    fun aStreakStoredBeforeDatedStreaksGoesOnWithTheNextLogAndEndsAtABreak() = runBlocking {
        // Reflection reaches the file-level getTamagraviDataStore, so the test can write the keys
        // directly.
        @Suppress("UNCHECKED_CAST")
        val store = Class.forName("com.obtalix.app.data.tamagravi.TamagraviRepositoryImplKt")
            .getDeclaredMethod("getTamagraviDataStore", Context::class.java).apply { isAccessible = true }
            .invoke(null, ApplicationProvider.getApplicationContext()) as DataStore<Preferences>
        store.edit {
            it[intPreferencesKey("daily_check_in_streak")] = 5
            it[stringPreferencesKey("last_daily_check_in_date")] = today.minusDays(4).toString()
        }
        assertEquals(5, state().dailyCheckInStreak)
        // A check-in one day after the stored date carries the streak to 6, while the three-day
        // gap before today resets it to 1.
        gravy.recordDailyCheckIn(today.minusDays(3))
        assertEquals(6, state().dailyCheckInStreak)
        gravy.recordDailyCheckIn(today)
        assertEquals(1, state().dailyCheckInStreak)
    }

    @Test
    fun pointHistoryKeepsThirtyNewestAndSkipsMalformedLines() {
        // The labels contain the field separator and a newline, and both must survive serialising.
        val entries = (1..31).map { TamagraviPointHistoryEntry(Instant.ofEpochSecond(it.toLong()), "Label $it | a\nb", it, it * 2) }
        val stored = serializeTamagraviPointHistory(entries)
        // Two malformed lines are appended after the valid ones, and parsing drops them both.
        val parsed = parseTamagraviPointHistory("$stored\nnot|a|line\n1970-01-01T00:00:00Z|x|1|y")
        assertEquals(entries.take(30), parsed)
        // Appending puts the new entry first and drops the oldest, so the history stays at 30
        // entries.
        val appended = parseTamagraviPointHistory(appendTamagraviPointHistory(stored, entries.last()))
        assertEquals(listOf(entries.last()) + entries.take(29), appended)
    }
}
