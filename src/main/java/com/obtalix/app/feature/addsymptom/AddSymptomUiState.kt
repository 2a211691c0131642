/*
 * Read-only state snapshot whose fields all have defaults, so a fresh instance starts with no
 * selected meal and no placeholders.
 */
package com.obtalix.app.feature.addsymptom

import com.obtalix.app.domain.model.MealEntry

data class AddSymptomUiState(
    val meals: List<MealEntry> = emptyList(),
    val selectedMealId: Long? = null,
    val form: AddSymptomForm = AddSymptomForm(),
    val entryPlaceholders: AddSymptomEntryPlaceholders? = null,
    val commonSymptoms: List<String> = commonSymptomTypes,
)
