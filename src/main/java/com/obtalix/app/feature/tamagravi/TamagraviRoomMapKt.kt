@file:JvmName("TamagraviRoomMapKt")

package com.obtalix.app.feature.tamagravi

import android.content.res.AssetManager
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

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
    val document = DocumentBuilderFactory.newInstance()
        .newDocumentBuilder()
        .parse(InputSource(StringReader(xml)))
        .documentElement

    // Only the first root-level tileset is read. first() throws NoSuchElementException if there is
    // none.
    val tilesetElement = document.childElements("tileset").first()
    val imageElement = tilesetElement.childElements("image").first()
    val tileset = TamagraviTileset(
        firstGid = tilesetElement.intAttribute("firstgid"),
        imageSource = imageElement.getAttribute("source"),
        tileWidth = tilesetElement.intAttribute("tilewidth"),
        tileHeight = tilesetElement.intAttribute("tileheight"),
        columns = tilesetElement.intAttribute("columns"),
    )

    // Layers keep document order, and the map's layer filters preserve it as draw order.
    val layers = document.childElements("layer").map { layerElement ->
        val width = layerElement.intAttribute("width")
        val height = layerElement.intAttribute("height")
        val dataElement = layerElement.childElements("data").first()
        // "1,2,\n3," gives [1, 2, 3]. Blank tokens are dropped, values past width*height are cut,
        // and short data stays short. A non-numeric token throws.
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

    // The map size is read apart from each layer's size, and the two are never compared.
    return TamagraviRoomMap(
        width = document.intAttribute("width"),
        height = document.intAttribute("height"),
        tileWidth = document.intAttribute("tilewidth"),
        tileHeight = document.intAttribute("tileheight"),
        tileset = tileset,
        layers = layers,
    )
}

/**
 * A missing or non-numeric attribute makes toInt throw NumberFormatException.
 */
private fun Element.intAttribute(name: String): Int {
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
