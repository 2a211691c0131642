/*
 * Builds the meal detail state from three repository flows and lets the screen set the meal's
 * review status, using the meal held in that state.
 */
package com.obtalix.app.feature.mealdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.SymptomRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MealDetailViewModel(
    mealId: Long,
    private val mealRepository: MealRepository,
    symptomRepository: SymptomRepository,
    checkInRepository: CheckInRepository,
) : ViewModel() {
    /**
     * combine waits until all three flows have emitted once, then rebuilds the state on any
     * emission; symptoms are filtered here to those linked to this meal.
     */
    val uiState = combine(
        mealRepository.observeMeal(mealId),
        symptomRepository.observeSymptoms(),
        checkInRepository.observeCheckInsForMeal(mealId),
    ) { meal, symptoms, checkIns ->
        MealDetailUiState(
            meal = meal,
            linkedSymptoms = symptoms.filter { it.linkedMealId == mealId },
            checkIns = checkIns,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MealDetailUiState())

    fun markReviewStatus(status: MealReviewStatus) {
        // Returns without writing while the meal is null, for example before the first combined
        // emission.
        val meal = uiState.value.meal ?: return
        viewModelScope.launch {
            mealRepository.updateMealReviewStatus(meal, status)
        }
    }
}
