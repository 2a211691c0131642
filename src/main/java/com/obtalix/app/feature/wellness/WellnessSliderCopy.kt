/*
 * Bundles a rating slider's end labels, emotion scale and an optional midpoint label, which
 * defaults to null.
 */
package com.obtalix.app.feature.wellness

import com.obtalix.app.feature.common.RatingEmotionScale

internal data class WellnessSliderCopy(
    val lowLabel: String,
    val highLabel: String,
    val scale: RatingEmotionScale,
    val midpointLabel: String? = null,
)
