/*
 * Outcome of a daily reward check: the award flag, the resulting streak and the points.
 */
package com.obtalix.app.domain.usecase

data class DailyRewardResult(
    val shouldAward: Boolean,
    val nextStreak: Int,
    val points: Int
)
