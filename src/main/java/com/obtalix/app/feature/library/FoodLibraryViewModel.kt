/*
 * Builds the food library screen state and saves user-entered foods, recipes and triggers. The
 * view model merges five repository flows into one state, so any change in meals, symptoms,
 * catalog, preferences or recipes recomputes the whole screen. calculateFoodEvidence derives
 * per-ingredient statistics from meals and linked symptoms, then sorts each food into one of three
 * lists. The save methods split comma- or newline-separated text into trimmed, case-insensitively
 * unique entries before handing them to the repositories.
 */
package com.obtalix.app.feature.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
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
     * Every emission from any source flow reruns the full evidence calculation. The upstream stays
     * active for 5 seconds after the last subscriber leaves, and an empty FoodLibraryUiState is
     * shown until the first combined value arrives.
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
            catalogIngredientCount = catalog.ingredients.size
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), FoodLibraryUiState())

    fun saveCustomFood(name: String, ingredientsText: String) {
        viewModelScope.launch {
            // For example, "Rice, rice,\n Beans" becomes [Rice, Beans], because distinctBy keeps
            // the first spelling seen. The name is not checked here, unlike in saveRecipe.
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
        // A blank name returns before any coroutine starts, so nothing is written to either
        // repository.
        if (name.isBlank()) return
        val ingredients = ingredientsText.split(",", "\n")
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctBy { it.lowercase() }
        viewModelScope.launch {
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
            // This runs only after saveRecipe returns inside the same coroutine. If the recipe
            // save throws, the matching custom meal is never stored.
            foodCatalogRepository.saveCustomMeal(
                name = name,
                ingredients = ingredients.map { MealCatalogIngredient(it) }
            )
        }
    }

    fun addCustomTrigger(name: String, reactionNote: String) {
        viewModelScope.launch {
            // The trigger is passed to the repository as given, with no trimming or blank check.
            foodCatalogRepository.addCustomTrigger(CustomFoodTrigger(name = name, reactionNote = reactionNote))
        }
    }
}

internal fun calculateFoodEvidence(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
): FoodLibraryUiState {
    // This keys symptoms by linkedMealId, so each meal's symptoms are found with one map lookup.
    val symptomsByMeal = symptoms.groupBy { it.linkedMealId }
    // Ingredients are grouped by their trimmed name, and the grouping is case-sensitive. A meal
    // that lists the same ingredient twice adds two hits, which raises the hit-based counts twice
    // but adds reactions only once, because of distinct() below.
    val evidence = meals
        .flatMap { meal -> meal.ingredients.map { meal to it } }
        .filter { (_, ingredient) -> ingredient.name.isNotBlank() }
        .groupBy { (_, ingredient) -> ingredient.name.trim() }
        .map { (name, hits) ->
            // A linked symptom counts as a reaction unless it was gentle with no diarrhea and no urgency.
            val reactionCount = hits
                .map { (meal) -> meal.id }
                .distinct()
                .sumOf { mealId ->
                    symptomsByMeal[mealId].orEmpty().count {
                        // For example, take one meal with a Gentle symptom that has neither
                        // diarrhea nor urgency, plus a Gentle symptom with diarrhea. This meal
                        // adds 1 reaction.
                        !(it.severity == Severity.Gentle && !it.diarrhea && !it.stoolUrgency)
                    }
                }
            // hits is never empty because it comes from groupBy, so maxOf cannot fail. The last
            // argument holds up to three flag labels, ordered from most to least frequent.
            FoodEvidence(
                name,
                hits.size,
                reactionCount,
                hits.count { (meal) ->
                    meal.reviewStatus == MealReviewStatus.TOLERATED
                },
                hits.count { (meal) ->
                    meal.reviewStatus == MealReviewStatus.CAREFUL
                },
                hits.maxOf { (meal) -> meal.loggedAt },
                hits
                    .flatMap { (_, ingredient) -> ingredient.flags }
                    .groupingBy { it.label }
                    .eachCount()
                    .entries
                    .sortedByDescending { it.value }
                    .take(3)
                    .map { it.key },
            )
        }
        .sortedByDescending { it.lastEatenAt }

    // Foods fall into three buckets: well tolerated, suspicious, and everything else.
    return FoodLibraryUiState(
        evidence
            .filter { (it.eatenCount >= 2 || it.toleratedMarkCount > 0) && it.reactionCount == 0 && it.carefulMarkCount == 0 },
        evidence
            .filter { it.reactionCount >= 2 || it.carefulMarkCount > 0 },
        evidence
            .filter {
                // The first two filters cannot both match one food, because the first needs
                // reactionCount 0 and carefulMarkCount 0. This third filter is the exact
                // complement, so each food lands in exactly one list. For example, a food eaten
                // once with 1 reaction and no marks goes here.
                !((it.eatenCount >= 2 || it.toleratedMarkCount > 0) && it.reactionCount == 0 && it.carefulMarkCount == 0) &&
                    !(it.reactionCount >= 2 || it.carefulMarkCount > 0)
            },
    )
}
