/*
 * Lists pet interactions, each with a label, a point cost and a message. pointCost is a plain Int
 * with no range check.
 */
package com.obtalix.app.domain.model

enum class TamagraviInteraction(
    val label: String,
    val pointCost: Int,
    val message: String
) {
    /**
     * Costs range from 3 points for PET to 15 points for TOY.
     */
    FEED("Feed a treat", 8, "Gravy enjoyed a tiny gentle treat."),
    GROOM("Groom", 5, "Gravy looks extra tidy now."),
    PLAY("Play time", 4, "Gravy had a sweet little play break."),
    PET("Pet Gravy", 3, "Gravy soaked up the soft pets."),
    TOY("Give a toy", 15, "Gravy tucked the new toy nearby."),
    BATH("Bath", 6, "Gravy is fresh, fluffy, and comfy."),
    READ_STORY(
        label = "Read Gravy a story",
        pointCost = 7,
        message = "Gravy curled up for story time and feels extra cozy today."
    )
}
