/*
 * Sets the app's text styles with color built in: Cocoa for headings, titles, bodyLarge and
 * labelLarge, and InkSoft for bodyMedium alone; styles not listed keep Material 3 defaults.
 */
package com.obtalix.app.core.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Sizes step down 34, 28, 22, 18, 16 and 14 sp, with line height 6 sp above size except labelLarge
 * at 4; because each style carries a color, Text using them shows that color rather than the
 * surrounding content color unless the caller passes one.
 */
val ObtaLixTypography = Typography(
    headlineLarge = TextStyle(
        color = Cocoa,
        fontSize = 34.sp,
        lineHeight = 40.sp,
        fontWeight = FontWeight.Bold
    ),
    headlineMedium = TextStyle(
        color = Cocoa,
        fontSize = 28.sp,
        lineHeight = 34.sp,
        fontWeight = FontWeight.SemiBold
    ),
    titleLarge = TextStyle(
        color = Cocoa,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        fontWeight = FontWeight.SemiBold
    ),
    titleMedium = TextStyle(
        color = Cocoa,
        fontSize = 18.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.SemiBold
    ),
    bodyLarge = TextStyle(
        color = Cocoa,
        fontSize = 16.sp,
        lineHeight = 22.sp,
        fontWeight = FontWeight.Medium
    ),
    bodyMedium = TextStyle(
        color = InkSoft,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Medium
    ),
    labelLarge = TextStyle(
        color = Cocoa,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
)
