/*
 * Two rating scale kinds, visible only inside this module.
 */
package com.obtalix.app.feature.common

internal enum class RatingEmotionScale {
    PositiveHigh,
    DistressHigh,
}
