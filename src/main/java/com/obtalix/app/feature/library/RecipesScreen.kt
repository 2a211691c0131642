/*
 * Renders the recipe entry screen by keeping six form fields as remembered Compose state and
 * passing each value, with a setter lambda, into RecipesSection alongside the recipes read from
 * the view model's state. Saving hands the current strings to viewModel.saveRecipe and then blanks
 * every field, so the form resets after each submission. The Back button only calls onBack and
 * leaves navigation to the caller.
 */
package com.obtalix.app.feature.library

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.theme.Mint

@Composable
fun RecipesScreen(
    innerPadding: PaddingValues,
    viewModel: RecipesViewModel,
    onBack: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading value here makes the screen recompose whenever uiState emits a new list.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    // Every field stays raw text; saveRecipe receives the strings unparsed.
    var recipeName by remember { mutableStateOf("") }
    var recipeIngredients by remember { mutableStateOf("") }
    var recipePreparationMethod by remember { mutableStateOf("") }
    var recipeTags by remember { mutableStateOf("") }
    var recipePhotoUri by remember { mutableStateOf("") }
    var recipeInstructions by remember { mutableStateOf("") }

    // The scaffold's innerPadding goes on the modifier, while the 20dp horizontal and 16dp
    // vertical padding is passed separately as the screen's content padding.
    DreamyScreen(Modifier.padding(innerPadding), PaddingValues(horizontal = 20.dp, vertical = 16.dp)) {
        HeroCard(
            title = "Recipes",
            body = "Keep meals you trust easy to find and quick to reuse when real life gets busy.",
            eyebrow = "Recipes",
            accent = Mint,
        )
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote("Recipes stay local and can help with future meal logging.")
        Spacer(modifier = Modifier.height(16.dp))
        // onSaveRecipe reads the field values when it is invoked, and saveRecipe is called before
        // the resets, so the view model gets what was typed rather than the cleared empty strings.
        RecipesSection(
            recipes = state.recipes,
            recipeName = recipeName,
            onRecipeNameChange = { recipeName = it },
            recipeIngredients = recipeIngredients,
            onRecipeIngredientsChange = { recipeIngredients = it },
            recipePreparationMethod = recipePreparationMethod,
            onRecipePreparationMethodChange = { recipePreparationMethod = it },
            recipeTags = recipeTags,
            onRecipeTagsChange = { recipeTags = it },
            recipePhotoUri = recipePhotoUri,
            onRecipePhotoUriChange = { recipePhotoUri = it },
            recipeInstructions = recipeInstructions,
            onRecipeInstructionsChange = { recipeInstructions = it },
            onSaveRecipe = {
                viewModel.saveRecipe(
                    name = recipeName,
                    ingredientsText = recipeIngredients,
                    preparationMethod = recipePreparationMethod,
                    tagsText = recipeTags,
                    photoUri = recipePhotoUri,
                    instructions = recipeInstructions,
                )
                recipeName = ""
                recipeIngredients = ""
                recipePreparationMethod = ""
                recipeTags = ""
                recipePhotoUri = ""
                recipeInstructions = ""
            },
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
            Text("Back")
        }
    }
}
