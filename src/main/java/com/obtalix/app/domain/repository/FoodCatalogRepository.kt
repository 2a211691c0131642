/*
 * Contract for the food catalog: readers observe the whole catalog as one FoodCatalogSnapshot
 * Flow, while suspending writes record per-condition safety overrides for ingredients and add
 * custom triggers, ingredients and meals.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodCatalogSnapshot
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealEntry
import kotlinx.coroutines.flow.Flow

interface FoodCatalogRepository {
    fun observeCatalog(): Flow<FoodCatalogSnapshot>
    /**
     * Only the ingredient name, condition and safety level must be given, because the note
     * defaults to an empty string.
     */
    suspend fun saveOverride(
        ingredientName: String,
        condition: DigestiveCondition,
        safetyLevel: FoodSafetyLevel,
        note: String = ""
    )
    suspend fun addCustomTrigger(
        trigger: CustomFoodTrigger
    )
    /**
     * The group defaults to FoodGroup.OTHER when the caller passes only a name.
     */
    suspend fun saveCustomIngredient(
        name: String,
        group: FoodGroup = FoodGroup.OTHER
    )
    suspend fun saveCustomMeal(name: String, ingredients: List<MealCatalogIngredient>)
    /**
     * Takes a whole logged MealEntry, unlike saveCustomMeal, which takes a name and an ingredient
     * list.
     */
    suspend fun saveMealAsCustomTemplate(meal: MealEntry)
}
