package com.obtalix.app.feature.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.model.educationTopicsForConditionNames
import com.obtalix.app.domain.repository.FoodCatalogRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.RecipeRepository
import com.obtalix.app.domain.repository.SymptomRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FoodLibraryViewModel(
    mealRepository: MealRepository,
    symptomRepository: SymptomRepository,
    private val foodCatalogRepository: FoodCatalogRepository,
    preferencesRepository: PreferencesRepository,
    private val recipeRepository: RecipeRepository
) : ViewModel() {
    /**
     * combine waits for every one of the five flows to emit once, so the default
     * FoodLibraryUiState() shows until then. WhileSubscribed(5_000) keeps the sources collected
     * for 5 seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<FoodLibraryUiState> = combine(
        mealRepository.observeMeals(),
        symptomRepository.observeSymptoms(),
        foodCatalogRepository.observeCatalog(),
        preferencesRepository.observePreferences(),
        recipeRepository.observeRecipes()
    ) { meals, symptoms, catalog, preferences, recipes ->
        calculateFoodEvidence(meals, symptoms).copy(
            mealTemplates = catalog.mealTemplates,
            customTriggers = catalog.customTriggers,
            educationTopics = educationTopicsForConditionNames(preferences.conditions),
            recipes = recipes,
            catalogIngredientsCount = catalog.ingredients.size
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FoodLibraryUiState())

    fun saveCustomFood(name: String, ingredientsText: String) {
        viewModelScope.launch {
            // Commas and newlines both separate items, and duplicates are dropped ignoring case
            // while the first spelling is kept. For example, "Rice, rice\n ,Beans" gives ["Rice",
            // "Beans"].
            val ingredients = ingredientsText.split(",", "\n")
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase() }

            foodCatalogRepository.saveCustomMeal(
                name = name,
                ingredients = ingredients.map { MealCatalogIngredient(it) }
            )
        }
    }

    fun saveRecipe(
        name: String,
        ingredientsText: String,
        preparationMethod: String,
        tagsText: String,
        photoUri: String,
        instructions: String
    ) {
        // A blank name returns before anything is parsed or saved.
        if (name.isBlank()) return
        val ingredients = ingredientsText.split(",", "\n")
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctBy { it.lowercase() }
        viewModelScope.launch {
            // Tags are parsed with the same rules as ingredients.
            val tags = tagsText.split(",", "\n")
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase() }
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
            // The recipe is also stored as a custom meal with the same name and ingredients. This
            // runs only after saveRecipe returns, so if that call throws, no meal is saved.
            foodCatalogRepository.saveCustomMeal(
                name = name,
                ingredients = ingredients.map { MealCatalogIngredient(it) }
            )
        }
    }

    fun addCustomTrigger(name: String, reactionNote: String) {
        viewModelScope.launch {
            foodCatalogRepository.addCustomTrigger(CustomFoodTrigger(name = name, reactionNote = reactionNote))
        }
    }
}
