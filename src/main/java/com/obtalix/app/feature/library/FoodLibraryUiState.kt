/*
 * Holds the food library screen's state: foods split into safe, careful and still-learning lists,
 * plus meal templates, custom triggers, education topics, recipes and an ingredient count. Every
 * field defaults to empty or zero.
 */
package com.obtalix.app.feature.library

import com.obtalix.app.domain.model.ConditionEducationTopic
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.Recipe

data class FoodLibraryUiState(
    val safe: List<FoodEvidence> = emptyList(),
    val careful: List<FoodEvidence> = emptyList(),
    val stillLearning: List<FoodEvidence> = emptyList(),
    val mealTemplates: List<MealCatalogItem> = emptyList(),
    val customTriggers: List<CustomFoodTrigger> = emptyList(),
    val educationTopics: List<ConditionEducationTopic> = emptyList(),
    val recipes: List<Recipe> = emptyList(),
    val catalogIngredientCount: Int = 0
)
