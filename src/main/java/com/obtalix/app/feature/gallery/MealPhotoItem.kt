/*
 * Pairs one meal with the symptom entries linked to it, for gallery display.
 */
package com.obtalix.app.feature.gallery

import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry

data class MealPhotoItem(
    val meal: MealEntry,
    val linkedSymptoms: List<SymptomEntry>
)
