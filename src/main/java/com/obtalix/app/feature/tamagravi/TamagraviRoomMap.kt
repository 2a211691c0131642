package com.obtalix.app.feature.tamagravi

data class TamagraviRoomMap(
    val width: Int,
    val height: Int,
    val tileWidth: Int,
    val tileHeight: Int,
    val tileset: TamagraviTileset,
    val layers: List<TamagraviRoomLayer>,
) {
    private val floorLayerNames = setOf("Floor", "Ground")
    private val blockingLayerNames = setOf("Buildings", "Front", "AlwaysFront", "AlwaysFont")

    fun getUnderPetLayers(): List<TamagraviRoomLayer> {
        // "Buildings" is drawn under the pet but is also in blockingLayerNames, so it still blocks
        // walking.
        return layers.filter { it.name in floorLayerNames || it.name == "Buildings" }
    }

    fun getFrontLayers(): List<TamagraviRoomLayer> {
        return layers.filter { it.name == "Front" || it.name == "AlwaysFront" || it.name == "AlwaysFont" }
    }

    /**
     * Off-map tiles are never walkable. Otherwise a floor layer needs a nonzero tile here and
     * every blocking layer a zero one.
     */
    fun isWalkable(tile: RoomTile): Boolean {
        if (tile.x < 0 || tile.x >= width || tile.y < 0 || tile.y >= height) return false

        val hasFloor = layers
            .filter { it.name in floorLayerNames }
            .any { it.tileAt(tile.x, tile.y) != 0 }

        val hasBlockingObject = layers
            .filter { it.name in blockingLayerNames }
            .any { it.tileAt(tile.x, tile.y) != 0 }

        return hasFloor && !hasBlockingObject
    }

    fun startingTile(): RoomTile {
        val centerX = width / 2
        val centerY = height / 2
        val center = RoomTile(centerX, centerY)
        if (isWalkable(center)) return center

        // Nearest walkable tile to the center by squared distance
        return walkableTiles().minByOrNull { tile ->
            val dx = tile.x - centerX
            val dy = tile.y - centerY
            // With center (5,4), tile (7,3) scores 4 + 1 = 5. On ties, minByOrNull keeps the
            // earliest tile in row-major order.
            dx * dx + dy * dy
        } ?: RoomTile(1, 1)
    }

    /**
     * Tiles come in row-major order (by y, then x), and every tile checks all layers.
     */
    fun walkableTiles(): List<RoomTile> {
        return buildList {
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val tile = RoomTile(x, y)
                    if (isWalkable(tile)) add(tile)
                }
            }
        }
    }
}
