/*
 * Groups the room map with the tileset, Gravy and emoji bitmaps.
 */
package com.obtalix.app.feature.tamagravi

import android.graphics.Bitmap

internal data class TamagraviRoomAssets(
    val map: TamagraviRoomMap,
    val tilesetBitmap: Bitmap,
    val gravyBitmap: Bitmap,
    val emojiBitmap: Bitmap
)
