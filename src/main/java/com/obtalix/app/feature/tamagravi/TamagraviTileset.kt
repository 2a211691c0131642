/*
 * Holds the tileset values read from the map's tileset and image elements.
 */
package com.obtalix.app.feature.tamagravi

data class TamagraviTileset(
    val firstGid: Int,
    val imageSource: String,
    val tileWidth: Int,
    val tileHeight: Int,
    val columns: Int,
)
