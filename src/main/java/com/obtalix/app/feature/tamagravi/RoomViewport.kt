/*
 * Holds a drawing offset and a per-tile size for the room.
 */
package com.obtalix.app.feature.tamagravi

internal data class RoomViewport(
    val offsetX: Float,
    val offsetY: Float,
    val tileSize: Float
)
