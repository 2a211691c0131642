/*
 * Computes daily logging rewards and streaks. Both reward functions pay nothing for a date that is
 * already logged, and both add a bonus from 3 streak days and from 7.
 */
package com.obtalix.app.domain.usecase

import java.time.LocalDate

fun calculateDailyReward(
    previousDate: LocalDate?,
    currentDate: LocalDate,
    previousStreak: Int,
    basePoints: Int
): DailyRewardResult {
    if (previousDate == currentDate) {
        return DailyRewardResult(shouldAward = false, nextStreak = previousStreak, points = 0)
    }
    val nextStreak = when {
        // A null previousDate or any gap restarts the streak at 1. For example, a previous streak
        // of 4 with a log yesterday gives 5 and a bonus of 2.
        previousDate == currentDate.minusDays(1) -> previousStreak + 1
        else -> 1
    }
    val streakBonus = when {
        nextStreak >= 7 -> 5
        nextStreak >= 3 -> 2
        else -> 0
    }
    return DailyRewardResult(
        shouldAward = true,
        nextStreak = nextStreak,
        points = basePoints + streakBonus
    )
}

fun calculateCurrentStreak(loggedDates: Set<LocalDate>): Int {
    // Counts back from the latest logged date, not from today, so an old run still reports its
    // length. An empty set gives 0.
    var cursor = loggedDates.maxOrNull() ?: return 0
    var streak = 0
    while (loggedDates.contains(cursor)) {
        streak += 1
        cursor = cursor.minusDays(1)
    }
    return streak
}

fun calculateStreakReward(
    loggedDates: Set<LocalDate>,
    currentDate: LocalDate,
    basePoints: Int,
    streakBonusAtThreeDays: Int,
    streakBonusAtSevenDays: Int
): StreakRewardResult {
    if (loggedDates.contains(currentDate)) {
        return StreakRewardResult(shouldAward = false, nextStreak = calculateCurrentStreak(loggedDates), points = 0)
    }
    // The streak is recounted from the full date set with currentDate included. For example, logs
    // on the two prior days give 3.
    val nextStreak = calculateCurrentStreak(loggedDates + currentDate)
    val streakBonus = when {
        nextStreak >= 7 -> streakBonusAtSevenDays
        nextStreak >= 3 -> streakBonusAtThreeDays
        else -> 0
    }
    return StreakRewardResult(
        shouldAward = true,
        nextStreak = nextStreak,
        points = basePoints + streakBonus
    )
}
