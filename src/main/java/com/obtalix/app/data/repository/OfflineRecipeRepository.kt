/*
 * Stores and reads recipes through RecipeDao, mapping stored entities to domain Recipe objects on
 * the way out and back on the way in. Saving first normalizes the recipe (trimmed text fields,
 * blank and case-insensitive duplicate ingredients and tags dropped, a fresh updatedAt) and then
 * skips the write if the trimmed name is empty.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.RecipeDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.repository.RecipeRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineRecipeRepository(
    private val recipeDao: RecipeDao
) : RecipeRepository {
    override fun observeRecipes(): Flow<List<Recipe>> =
        recipeDao.observeRecipes().map { entries -> entries.map { it.asDomain() } }

    override suspend fun saveRecipe(recipe: Recipe) {
        // Duplicates are matched ignoring case and the first spelling wins, so ingredients ["
        // Egg", "egg", " "] become ["Egg"].
        val normalized = recipe.copy(
            name = recipe.name.trim(),
            ingredients = recipe.ingredients
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase() },
            preparationMethod = recipe.preparationMethod.trim(),
            tags = recipe.tags
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase() },
            photoUri = recipe.photoUri.trim(),
            instructions = recipe.instructions.trim(),
            updatedAt = Instant.now()
        )
        // A recipe whose name is only whitespace is dropped without any error reaching the caller.
        if (normalized.name.isBlank()) return
        recipeDao.upsertRecipe(normalized.asEntity())
    }

    override suspend fun deleteAllRecipes() {
        recipeDao.deleteAllRecipes()
    }
}
