/*
 * Exposes a stream of trend insights that is recomputed from the latest meals, symptoms and
 * wellness entries.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.TrendInsight
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.WellnessRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveTrendInsightsUseCase(
    private val mealRepository: MealRepository,
    private val symptomRepository: SymptomRepository,
    private val wellnessRepository: WellnessRepository
) {
    /**
     * combine emits nothing until each of the three flows has emitted once. After that, it
     * recalculates the whole list whenever any of them emits.
     */
    operator fun invoke(): Flow<List<TrendInsight>> =
        combine(
            mealRepository.observeMeals(),
            symptomRepository.observeSymptoms(),
            wellnessRepository.observeWellnessEntries()
        ) { meals, symptoms, wellnessEntries ->
            TrendInsightCalculator.calculate(meals, symptoms, wellnessEntries)
        }
}
