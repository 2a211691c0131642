/*
 * Contract for recipes: a Flow of the recipe list, a suspending save, and a suspending call that
 * clears all recipes.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.Recipe
import kotlinx.coroutines.flow.Flow

interface RecipeRepository {
    fun observeRecipes(): Flow<List<Recipe>>
    suspend fun saveRecipe(recipe: Recipe)
    suspend fun deleteAllRecipes()
}
