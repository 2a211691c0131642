/*
 * Defines the moods the state can show; each pairs a display label with a sprite row and column,
 * and TamagraviState.mood picks one by happiness.
 */
package com.obtalix.app.domain.model

enum class TamagraviMood(
    val label: String,
    val spriteRow: Int,
    val spriteColumn: Int,
) {
    SPARKLY(label = "sparkly", spriteRow = 3, spriteColumn = 2),
    COZY(label = "cozy", spriteRow = 0, spriteColumn = 6),
    HOPEFUL(label = "hopeful", spriteRow = 0, spriteColumn = 0),
    NEEDS_CARE(label = "ready for a little care", spriteRow = 6, spriteColumn = 2),
}
