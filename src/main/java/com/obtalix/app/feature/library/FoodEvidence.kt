/*
 * Holds one food's eaten, reaction and mark counts, last-eaten time and flags; the mark counts
 * default to zero and the flags to empty.
 */
package com.obtalix.app.feature.library

import java.time.Instant

data class FoodEvidence(
    val name: String,
    val eatenCount: Int,
    val reactionCount: Int,
    val toleratedMarkCount: Int = 0,
    val carefulMarkCount: Int = 0,
    val lastEatenAt: Instant,
    val topFlags: List<String> = emptyList()
)
