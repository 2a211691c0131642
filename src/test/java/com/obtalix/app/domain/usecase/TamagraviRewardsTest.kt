/*
 * Checks the pure reward helpers: streak rewards from a set of logged dates, current streak
 * length, mood bands and featured streaks on TamagraviState.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.TamagraviMood
import com.obtalix.app.domain.model.TamagraviState
import com.obtalix.app.domain.model.TamagraviStreak
import com.obtalix.app.domain.model.TamagraviStreakChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class TamagraviRewardsTest {
    private val today = LocalDate.of(2024, 3, 10)
    private fun daysBefore(vararg n: Long) = n.map { today.minusDays(it) }.toSet()

    @Test
    fun streakRewardsAddThreeAndSevenDayBonusesOnceADay() {
        // With a base of 6, a three-day streak adds 2 for 8, and a seven-day streak adds 5 for 11.
        // When today is already in the set, nothing is paid.
        assertEquals(StreakRewardResult(true, 3, 8), calculateStreakReward(daysBefore(1, 2), today, 6, 2, 5))
        assertEquals(StreakRewardResult(true, 7, 11), calculateStreakReward(daysBefore(1, 2, 3, 4, 5, 6), today, 6, 2, 5))
        assertEquals(StreakRewardResult(false, 3, 0), calculateStreakReward(daysBefore(0, 1, 2), today, 6, 2, 5))
    }

    @Test
    fun aGapRestartsTheStreakAndCountingStartsAtTheNewestDate() {
        // A two-day gap restarts the streak at 1, which pays only the base 6.
        assertEquals(StreakRewardResult(true, 1, 6), calculateStreakReward(daysBefore(2, 3, 4), today, 6, 2, 5))
        // Counting starts at the newest date, 5 days back, and runs through 6 and 7 until the gap
        // at 8.
        assertEquals(3, calculateCurrentStreak(daysBefore(5, 6, 7, 9)))
        assertEquals(0, calculateCurrentStreak(emptySet()))
    }

    @Test
    fun moodBandsIncludeTheirLowerBoundAndFeaturedStreaksKeepTheTopFour() {
        fun moodAt(need: Int) = TamagraviState(fullness = need, cleanliness = need, playfulness = need, affection = need).mood
        assertEquals(listOf(TamagraviMood.SPARKLY, TamagraviMood.COZY, TamagraviMood.COZY, TamagraviMood.HOPEFUL, TamagraviMood.NEEDS_CARE),
            listOf(86, 85, 70, 52, 51).map(::moodAt))
        assertEquals(75, TamagraviState().happiness)

        val channels = TamagraviStreakChannel.entries
        val streaks = listOf(2, 5, 0, 2, 9, 1).mapIndexed { i, n -> TamagraviStreak(channels[i], n, null) }
        // The counts 9 and 5 lead, and of the two 2s, channels[3] comes before channels[0].
        assertEquals(listOf(channels[4], channels[1], channels[3], channels[0]), TamagraviState(streaks = streaks).featuredStreaks.map { it.channel })
    }
}
