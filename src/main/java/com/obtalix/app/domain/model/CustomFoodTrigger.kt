/*
 * A user-named food trigger, optionally tied to a condition; createdAt defaults to construction
 * time.
 */
package com.obtalix.app.domain.model

import java.time.Instant

data class CustomFoodTrigger(
    val id: Long = 0,
    val name: String,
    val condition: DigestiveCondition? = null,
    val reactionNote: String = "",
    val createdAt: Instant = Instant.now(),
)
