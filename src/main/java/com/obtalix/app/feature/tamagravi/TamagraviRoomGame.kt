/*
 * Renders an animated tile room with a wandering pet sprite in Jetpack Compose, plus two small
 * pixel-art icon composables. TamagraviRoomGame loads the map, tileset, sprite sheet and emoji
 * sheet on Dispatchers.IO and shows an empty framed box until they arrive. It then runs a 90 ms
 * loop that advances the pose, bumps a frame counter and, once the pet has arrived and a random
 * pause has passed, picks a walkable neighbour tile. Each frame draws the under-pet layers, the
 * pet, an optional mood bubble and then the front layers, all through one viewport that scales and
 * centers square tiles. A tap on the sprite or the accessibility click action shows the bubble,
 * which hides itself after 2.2 seconds.
 */
package com.obtalix.app.feature.tamagravi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.obtalix.app.core.theme.Oat
import com.obtalix.app.domain.model.TamagraviMood
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Edge in pixels of one cell in the mood emoji sheet, shared by the room bubble and MoodPixelIcon.
 */
private const val EmojiSpriteSize = 16
/**
 * Edge in pixels of one cell in the pet sprite sheet; each cell is stretched to one tile when
 * drawn.
 */
private const val GravySpriteSize = 32

@Composable
fun TamagraviRoomGame(
    mood: TamagraviMood,
    moodRevealSignal: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on context, so the bitmaps are decoded once per context; the map is read first because
    // the tileset image path comes from it.
    val assets by produceState<TamagraviRoomAssets?>(initialValue = null, context) {
        value = withContext(Dispatchers.IO) {
            val assetManager = context.assets
            val map = assetManager.loadTamagraviRoomMap()
            val tileset = assetManager.open(map.tileset.imageSource).use { BitmapFactory.decodeStream(it) }
            val gravy = assetManager.open(GravySpriteSheetAssetPath).use { BitmapFactory.decodeStream(it) }
            val emoji = assetManager.open(MoodEmojiAssetPath).use { BitmapFactory.decodeStream(it) }
            TamagraviRoomAssets(map, tileset, gravy, emoji)
        }
    }
    // The placeholder uses the same background and border as the canvas below, and the early
    // return means every state holder after this exists only once loading is done.
    val loadedAssets = assets ?: run {
        Box(
            modifier = modifier
                .aspectRatio(12f / 13f)
                .background(Color(0xFFFFF7EC), RoundedCornerShape(14.dp))
                .border(1.dp, Oat, RoundedCornerShape(14.dp))
        )
        return
    }

    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Keyed on the map, so a new map puts the pet back on its starting tile, with the target set
    // equal to the position.
    var pose by remember(loadedAssets.map) {
        val start = loadedAssets.map.startingTile()
        mutableStateOf(GravyPose(start.x.toFloat(), start.y.toFloat(), start.x.toFloat(), start.y.toFloat()))
    }
    var showMoodBubble by remember { mutableStateOf(false) }
    var animationFrame by remember { mutableIntStateOf(0) }
    // The tap handler is not restarted when the pose changes, so it reads the latest pose through
    // this updated state rather than a captured copy.
    val currentPose by rememberUpdatedState(pose)

    // Every new positive signal value reopens the bubble; a zero value, as at startup, leaves it
    // hidden.
    LaunchedEffect(moodRevealSignal) {
        if (moodRevealSignal > 0) {
            showMoodBubble = true
        }
    }

    // Keyed on the flag itself, so setting it true while it is already true does not restart the
    // 2.2 s timer, because the key has not changed.
    LaunchedEffect(showMoodBubble) {
        if (showMoodBubble) {
            delay(2_200)
            showMoodBubble = false
        }
    }

    // Lives as long as the map; about 11 ticks a second drive both movement and sprite animation.
    LaunchedEffect(loadedAssets.map) {
        val random = Random(System.currentTimeMillis())
        // Starts at zero, so the first arrival plans a step at once.
        var nextPlanningAtMillis = 0L
        while (true) {
            delay(90)
            val nowMillis = System.currentTimeMillis()
            pose = pose.advanceTowardTarget()
            animationFrame += 1

            // A new step needs both arrival and the pause deadline; between the two, the pet idles
            // on its tile.
            if (pose.hasArrived && nowMillis >= nextPlanningAtMillis) {
                // Rounding turns the float position into the tile it stands on.
                val currentTile = RoomTile(pose.tileX.roundToInt(), pose.tileY.roundToInt())
                val next = chooseWanderStep(loadedAssets.map, currentTile, random)
                pose = pose.copy(
                    targetTileX = next.x.toFloat(),
                    targetTileY = next.y.toFloat(),
                    direction = directionBetween(currentTile, next, pose.direction)
                )
                // The pause runs from 650 to 1899 ms, because nextLong excludes its upper bound.
                // It is counted from planning time, so it overlaps the walk itself.
                nextPlanningAtMillis = nowMillis + random.nextLong(650L, 1_900L)
            }
        }
    }

    // The aspect ratio follows the map's tile counts; for example, a 12 by 13 map gives 12/13.
    Canvas(
        modifier = modifier
            .aspectRatio(loadedAssets.map.width.toFloat() / loadedAssets.map.height.toFloat())
            .background(Color(0xFFFFF7EC), RoundedCornerShape(14.dp))
            .border(1.dp, Oat, RoundedCornerShape(14.dp))
            .onSizeChanged { canvasSize = it }
            .semantics(mergeDescendants = false) {
                role = Role.Button
                contentDescription = "Tamagravi room. Tap Gravy to see his current mood."
                onClick(label = "Show Gravy's mood") {
                    showMoodBubble = true
                    true
                }
            }
            .pointerInput(loadedAssets.map, canvasSize) {
                detectTapGestures { offset ->
                    val viewport = roomViewport(
                        size = Size(canvasSize.width.toFloat(), canvasSize.height.toFloat()),
                        map = loadedAssets.map
                    )
                    if (tapHitsGravy(offset, currentPose, viewport)) {
                        showMoodBubble = true
                    }
                }
            }
    ) {
        // Built the same way as in the tap handler, so taps and drawing agree on where each tile
        // sits.
        val viewport = roomViewport(size, loadedAssets.map)
        // Anti-aliasing and bitmap filtering are off, so scaled pixel art stays sharp instead of
        // blurred.
        val paint = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = false
        }

        // The draw order gives depth: the front layers drawn last can cover both the pet and the
        // bubble.
        loadedAssets.map.getUnderPetLayers().forEach { layer ->
            drawTileLayer(layer, loadedAssets.map, loadedAssets.tilesetBitmap, viewport, paint)
        }
        drawGravy(loadedAssets.gravyBitmap, pose, animationFrame, viewport, paint)
        if (showMoodBubble) {
            drawMoodBubble(loadedAssets.emojiBitmap, mood, pose, viewport, paint)
        }
        loadedAssets.map.getFrontLayers().forEach { layer ->
            drawTileLayer(layer, loadedAssets.map, loadedAssets.tilesetBitmap, viewport, paint)
        }
    }
}

