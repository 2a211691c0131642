/*
 * Tests the room map behind the pet screen: the shipped map and art assets, the XML map parser,
 * and the walking rules. The map and layer helpers wrap layer XML in a 3 by 3 map of 16 pixel
 * tiles, so each test builds only the layers it needs. Tiles are read row-major, so the tile at
 * (x, y) sits at index y * 3 + x.
 */
package com.obtalix.app.feature.tamagravi

import android.content.Context
import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TamagraviRoomTest {
    /**
     * The default tileset has first gid 1, three columns and the image t.png; the parser test
     * passes its own tilesets to see which one is picked.
     */
    private fun map(layers: String, tileset: String = """<tileset firstgid="1" tilewidth="16" tileheight="16" columns="3"><image source="t.png"/></tileset>""") =
        parseTamagraviRoomMap("""<map width="3" height="3" tilewidth="16" tileheight="16">$tileset$layers</map>""")

    private fun layer(name: String, csv: String) =
        """<layer name="$name" width="3" height="3"><data encoding="csv">$csv</data></layer>"""

    @Test
    fun shippedRoomAndArtLoadWithTheCellsTheDrawingCodeCuts() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Loads the shipped map. Floor and Buildings are drawn under the pet and Front over it,
        // and the tiles at (0, 6) and (1, 12) must block walking.
        val room = context.assets.loadTamagraviRoomMap()
        assertEquals(listOf("Floor", "Buildings"), room.getUnderPetLayers().map { it.name })
        assertEquals(listOf("Front"), room.getFrontLayers().map { it.name })
        assertEquals(RoomTile(6, 6), room.startingTile())
        assertFalse(room.isWalkable(RoomTile(0, 6)))
        assertFalse(room.isWalkable(RoomTile(1, 12)))

        // Decodes an asset into a bitmap and returns its pixel width and height, so each check
        // compares the art with the cell grid the drawing code cuts from it.
        fun size(path: String) = context.assets.open(path).use { BitmapFactory.decodeStream(it) }.let { it.width to it.height }
        val (tilesWide, tilesHigh) = size(room.tileset.imageSource)
        // The tileset image must hold at least one full row of its columns of tiles.
        assertTrue(tilesWide >= room.tileset.columns * room.tileset.tileWidth && tilesHigh >= room.tileset.tileHeight)
        val (gravyWide, gravyHigh) = size(GravySpriteSheetAssetPath)
        // The pet sheet must fit 4 by 13 cells of 32 pixels, and the mood emoji sheet below must
        // fit 7 by 7 cells of 16.
        assertTrue(gravyWide >= 4 * 32 && gravyHigh >= 13 * 32)
        val (emojiWide, emojiHigh) = size(MoodEmojiAssetPath)
        assertTrue(emojiWide >= 7 * 16 && emojiHigh >= 7 * 16)
        (tamagraviTreatOptions + tamagraviToyOptions).forEach { assertTrue(it.assetPath, size(it.assetPath).first > 0) }
    }

    @Test
    fun parserReadsFirstRootTilesetAndCsvCutToLayerSize() {
        // The tileset inside the group is skipped in favour of the root one, even though the root
        // one comes later. The CSV's newline and empty field are dropped and values past the 9
        // cells are cut, so 10 and 11 vanish.
        val parsed = map(
            layer("Floor", "1,2,\n3,,4,5,6,7,8,9,10,11"),
            """<group><tileset firstgid="9" tilewidth="4" tileheight="4" columns="1"><image source="b.png"/></tileset></group>""" +
                """<tileset firstgid="5" tilewidth="8" tileheight="8" columns="2"><image source="a.png"/></tileset>"""
        )
        assertEquals(TamagraviTileset(5, "a.png", 8, 8, 2), parsed.tileset)
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8, 9), parsed.layers.single().tiles)
        // tileAt(2, 1) reads index 1 * 3 + 2 = 5, which holds 6; coordinates outside the layer
        // give 0.
        assertEquals(6, parsed.layers.single().tileAt(2, 1))
        assertEquals(0, parsed.layers.single().tileAt(3, 3))
    }

    @Test
    fun walkingNeedsFloorAndNoBlockingOrFrontTile() {
        // Floor covers everything but (2, 2), Buildings blocks the centre (1, 1) and AlwaysFront
        // blocks (2, 1), which leaves six walkable tiles listed in row-major order.
        val room = map(layer("Floor", "1,1,1,1,1,1,1,1,0") + layer("Buildings", "0,0,0,0,2,0,0,0,0") + layer("AlwaysFront", "0,0,0,0,0,3,0,0,0"))
        assertEquals(listOf(RoomTile(0, 0), RoomTile(1, 0), RoomTile(2, 0), RoomTile(0, 1), RoomTile(0, 2), RoomTile(1, 2)), room.walkableTiles())
        assertFalse(room.isWalkable(RoomTile(-1, 0)))
        // Centre (1,1) is blocked: the nearest walkable tile wins, the first in row-major order on ties.
        assertEquals(RoomTile(1, 0), room.startingTile())
        val noFloor = map(layer("Floor", "0,0,0,0,0,0,0,0,0"))
        // With nothing walkable, the starting tile falls back to the centre (1, 1).
        assertEquals(RoomTile(1, 1), noFloor.startingTile())
        // Boxed in, Gravy stays put; otherwise he steps to a walkable orthogonal neighbour.
        assertEquals(RoomTile(1, 1), chooseWanderStep(noFloor, RoomTile(1, 1), Random(1)))
        // From (0, 1), the only walkable orthogonal neighbours are (0, 0) and (0, 2), since (1, 1)
        // is blocked; 21 seeds are expected to reach both of them and nothing else.
        assertEquals(setOf(RoomTile(0, 0), RoomTile(0, 2)), (0..20).map { chooseWanderStep(room, RoomTile(0, 1), Random(it)) }.toSet())
        // moveValue moves toward the target by at most the step. 0.45 is within 0.075 of 0.5, so
        // it lands exactly on 0.5, while 0 toward 3 only moves by 0.075.
        assertEquals(0.5f, moveValue(0.45f, 0.5f, 0.075f))
        assertEquals(0.075f, moveValue(0f, 3f, 0.075f))
    }
}
