package com.obtalix.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obtalix.app.domain.model.WellnessCategory
import java.time.Instant

/** Wellness layer — mental health and wellness. */
@Entity(tableName = "wellness_entries")
data class WellnessEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val category: WellnessCategory,
    val type: String,
    val rating: Int,
    val startTime: Instant,
    val endTime: Instant?,
    val emoji: String,
    val notes: String,
)
