/*
 * Immutable record of one wellness rating within a category, with a start instant, an optional end
 * instant, and an emoji and notes that default to empty strings.
 */
package com.obtalix.app.domain.model

import java.time.Instant

data class WellnessEntry(
    val id: Long = 0,
    val category: WellnessCategory,
    val type: String,
    val rating: Int,
    val startTime: Instant,
    val endTime: Instant? = null,
    val emoji: String = "",
    val notes: String = ""
)
