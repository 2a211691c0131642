/*
 * Renders the food library screen from the view model's uiState flow: a bucketed list of food
 * evidence, condition learning links, a recipe form, a custom food form and personal triggers. All
 * form text lives in remembered state inside FoodLibraryScreen and is passed down to
 * RecipesSection as value and callback pairs. Each save button hands the current text to a view
 * model method and then clears its fields. Every list shown is read from uiState, so new entries
 * appear only once the view model emits a new state. Private helpers build the recipe summary and
 * the mark suffix, and open links through an ACTION_VIEW intent.
 */
package com.obtalix.app.feature.library

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Grass
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.RestaurantMenu
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.core.theme.Mint
import com.obtalix.app.core.theme.PetalPink
import com.obtalix.app.domain.model.ConditionEducationTopic
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.feature.common.LocalPhotoPicker
import com.obtalix.app.feature.common.asFriendlyDate

/**
 * Stateful screen entry point: it owns the selected bucket and every form field, and routes saves
 * to the view model and external links to openExternalUrl. It reads lists only from uiState and
 * never changes them directly.
 */
@Composable
fun FoodLibraryScreen(
    innerPadding: PaddingValues,
    viewModel: FoodLibraryViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // The bucket starts at Safe on each new composition; remember keeps it across recompositions
    // but not across configuration changes, since rememberSaveable is not used.
    var selectedBucket by remember { mutableStateOf(FoodBucket.Safe) }
    // Collection runs only while the lifecycle is at least STARTED, so list updates pause while
    // the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // These form fields use plain remember, so any half-typed text is lost on rotation or process
    // recreation.
    var customFoodName by remember { mutableStateOf("") }
    var customFoodIngredients by remember { mutableStateOf("") }
    var triggerName by remember { mutableStateOf("") }
    var triggerReaction by remember { mutableStateOf("") }
    var recipeName by remember { mutableStateOf("") }
    var recipeIngredients by remember { mutableStateOf("") }
    var recipePreparationMethod by remember { mutableStateOf("") }
    var recipeTags by remember { mutableStateOf("") }
    var recipePhotoUri by remember { mutableStateOf("") }
    var recipeInstructions by remember { mutableStateOf("") }

    // Picks the evidence list for the selected bucket; the Curious bucket reads
    // uiState.stillLearning, not a list named curious. Recomputed on each recomposition, so
    // switching buckets shows the new list at once.
    val evidenceItems = when (selectedBucket) {
        FoodBucket.Safe -> uiState.safe
        FoodBucket.Careful -> uiState.careful
        FoodBucket.Curious -> uiState.stillLearning
    }

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // The accent is Mint only while Safe is selected; Careful and Curious both use PetalPink.
        HeroCard(
            title = "Food library",
            body = "A simple place to sort foods, save recipes, and keep condition-specific learning links close by.",
            eyebrow = "Food library",
            accent = if (selectedBucket == FoodBucket.Safe) Mint else PetalPink
        )

        Spacer(modifier = Modifier.height(12.dp))

        GravyNote(message = "Gravy keeps these buckets gentle. Safe, Careful, and Still Learning can change as your data grows.")

        Spacer(modifier = Modifier.height(12.dp))

        // One button per FoodBucket entry, in declaration order; weight(1f) splits the row width
        // equally, so adding an entry narrows every button.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FoodBucket.entries.forEach { bucket ->
                Button(
                    onClick = { selectedBucket = bucket },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(bucket.label)
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "${selectedBucket.label} foods") {
            // On an empty list only this message shows, because the forEach below draws nothing.
            if (evidenceItems.isEmpty()) {
                Text("Not enough evidence here yet. A few more meals will help this list grow.")
            }

            evidenceItems.forEach { evidence ->
                val detail = when (selectedBucket) {
                    // With eatenCount 5 and toleratedMarkCount 2 this builds "Eaten 5 times
                    // without stronger linked reactions - 2 marked tolerated"; with a mark count
                    // of 0 the suffix is dropped.
                    FoodBucket.Safe -> buildString {
                        append("Eaten ")
                        append(evidence.eatenCount)
                        append(" times without stronger linked reactions")
                        append(markCopy(count = evidence.toleratedMarkCount, label = "tolerated"))
                    }

                    // With reactionCount 3 and carefulMarkCount 0 this reads "Review gently: 3
                    // stronger linked reactions" with no mark suffix.
                    FoodBucket.Careful -> buildString {
                        append("Review gently: ")
                        append(evidence.reactionCount)
                        append(" stronger linked reactions")
                        append(markCopy(count = evidence.carefulMarkCount, label = "careful"))
                    }

                    // The Still Learning line carries no counts or marks, only the last eaten date
                    // formatted by asFriendlyDate.
                    FoodBucket.Curious -> buildString {
                        append("Still learning")
                        append(" - Last eaten ")
                        append(evidence.lastEatenAt.asFriendlyDate())
                    }
                }
                // Flags are joined with the default ", " separator after the prefix, so two flags
                // give " - Flags: a, b". An empty list fails takeIf, and orEmpty turns the null
                // into "", so no "Flags:" text appears.
                val flagText = evidence.topFlags.takeIf { it.isNotEmpty() }?.joinToString(prefix = " - Flags: ").orEmpty()
                // Each bucket has its own icon, so every row in a list shares the same icon.
                val icon = when (selectedBucket) {
                    FoodBucket.Safe -> Icons.Outlined.Grass
                    FoodBucket.Careful -> Icons.Outlined.WarningAmber
                    FoodBucket.Curious -> Icons.Outlined.BookmarkBorder
                }
                GentleListItem(
                    title = evidence.name,
                    subtitle = detail + flagText,
                    icon = icon
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The context is captured here so the section itself stays free of Android types and only
        // deals with URL strings.
        EducationResourcesSection(
            topics = uiState.educationTopics,
            onOpenResource = { url -> openExternalUrl(context = context, url = url) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The save lambda sends all six current values to saveRecipe and then clears every field
        // right after the call returns, without waiting for any result. The button inside
        // RecipesSection only enables this when the name is not blank.
        RecipesSection(
            recipes = uiState.recipes,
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
                    instructions = recipeInstructions
                )
                recipeName = ""
                recipeIngredients = ""
                recipePreparationMethod = ""
                recipeTags = ""
                recipePhotoUri = ""
                recipeInstructions = ""
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Food database") {
            // The ingredient figure comes straight from catalogIngredientCount, while the template
            // figure is the size of the mealTemplates list.
            Text(
                "Catalog guide: ${uiState.catalogIngredientCount} ingredients and ${uiState.mealTemplates.size} meal templates. " +
                    "Your custom entries stay local."
            )
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedTextField(
                value = customFoodName,
                onValueChange = { customFoodName = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Food name") },
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = customFoodIngredients,
                onValueChange = { customFoodIngredients = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ingredients") },
                minLines = 2
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Enabled when either field has non-blank text, so a food can be saved with a blank
            // name if ingredients are filled in. Both fields are cleared right after
            // saveCustomFood is called.
            Button(
                onClick = {
                    viewModel.saveCustomFood(
                        name = customFoodName,
                        ingredientsText = customFoodIngredients
                    )
                    customFoodName = ""
                    customFoodIngredients = ""
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = customFoodName.isNotBlank() || customFoodIngredients.isNotBlank()
            ) {
                Text("Save custom food")
            }

            Spacer(modifier = Modifier.height(12.dp))
            Text("Recent templates", style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            // Shows at most five templates. Each line lists only the first four ingredient names
            // joined by ", ", so a template with six ingredients shows just four of them.
            uiState.mealTemplates.take(5).forEach { item ->
                val ingredientsText = item.ingredients.take(4).joinToString { it.ingredientName }
                Text("${item.name}: $ingredientsText")
                Spacer(modifier = Modifier.height(6.dp))
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Personal triggers") {
            Text("Add your own trigger or reaction clue. This is personal experience, not a universal rule.")
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedTextField(
                value = triggerName,
                onValueChange = { triggerName = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Trigger") },
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = triggerReaction,
                onValueChange = { triggerReaction = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Reaction note") },
                minLines = 2
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only the trigger name must be non-blank; an empty reaction note is still passed to
            // addCustomTrigger.
            Button(
                onClick = {
                    viewModel.addCustomTrigger(
                        name = triggerName,
                        reactionNote = triggerReaction
                    )
                    triggerName = ""
                    triggerReaction = ""
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = triggerName.isNotBlank()
            ) {
                Text("Add trigger")
            }

            // The block is skipped entirely when there are no triggers. Otherwise at most the
            // first six are shown, and a blank note is displayed as "No note yet".
            if (uiState.customTriggers.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    uiState.customTriggers.take(6).forEach { trigger ->
                        Text("${trigger.name}: ${trigger.reactionNote.ifBlank { "No note yet" }}")
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onBack) {
            Text("Back")
        }
    }
}

/**
 * Stateless section: it only displays the topics it is given, and a tap on a resource passes that
 * resource's url to onOpenResource.
 */
@Composable
fun EducationResourcesSection(
    topics: List<ConditionEducationTopic>,
    onOpenResource: (String) -> Unit
) {
    SoftSectionCard(title = "Learning resources") {
        Text(
            "Educational links only. Tater does not give medical advice, and these resources are filtered from your selected digestive context."
        )
        Spacer(modifier = Modifier.height(12.dp))
        // An empty topic list gets a prompt pointing to Settings in place of any resources.
        if (topics.isEmpty()) {
            Text("Choose digestive context in Settings to see matching official resources here.")
        } else {
            topics.forEach { topic ->
                GentleListItem(
                    title = topic.title,
                    subtitle = topic.plainLanguageSummary,
                    icon = Icons.AutoMirrored.Outlined.MenuBook
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Each topic gets one link button per resource, labelled with the source name and
                // title; a topic with no resources shows only its summary item.
                topic.resources.forEach { resource ->
                    TextButton(onClick = { onOpenResource(resource.url) }) {
                        // A null contentDescription marks the icon as decorative, since the text
                        // beside it already labels the link for accessibility services.
                        Icon(imageVector = Icons.Outlined.Link, contentDescription = null)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("${resource.sourceName}: ${resource.title}")
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Stateless, hoisted form: every field value comes from the caller and every edit goes back
 * through its callback, so the caller must write the new value back into state or the field will
 * not change.
 */
@Composable
fun RecipesSection(
    recipes: List<Recipe>,
    recipeName: String,
    onRecipeNameChange: (String) -> Unit,
    recipeIngredients: String,
    onRecipeIngredientsChange: (String) -> Unit,
    recipePreparationMethod: String,
    onRecipePreparationMethodChange: (String) -> Unit,
    recipeTags: String,
    onRecipeTagsChange: (String) -> Unit,
    recipePhotoUri: String,
    onRecipePhotoUriChange: (String) -> Unit,
    recipeInstructions: String,
    onRecipeInstructionsChange: (String) -> Unit,
    onSaveRecipe: () -> Unit
) {
    SoftSectionCard(title = "Recipes") {
        Text(
            "Save meals you already know work for you. Recipes stay local and can also appear as custom meal templates."
        )
        Spacer(modifier = Modifier.height(12.dp))
        OutlinedTextField(
            value = recipeName,
            onValueChange = onRecipeNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Recipe name") },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = recipeIngredients,
            onValueChange = onRecipeIngredientsChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Ingredients") },
            minLines = 3
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = recipePreparationMethod,
            onValueChange = onRecipePreparationMethodChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Preparation method") },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = recipeTags,
            onValueChange = onRecipeTagsChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Tags") },
            singleLine = true
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The picked photo is reported as a URI string through onRecipePhotoUriChange, which
        // stores it in the caller's recipePhotoUri state.
        LocalPhotoPicker(
            title = "Recipe photo",
            icon = Icons.Outlined.PhotoCamera,
            photoUri = recipePhotoUri,
            contentDescription = "Recipe photo",
            directoryName = "recipe_photos",
            fileNamePrefix = "recipe",
            onPhotoSelected = onRecipePhotoUriChange
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = recipeInstructions,
            onValueChange = onRecipeInstructionsChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Instructions") },
            minLines = 4
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only the recipe name is required; ingredients, tags, method, photo and instructions may
        // all be blank when saving.
        Button(
            onClick = onSaveRecipe,
            modifier = Modifier.fillMaxWidth(),
            enabled = recipeName.isNotBlank()
        ) {
            Text("Save recipe")
        }

        // The heading and list are left out when no recipes exist; otherwise only the first six
        // are shown, in the order given.
        if (recipes.isNotEmpty()) {
            Spacer(modifier = Modifier.height(14.dp))
            Text("Saved recipes", style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(8.dp))
            recipes.take(6).forEach { recipe ->
                GentleListItem(
                    title = recipe.name,
                    subtitle = recipeSummary(recipe),
                    icon = Icons.Outlined.RestaurantMenu
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * Joins the non-blank parts with " - ". For method "Baked", five ingredients, tags a, b, c, d and
 * a photo this gives "Baked - 5 ingredients - a, b, c - photo saved", with only the first three
 * tags kept. With every part empty the joined string is "", and ifBlank replaces it with "Saved
 * locally".
 */
private fun recipeSummary(recipe: Recipe): String = buildList {
    if (recipe.preparationMethod.isNotBlank()) {
        add(recipe.preparationMethod)
    }
    if (recipe.ingredients.isNotEmpty()) {
        add("${recipe.ingredients.size} ingredients")
    }
    if (recipe.tags.isNotEmpty()) {
        add(recipe.tags.take(3).joinToString())
    }
    if (recipe.photoUri.isNotBlank()) {
        add("photo saved")
    }
}.joinToString(" - ").ifBlank { "Saved locally" }

/**
 * Opens the URL in whatever app handles ACTION_VIEW. runCatching swallows any exception, such as
 * no app being able to handle the URI, so a failed open gives no feedback to the user.
 */
private fun openExternalUrl(
    context: Context,
    url: String
) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/**
 * Builds the suffix for the Safe and Careful rows: count 2 with label "careful" gives " - 2 marked
 * careful", and a count of 0 or below gives "" so nothing is appended.
 */
private fun markCopy(
    count: Int,
    label: String
): String = if (count > 0) " - $count marked $label" else ""
