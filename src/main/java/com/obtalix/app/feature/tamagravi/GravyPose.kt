/*
 * Tracks a fractional tile position gliding toward a target; each advance returns a new pose.
 */
package com.obtalix.app.feature.tamagravi

import kotlin.math.abs

internal data class GravyPose(
    val tileX: Float,
    val tileY: Float,
    val targetTileX: Float,
    val targetTileY: Float,
    val direction: GravyDirection = GravyDirection.Down
) {
    /**
     * Counts as arrived within 0.02 tiles on both axes, avoiding exact float equality.
     */
    val hasArrived: Boolean
        get() = abs(tileX - targetTileX) < 0.02f && abs(tileY - targetTileY) < 0.02f

    fun advanceTowardTarget(): GravyPose =
        copy(
            tileX = moveValue(tileX, targetTileX, 0.075f),
            tileY = moveValue(tileY, targetTileY, 0.075f)
        )
}
