/*
 * Holds the recipe list the screen renders, empty until the view model emits.
 */
package com.obtalix.app.feature.library

import com.obtalix.app.domain.model.Recipe

data class RecipesUiState(
    val recipes: List<Recipe> = emptyList(),
)
