/*
 * Holds the meal detail screen's data; the defaults mean nothing is loaded yet, with meal null and
 * both lists empty.
 */
package com.obtalix.app.feature.mealdetail

import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry

data class MealDetailUiState(
    val meal: MealEntry? = null,
    val linkedSymptoms: List<SymptomEntry> = emptyList(),
    val checkIns: List<MealCheckIn> = emptyList(),
)