/**
 * Draws the whole asset stretched to 42 dp. A throwing open or decode becomes null through
 * runCatching, and a null bitmap draws nothing.
 */
@Composable
fun AssetPixelIcon(
    assetPath: String,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val bitmap = remember(assetPath, context) {
        runCatching {
            context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    }

    Canvas(
        modifier = modifier
            .size(42.dp)
            .semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
            }
    ) {
        bitmap?.let { asset ->
            val paint = Paint().apply {
                isAntiAlias = false
                isFilterBitmap = false
            }
            drawContext.canvas.nativeCanvas.drawBitmap(
                asset,
                Rect(0, 0, asset.width, asset.height),
                RectF(0f, 0f, size.width, size.height),
                paint
            )
        }
    }
}

/**
 * Draws one 16-pixel emoji cell at 38 dp. For example, spriteColumn 2 and spriteRow 1 read source
 * x 32 to 48 and y 16 to 32.
 */
@Composable
fun MoodPixelIcon(
    mood: TamagraviMood,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Each call site remembers its own decoded sheet per context, separate from the room's copy.
    val emojiSheet = remember(context) {
        runCatching {
            context.assets.open(MoodEmojiAssetPath).use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    }

    Canvas(modifier = modifier.size(38.dp)) {
        emojiSheet?.let { sheet ->
            val paint = Paint().apply {
                isAntiAlias = false
                isFilterBitmap = false
            }
            val sourceX = mood.spriteColumn * EmojiSpriteSize
            val sourceY = mood.spriteRow * EmojiSpriteSize
            drawContext.canvas.nativeCanvas.drawBitmap(
                sheet,
                Rect(sourceX, sourceY, sourceX + EmojiSpriteSize, sourceY + EmojiSpriteSize),
                RectF(0f, 0f, size.width, size.height),
                paint
            )
        }
    }
}

/**
 * Keeps the four orthogonal neighbours that are walkable and picks one uniformly with the given
 * Random. If none is walkable it returns the current tile, so the pet stays put and the loop
 * replans after the next pause.
 */
internal fun chooseWanderStep(
    map: TamagraviRoomMap,
    currentTile: RoomTile,
    random: Random
): RoomTile {
    val candidates = listOf(
        RoomTile(currentTile.x, currentTile.y + 1),
        RoomTile(currentTile.x + 1, currentTile.y),
        RoomTile(currentTile.x - 1, currentTile.y),
        RoomTile(currentTile.x, currentTile.y - 1)
    ).filter { map.isWalkable(it) }

    return candidates.randomOrNull(random) ?: currentTile
}

/**
 * Fits square tiles: the tile size is the smaller per-tile share of width and height, and the
 * leftover space is split evenly. For example, a 600x700 canvas and a 12x13 map give min(50, 53.8)
 * = 50, a drawn area of 600x650, and offsets of 0 and 25.
 */
private fun roomViewport(size: Size, map: TamagraviRoomMap): RoomViewport {
    val tileSize = min(size.width / map.width.toFloat(), size.height / map.height.toFloat())
    val drawnWidth = tileSize * map.width
    val drawnHeight = tileSize * map.height
    return RoomViewport(
        offsetX = (size.width - drawnWidth) / 2f,
        offsetY = (size.height - drawnHeight) / 2f,
        tileSize = tileSize
    )
}

// The hit box is larger than one tile so taps on the visible sprite count.
private fun tapHitsGravy(tap: Offset, pose: GravyPose, viewport: RoomViewport): Boolean {
    // For example, tileSize 50 at tile (2, 3) with zero offsets gives x from 92.5 to 170 and y
    // from 110 to 202.5.
    val spriteLeft = viewport.offsetX + (pose.tileX * viewport.tileSize) - (viewport.tileSize * 0.15f)
    val spriteTop = viewport.offsetY + (pose.tileY * viewport.tileSize) - (viewport.tileSize * 0.80f)
    val spriteWidth = viewport.tileSize * 1.55f
    val spriteHeight = viewport.tileSize * 1.85f
    return tap.x in spriteLeft..(spriteLeft + spriteWidth) &&
        tap.y in spriteTop..(spriteTop + spriteHeight)
}

/**
 * Never overshoots: it snaps to the target once the gap is within step. Because delta is clamped
 * to ±1, gaps of one unit or more move a full step, while smaller gaps move step times the gap.
 * For example, 0 to 1 with step 0.25 goes 0.25, 0.4375, 0.578 and so on, until the gap drops to
 * 0.25 and it snaps.
 */
internal fun moveValue(current: Float, target: Float, step: Float): Float {
    val delta = target - current
    return if (delta.absoluteValue <= step) target else current + (step * delta.coerceIn(-1f, 1f))
}

/**
 * A vertical change wins over a horizontal one. Equal tiles keep the fallback, so a pet that stays
 * put keeps facing the same way.
 */
private fun directionBetween(
    from: RoomTile,
    to: RoomTile,
    fallback: GravyDirection
): GravyDirection = when {
    to.y > from.y -> GravyDirection.Down
    to.y < from.y -> GravyDirection.Up
    to.x > from.x -> GravyDirection.Right
    to.x < from.x -> GravyDirection.Left
    else -> fallback
}

private fun DrawScope.drawTileLayer(
    layer: TamagraviRoomLayer,
    map: TamagraviRoomMap,
    tilesetBitmap: Bitmap,
    viewport: RoomViewport,
    paint: Paint
) {
    for (localY in 0 until layer.height) {
        for (localX in 0 until layer.width) {
            val gid = layer.tileAt(localX, localY)
            // A gid of 0 marks an empty cell, and gids below firstGid map to no tile in this
            // tileset, so both are skipped.
            if (gid == 0) continue
            val tileIndex = gid - map.tileset.firstGid
            if (tileIndex < 0) continue

            // Turns the index into a grid cell; for example, index 13 with 8 columns is column 5,
            // row 1.
            val sourceColumn = tileIndex % map.tileset.columns
            val sourceRow = tileIndex / map.tileset.columns
            val sourceX = sourceColumn * map.tileset.tileWidth
            val sourceY = sourceRow * map.tileset.tileHeight
            val targetX = viewport.offsetX + (localX * viewport.tileSize)
            val targetY = viewport.offsetY + (localY * viewport.tileSize)

            drawContext.canvas.nativeCanvas.drawBitmap(
                tilesetBitmap,
                Rect(sourceX, sourceY, sourceX + map.tileset.tileWidth, sourceY + map.tileset.tileHeight),
                RectF(targetX, targetY, targetX + viewport.tileSize, targetY + viewport.tileSize),
                paint
            )
        }
    }
}

private fun DrawScope.drawGravy(
    gravyBitmap: Bitmap,
    pose: GravyPose,
    animationFrame: Int,
    viewport: RoomViewport,
    paint: Paint
) {
    val row = gravySpriteRow(pose.direction, moving = !pose.hasArrived, animationFrame = animationFrame)
    // An idle pet uses column 0. A walking pet advances one column every 3 ticks across 4 frames;
    // for example, frame 10 gives (10 / 3) % 4 = column 3.
    val col = if (pose.hasArrived) 0 else (animationFrame / 3) % 4
    val spriteLeft = viewport.offsetX + (pose.tileX * viewport.tileSize)
    // Shifted up 0.22 tile from its tile's top edge, still drawn one tile square.
    val spriteTop = viewport.offsetY + (pose.tileY * viewport.tileSize) - (viewport.tileSize * 0.22f)
    val sourceX = col * GravySpriteSize
    val sourceY = row * GravySpriteSize

    drawContext.canvas.nativeCanvas.drawBitmap(
        gravyBitmap,
        Rect(sourceX, sourceY, sourceX + GravySpriteSize, sourceY + GravySpriteSize),
        RectF(spriteLeft, spriteTop, spriteLeft + viewport.tileSize, spriteTop + viewport.tileSize),
        paint
    )
}

private fun DrawScope.drawMoodBubble(
    emojiBitmap: Bitmap,
    mood: TamagraviMood,
    pose: GravyPose,
    viewport: RoomViewport,
    paint: Paint
) {
    // The bubble is 0.72 tile wide and sits 0.13 tile right of the tile's left edge and 0.95 tile
    // above its top. The clamp at 0 keeps it from going above the canvas top on the first rows.
    val bubbleSize = viewport.tileSize * 0.72f
    val bubbleX = viewport.offsetX + (pose.tileX * viewport.tileSize) + (viewport.tileSize * 0.13f)
    val bubbleY = (viewport.offsetY + (pose.tileY * viewport.tileSize) - (viewport.tileSize * 0.95f))
        .coerceAtLeast(0f)
    val sourceX = mood.spriteColumn * EmojiSpriteSize
    val sourceY = mood.spriteRow * EmojiSpriteSize

    // The backing rectangle pads the emoji by 12 percent of the bubble size on each side, with
    // corner radii of 18 percent.
    drawContext.canvas.nativeCanvas.drawRoundRect(
        RectF(
            bubbleX - (bubbleSize * 0.12f),
            bubbleY - (bubbleSize * 0.12f),
            bubbleX + bubbleSize + (bubbleSize * 0.12f),
            bubbleY + bubbleSize + (bubbleSize * 0.12f)
        ),
        bubbleSize * 0.18f,
        bubbleSize * 0.18f,
        Paint().apply {
            // An alpha of 232 out of 255 leaves the backing nearly opaque.
            color = android.graphics.Color.argb(232, 255, 248, 235)
            isAntiAlias = false
        }
    )
    drawContext.canvas.nativeCanvas.drawBitmap(
        emojiBitmap,
        Rect(sourceX, sourceY, sourceX + EmojiSpriteSize, sourceY + EmojiSpriteSize),
        RectF(bubbleX, bubbleY, bubbleX + bubbleSize, bubbleY + bubbleSize),
        paint
    )
}

/**
 * Idle rows are 0 to 3 by facing, in the order Down, Right, Left, Up. Walking rows come in pairs
 * from 5 upward in the order Down, Left, Right, Up.
 */
private fun gravySpriteRow(
    direction: GravyDirection,
    moving: Boolean,
    animationFrame: Int
): Int = if (!moving) {
    when (direction) {
        GravyDirection.Down -> 0
        GravyDirection.Right -> 1
        GravyDirection.Left -> 2
        GravyDirection.Up -> 3
    }
} else {
    // Alternates every 4 ticks; for example, Right while moving at frame 5 gives walkFrame (5 / 4)
    // % 2 = 1, so row 10.
    val walkFrame = (animationFrame / 4) % 2
    when (direction) {
        GravyDirection.Down -> 5 + walkFrame
        GravyDirection.Left -> 7 + walkFrame
        GravyDirection.Right -> 9 + walkFrame
        GravyDirection.Up -> 11 + walkFrame
    }
}
