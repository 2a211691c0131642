/*
 * Keeps a live list of recipes for the screen and saves new ones. The text the user types is split
 * on commas and newlines into clean ingredient and tag lists. Each save writes the recipe first
 * and then a custom meal with the same name and ingredients.
 */
package com.obtalix.app.feature.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.repository.FoodCatalogRepository
import com.obtalix.app.domain.repository.RecipeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RecipesViewModel(
    private val recipeRepository: RecipeRepository,
    private val foodCatalogRepository: FoodCatalogRepository
) : ViewModel() {
    /**
     * Shows an empty RecipesUiState() until the first list arrives. The upstream stays active for
     * 5 seconds after the last collector leaves.
     */
    val uiState: StateFlow<RecipesUiState> = recipeRepository.observeRecipes()
        .map { RecipesUiState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RecipesUiState())

    fun saveRecipe(
        name: String,
        ingredientsText: String,
        preparationMethod: String,
        tagsText: String,
        photoUri: String,
        instructions: String
    ) {
        // A blank name drops the save silently, and nothing is written.
        if (name.isBlank()) return

        // For example, "Rice, rice\nBeans, " becomes ["Rice", "Beans"], since the first spelling
        // wins among case-insensitive duplicates.
        val ingredients = ingredientsText
            .split(",", "\n")
            .map(String::trim)
            .filter(String::isNotBlank)
            .distinctBy(String::lowercase)

        viewModelScope.launch {
            val tags = tagsText
                .split(",", "\n")
                .map(String::trim)
                .filter(String::isNotBlank)
                .distinctBy(String::lowercase)

            recipeRepository.saveRecipe(
                Recipe(
                    name = name,
                    ingredients = ingredients,
                    preparationMethod = preparationMethod,
                    tags = tags,
                    photoUri = photoUri,
                    instructions = instructions
                )
            )
            // Runs only after saveRecipe returns, so an exception there skips the catalog entry.
            foodCatalogRepository.saveCustomMeal(
                name = name, ingredients = ingredients.map { MealCatalogIngredient(it) }
            )
        }
    }
}
