/*
 * A named tile grid stored in row-major order.
 */
package com.obtalix.app.feature.tamagravi

data class TamagraviRoomLayer(
    val name: String,
    val width: Int,
    val height: Int,
    val tiles: List<Int>
) {
    fun tileAt(x: Int, y: Int): Int {
        val index = y * width + x
        // Indices outside the list yield 0 rather than throwing.
        return tiles.getOrElse(index) { 0 }
    }
}
