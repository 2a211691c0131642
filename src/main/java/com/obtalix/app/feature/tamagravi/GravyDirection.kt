/*
 * Lists the four directions a pose can face; GravyPose defaults to Down.
 */
package com.obtalix.app.feature.tamagravi

enum class GravyDirection {
    Down,
    Right,
    Left,
    Up
}
