/*
 * Reads a TMX-format XML room into an immutable map and answers walkability questions about it.
 * The parser takes the root's first tileset element and its image, then each direct layer child
 * with its comma-separated tile ids. The map sorts layers by name. Floor layers make a tile
 * walkable and blocking layers veto it. The same names split layers into those drawn under the pet
 * and those drawn in front. startingTile relies on isWalkable and on the full scan in
 * walkableTiles.
 */
package com.obtalix.app.feature.tamagravi

import android.content.res.AssetManager
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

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
        // Buildings belongs to both this list and the blocking set. A layer whose name is in no
        // set appears in neither draw list.
        return layers.filter { it.name in floorLayerNames || it.name == "Buildings" }
    }

    fun getFrontLayers(): List<TamagraviRoomLayer> {
        return layers.filter { it.name == "Front" || it.name == "AlwaysFront" || it.name == "AlwaysFont" }
    }

    fun isWalkable(tile: RoomTile): Boolean {
        // Out-of-range coordinates are rejected before any layer is consulted.
        if (tile.x < 0 || tile.x >= width || tile.y < 0 || tile.y >= height) return false

        val hasFloor = layers
            .filter { it.name in floorLayerNames }
            .any { it.tileAt(tile.x, tile.y) != 0 }

        val hasBlockingObject = layers
            .filter { it.name in blockingLayerNames }
            .any { it.tileAt(tile.x, tile.y) != 0 }

        // A tile needs a nonzero id in some floor layer and zero in every blocking layer. For
        // example, Floor=5 with Buildings=0 is walkable, but Buildings=3 is not.
        return hasFloor && !hasBlockingObject
    }

    fun startingTile(): RoomTile {
        // Integer division, so a 15x10 map gives a center of (7,5).
        val centerX = width / 2
        val centerY = height / 2
        val center = RoomTile(centerX, centerY)
        if (isWalkable(center)) return center

        // Nearest walkable tile to the center by squared distance
        return walkableTiles().minByOrNull { tile ->
            val dx = tile.x - centerX
            val dy = tile.y - centerY
            dx * dx + dy * dy
        } ?: RoomTile(1, 1)
    }

    fun walkableTiles(): List<RoomTile> {
        // The scan runs row by row. Because minByOrNull keeps the first minimum, ties in
        // startingTile go to the lowest row, then the lowest column.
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

const val TamagraviRoomAssetPath = "Room.tmx"

const val GravySpriteSheetAssetPath = "RACCOONSPRITESHEET.png"

const val MoodEmojiAssetPath = "emoji.png"

fun AssetManager.loadTamagraviRoomMap(): TamagraviRoomMap {
    // use closes the reader even if parsing throws.
    return open(TamagraviRoomAssetPath).bufferedReader().use { reader ->
        parseTamagraviRoomMap(reader.readText())
    }
}

fun parseTamagraviRoomMap(xml: String): TamagraviRoomMap {
    val mapElement = DocumentBuilderFactory.newInstance()
        .newDocumentBuilder()
        .parse(InputSource(StringReader(xml)))
        .documentElement

    // first() throws NoSuchElementException if the tileset or image child is absent. Only the
    // first tileset is read.
    val tilesetElement = mapElement.childElements("tileset").first()
    val imageElement = tilesetElement.childElements("image").first()
    val tileset = TamagraviTileset(
        firstGid = tilesetElement.intAttribute("firstgid"),
        imageSource = imageElement.getAttribute("source"),
        tileWidth = tilesetElement.intAttribute("tilewidth"),
        tileHeight = tilesetElement.intAttribute("tileheight"),
        columns = tilesetElement.intAttribute("columns"),
    )

    val layers = mapElement.childElements("layer").map { layerElement ->
        val width = layerElement.intAttribute("width")
        val height = layerElement.intAttribute("height")
        val dataElement = layerElement.childElements("data").first()
        // For example, "1, 2,,3" yields [1,2,3]. A non-numeric token throws NumberFormatException.
        // take caps the list at width*height but does not pad shorter data.
        val values = dataElement.textContent
            .split(",")
            .mapNotNull { token ->
                val value = token.trim()
                if (value.isEmpty()) null else value.toInt()
            }
            .take(width * height)

        TamagraviRoomLayer(
            name = layerElement.getAttribute("name"),
            width = width,
            height = height,
            tiles = values,
        )
    }

    return TamagraviRoomMap(
        width = mapElement.intAttribute("width"),
        height = mapElement.intAttribute("height"),
        tileWidth = mapElement.intAttribute("tilewidth"),
        tileHeight = mapElement.intAttribute("tileheight"),
        tileset = tileset,
        layers = layers,
    )
}

private fun Element.intAttribute(name: String): Int {
    // Non-integer attribute text throws NumberFormatException.
    return getAttribute(name).toInt()
}

// Only direct children, unlike getElementsByTagName which returns all descendants
private fun Element.childElements(tagName: String): List<Element> {
    val nodes = getElementsByTagName(tagName)
    return buildList {
        for (index in 0 until nodes.length) {
            val node = nodes.item(index)
            if (node is Element && node.parentNode == this@childElements) {
                add(node)
            }
        }
    }
}
