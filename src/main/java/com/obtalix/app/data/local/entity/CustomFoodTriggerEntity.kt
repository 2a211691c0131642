/*
 * Describes one custom_food_triggers row: a food name, an optional condition, a reaction note and
 * a creation Instant; an id of 0 gets generated.
 */
package com.obtalix.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obtalix.app.domain.model.DigestiveCondition
import java.time.Instant

@Entity(tableName = "custom_food_triggers")
data class CustomFoodTriggerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val condition: DigestiveCondition?,
    val reactionNote: String,
    val createdAt: Instant
)
