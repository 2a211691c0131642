/*
 * Pairs a point count with a message, defaulting to zero points and an empty message.
 */
package com.obtalix.app.domain.model

data class TamagraviAward(
    val pointsAdded: Int = 0,
    val message: String = ""
)
