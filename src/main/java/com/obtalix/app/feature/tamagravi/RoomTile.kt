/*
 * Holds a grid position as integer x and y, compared by value.
 */
package com.obtalix.app.feature.tamagravi

data class RoomTile(val x: Int, val y: Int)
