/*
 * Pairs one streak channel with its current run length and the last date logged.
 */
package com.obtalix.app.domain.model

import java.time.LocalDate

data class TamagraviStreak(
    val channel: TamagraviStreakChannel,
    val currentStreak: Int,
    val lastLoggedDate: LocalDate?,
)
