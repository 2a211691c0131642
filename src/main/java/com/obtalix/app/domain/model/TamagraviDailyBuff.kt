/*
 * Defines daily buffs, each with a label and a description. STORY_GLOW is the only one.
 */
package com.obtalix.app.domain.model

enum class TamagraviDailyBuff(
    val label: String,
    val description: String
) {
    STORY_GLOW(
        label = "Story glow",
        description = "Gravy feels soothed by today's story."
    )
}
