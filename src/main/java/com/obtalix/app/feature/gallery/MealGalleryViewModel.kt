/*
 * Merges the meal and symptom streams into one gallery state. Only meals with a non-blank photo
 * URI are kept, they are ordered newest first, and each is paired with the symptoms linked to it.
 */
package com.obtalix.app.feature.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.SymptomRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MealGalleryViewModel(
    mealRepository: MealRepository,
    symptomRepository: SymptomRepository
) : ViewModel() {
    val uiState: StateFlow<MealGalleryUiState> = combine(
        mealRepository.observeMeals(),
        symptomRepository.observeSymptoms()
    ) { meals, symptoms ->
        val symptomsByMealId = symptoms.groupBy { symptom -> symptom.linkedMealId }
        val photos = meals
            .filter { meal -> !meal.photoUri.isNullOrBlank() }
            .sortedByDescending { meal -> meal.loggedAt }
            .map { meal -> MealPhotoItem(meal, symptomsByMealId[meal.id].orEmpty()) }
        MealGalleryUiState(photos = photos)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = MealGalleryUiState()
    )
}
