/*
 * Named ARGB colors, all fully opaque (alpha FF), forming the palette that Theme.kt and Type.kt
 * map onto Material color roles and text styles.
 */
package com.obtalix.app.core.theme

import androidx.compose.ui.graphics.Color

val Cream = Color(0xFFFFF8EF)
val Peach = Color(0xFFF6C9B7)
val PetalPink = Color(0xFFF5B8CE)
val Rose = Color(0xFFB9577A)
val Mint = Color(0xFFC9E7D8)
val Sage = Color(0xFF5D8E7B)
val Butter = Color(0xFFFFE3A5)
val Cocoa = Color(0xFF423239)
val LavenderMist = Color(0xFFE5DDF4)
val Cloud = Color(0xFFFFFCF7)
val Mist = Color(0xFFF2ECE3)
val Oat = Color(0xFFE8DACB)
val InkSoft = Color(0xFF5D4B52)
