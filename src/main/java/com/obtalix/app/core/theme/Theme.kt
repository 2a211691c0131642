/*
 * Builds the app's Material 3 theme: a fixed light color scheme from the palette, five rounded
 * shapes and ObtaLixTypography, which ObtaLixTheme hands to MaterialTheme for the content it
 * wraps.
 */
package com.obtalix.app.core.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Cocoa is the on-color for every role set here except onSurfaceVariant, which takes CocoaMuted;
 * outline roles use Oat and Mist, and any role not listed keeps the library's light default.
 */
private val LightColors: ColorScheme = lightColorScheme(
    primary = PetalPink,
    onPrimary = Cocoa,
    primaryContainer = PetalPink,
    onPrimaryContainer = Cocoa,
    secondary = Mint,
    onSecondary = Cocoa,
    secondaryContainer = Mint,
    onSecondaryContainer = Cocoa,
    tertiary = Butter,
    onTertiary = Cocoa,
    background = Cream,
    onBackground = Cocoa,
    surface = Cloud,
    onSurface = Cocoa,
    surfaceVariant = Mist,
    onSurfaceVariant = ColorTokens.CocoaMuted,
    outline = Oat,
    outlineVariant = Mist
)

/**
 * Corner radius grows 2 dp per step, from 6 dp for extraSmall to 14 dp for extraLarge.
 */
private val ObtaLixShapes = Shapes(
    extraSmall = RoundedCornerShape(6.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(10.dp),
    large = RoundedCornerShape(12.dp),
    extraLarge = RoundedCornerShape(14.dp)
)

// Only the light scheme exists; darkTheme is accepted but not used.
@Composable
fun ObtaLixTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = LightColors,
        shapes = ObtaLixShapes,
        typography = ObtaLixTypography,
        content = content
    )
}
