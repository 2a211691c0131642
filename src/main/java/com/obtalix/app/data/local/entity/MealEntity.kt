/*
 * Holds one logged meal as an immutable value: time, type, title, preparation, fat level, review
 * status, enzyme use, medications, photo, ratings, reaction, foods, notes and tags.
 */
package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.EnzymeTiming
import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.PreparationMethod
import java.time.Instant

/**
 * Only id, medications and medicationNote have defaults; photoUri and the five ratings are
 * nullable, so an unset value is null rather than a number.
 */
data class MealEntity(
    val id: Long = 0,
    val loggedAt: Instant,
    val mealType: MealType,
    val title: String,
    val portionNote: String,
    val locationType: MealLocationType,
    val preparationMethod: PreparationMethod,
    val preparationNotes: String,
    val fatLevel: FatLevel,
    val reviewStatus: MealReviewStatus,
    val enzymeTaken: Boolean,
    val enzymeTiming: EnzymeTiming,
    val enzymeDoseNote: String,
    val medications: List<String> = emptyList(),
    val medicationNote: String = "",
    val photoUri: String?,
    val tasteRating: Int?,
    val energyRating: Int?,
    val stressRating: Int?,
    val moodRating: Int?,
    val sleepRating: Int?,
    val reactionEmoji: String,
    val foods: List<String>,
    val notes: String,
    val tags: List<String>,
)
