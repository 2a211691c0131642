/*
 * Records one points change with its time, label, signed delta and resulting balance; isEarned is
 * true only for a positive delta.
 */
package com.obtalix.app.domain.model

import java.time.Instant

data class TamagraviPointHistoryEntry(
    val occurredAt: Instant,
    val label: String,
    val pointsDelta: Int,
    val resultingPoints: Int,
) {
    val isEarned: Boolean
        get() = pointsDelta > 0
}
