/*
 * Renders the meal-logging form: every field shows a value from AddMealViewModel's uiState and
 * sends each edit straight back to the view model, so the screen keeps no form data of its own.
 * The sections run from title, type, time and location, through ingredients and the safety review
 * of them, preparation, medications, photo and feelings, to Back and Save. Save hands onSaved to
 * viewModel.save, so the view model decides when the host moves on. The hasInput extension lets
 * the host tell an empty form from one with content.
 */
package com.obtalix.app.feature.addmeal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalDining
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftBadge
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.domain.model.EnzymeTiming
import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.PreparationMethod
import com.obtalix.app.feature.common.ChipRow
import com.obtalix.app.feature.common.DateTimePickerButtons
import com.obtalix.app.feature.common.parsePickerDate
import com.obtalix.app.feature.common.parsePickerTime
import com.obtalix.app.feature.common.LocalPhotoPicker
import com.obtalix.app.feature.common.RatingEmotionScale
import com.obtalix.app.feature.common.VisualRatingSlider
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddMealScreen(
    innerPadding: PaddingValues,
    viewModel: AddMealViewModel,
    onBack: () -> Unit,
    onSaved: () -> Unit,
) {
    // Each new state recomposes the screen, and collection pauses while the lifecycle is below
    // started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so it is not rebuilt on each recomposition. HH:mm gives 24-hour text such as
    // 14:05, and the same formatter parses the stored time back.
    val timeFormatter = remember { DateTimeFormatter.ofPattern("HH:mm") }
    // These callback objects are keyed on viewModel, so they are rebuilt only when a different
    // view model arrives and otherwise keep the same instance across recompositions.
    val selectMealSuggestion = remember(viewModel) { SelectMealSuggestionFunction(viewModel) }
    val worksForMe = remember(viewModel) { MarkSuggestionWorksForMeFunction(viewModel) }
    val needsCare = remember(viewModel) { MarkSuggestionNeedsCareFunction(viewModel) }
    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        HeroCard(
            title = "Log a meal",
            body = "What you ate, how it was made and how you felt help Gravy spot gentle patterns.",
            eyebrow = "Meal",
        )
        Spacer(Modifier.height(12.dp))
        GravyNote("Gravy tip: a title and a few ingredients are enough. Gravy checks in on you afterwards.")
        Spacer(Modifier.height(12.dp))

        SoftSectionCard("What did you eat?") {
            // While the title is empty, the placeholder shows the selected meal type's label.
            OutlinedTextField(
                value = state.title,
                onValueChange = remember(viewModel) { UpdateTitleFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Meal title") },
                placeholder = { Text(state.selectedMealType.label) },
            )
            // The list is hidden unless the state asks for it; tapping an item sends only that
            // suggestion's id.
            if (state.showMealSuggestions) {
                state.mealSuggestions.forEach { meal ->
                    Spacer(Modifier.height(6.dp))
                    GentleListItem(
                        title = meal.name,
                        subtitle = meal.ingredients.joinToString { it.ingredientName },
                        icon = Icons.Outlined.LocalDining,
                        modifier = Modifier.clickable { selectMealSuggestion(meal.id) },
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // One chip for each MealType entry; the chip shown as chosen is the one in state.
            ChipRow(MealType.entries, state.selectedMealType, { it.label }, viewModel::updateMealType)
            Spacer(Modifier.height(12.dp))
            // If the stored text does not parse, the picker falls back to the current date or
            // time. That fallback is recomputed on each recomposition and is not written to state
            // until the user picks a value.
            DateTimePickerButtons(
                date = parsePickerDate(state.loggedDate) ?: LocalDate.now(),
                time = parsePickerTime(state.loggedTime, timeFormatter) ?: LocalTime.now(),
                onDateChange = { viewModel.updateLoggedDate(it.toString()) },
                onTimeChange = { viewModel.updateLoggedTime(it.format(timeFormatter)) },
            )
            Spacer(Modifier.height(12.dp))
            // The portion note is free text, sent to the view model as it is typed.
            OutlinedTextField(
                value = state.portionNote,
                onValueChange = remember(viewModel) { UpdatePortionNoteFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Portion") },
            )
            Spacer(Modifier.height(12.dp))
            // The location chips cover every MealLocationType entry.
            Text("Where")
            ChipRow(MealLocationType.entries, state.locationType, { it.label }, viewModel::updateLocationType)
        }

        Spacer(Modifier.height(14.dp))

        // The subtitle shows the catalog size, not the number of ingredients entered.
        SoftSectionCard(
            "Ingredients",
            subtitle = "${state.catalogIngredientCount} ingredients in the food catalog",
        ) {
            // Rows are identified by list position, so removing one shifts the index of every row
            // after it.
            state.ingredients.forEachIndexed { index, ingredient ->
                OutlinedTextField(
                    value = ingredient.name,
                    onValueChange = { viewModel.updateIngredientName(index, it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Ingredient ${index + 1}") },
                )
                OutlinedTextField(
                    value = ingredient.amountNote,
                    onValueChange = { viewModel.updateIngredientAmount(index, it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Amount") },
                )
                // Each flag chip toggles that flag for this row only.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    IngredientFlag.entries.forEach { flag ->
                        FilterChip(
                            selected = flag in ingredient.flags,
                            onClick = { viewModel.toggleIngredientFlag(index, flag) },
                            label = { Text(flag.label) },
                        )
                    }
                }
                // The remove button is shown only while there is more than one row, so the last
                // row cannot be removed from here.
                if (state.ingredients.size > 1) {
                    TextButton(onClick = { viewModel.removeIngredient(index) }) {
                        Text("Remove ingredient")
                    }
                }
                Spacer(Modifier.height(8.dp))
            }
            // Remembered per view model, like the text callbacks.
            OutlinedButton(onClick = remember(viewModel) { AddIngredientFunction(viewModel) }) {
                Text("Add ingredient")
            }
            Spacer(Modifier.height(12.dp))
            // Free text for extra ingredients, kept apart from the structured rows above.
            OutlinedTextField(
                value = state.customIngredientsText,
                onValueChange = remember(viewModel) { UpdateCustomIngredientsFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("More ingredients (commas or new lines)") },
            )
        }

        Spacer(Modifier.height(14.dp))

        // The subtitle always shows the overall level, even when there are no conditions.
        SoftSectionCard("Safety review", subtitle = state.safetyReview.overallLevel.label) {
            // With no conditions set, only this hint shows. With conditions but no notes, the
            // "nothing flagged" line shows. When notes exist, neither line appears.
            if (state.digestiveConditions.isEmpty()) {
                Text("Add your digestive conditions in Settings to review ingredients.")
            } else if (!state.safetyReview.hasNotes) {
                Text("Nothing flagged for your conditions.")
            }
            // Suggestions are listed whichever of the lines above was shown.
            state.safetyReview.suggestions.forEach { suggestion ->
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        "${suggestion.ingredientName} • ${suggestion.condition.label}",
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.weight(1f),
                    )
                    SoftBadge(suggestion.safetyLevel.label)
                }
                Text(suggestion.explanation)
                // The amount notes and the personal marker appear only when they have content.
                if (suggestion.smallAmountNote.isNotBlank()) Text("Small amount: ${suggestion.smallAmountNote}")
                if (suggestion.largeAmountNote.isNotBlank()) Text("Larger amount: ${suggestion.largeAmountNote}")
                if (suggestion.isPersonalOverride) Text("Your own note")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both buttons pass the whole suggestion, not just its name.
                    TextButton(onClick = { worksForMe(suggestion) }) { Text("Works for me") }
                    TextButton(onClick = { needsCare(suggestion) }) { Text("Keep flagging") }
                }
            }
            // Each ListLine draws nothing when its list is empty.
            ListLine("Gentler swaps", state.safetyReview.alternatives)
            ListLine("Goes well with", state.safetyReview.safeWith)
            ListLine("Careful with", state.safetyReview.cautionWith)
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("Preparation") {
            // The preparation method chip row is shown before its free-text notes.
            ChipRow(PreparationMethod.entries, state.preparationMethod, { it.label }, viewModel::updatePreparationMethod)
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = state.preparationNotes,
                onValueChange = remember(viewModel) { UpdatePreparationNotesFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Preparation notes") },
            )
            Spacer(Modifier.height(12.dp))
            Text("Fat level")
            // One chip for each FatLevel entry.
            ChipRow(FatLevel.entries, state.fatLevel, { it.label }, viewModel::updateFatLevel)
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("Medications and enzymes") {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips come from state.medicationOptions, and selection is checked by string
                // equality.
                state.medicationOptions.forEach { option ->
                    FilterChip(
                        selected = option in state.selectedMedications,
                        onClick = { viewModel.toggleMedication(option) },
                        label = { Text(option) },
                    )
                }
            }
            // Timing and dose appear only once a medication is chosen; the medication note below
            // is always shown.
            if (state.selectedMedications.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Text("Timing")
                ChipRow(EnzymeTiming.entries, state.medicationTiming, { it.label }, viewModel::updateMedicationTiming)
                OutlinedTextField(
                    value = state.medicationDoseNote,
                    onValueChange = remember(viewModel) { UpdateMedicationDoseNoteFunction(viewModel) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Dose") },
                )
            }
            OutlinedTextField(
                value = state.medicationNote,
                onValueChange = remember(viewModel) { UpdateMedicationNoteFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Medication note") },
            )
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("Photo") {
            // The directory name and file prefix are passed through unchanged to the shared
            // picker.
            LocalPhotoPicker(
                photoUri = state.photoUri,
                onPhotoSelected = viewModel::updatePhotoUri,
                title = "Meal photo",
                icon = Icons.Outlined.PhotoCamera,
                contentDescription = "Meal photo",
                directoryName = "meal_photos",
                fileNamePrefix = "meal",
            )
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("How did it feel?") {
            // Taste uses a 1 to 5 scale, while the other sliders use 1 to 10, except mood, which
            // uses 0 to 10.
            VisualRatingSlider(
                title = "Taste",
                value = state.tasteRating,
                onValueChange = remember(viewModel) { UpdateTasteRatingFunction(viewModel) },
                valueRange = 1..5,
                lowLabel = "Meh",
                highLabel = "Delicious",
                emotionScale = RatingEmotionScale.PositiveHigh,
            )
            VisualRatingSlider(
                title = "Energy",
                value = state.energyRating,
                onValueChange = remember(viewModel) { UpdateEnergyRatingFunction(viewModel) },
                valueRange = 1..10,
                lowLabel = "Low battery",
                highLabel = "Bright",
                emotionScale = RatingEmotionScale.PositiveHigh,
            )
            // DistressHigh marks the high end as the unwanted one, since a high stress value is
            // bad here, unlike the other sliders.
            VisualRatingSlider(
                title = "Stress",
                value = state.stressRating,
                onValueChange = remember(viewModel) { UpdateStressRatingFunction(viewModel) },
                valueRange = 1..10,
                lowLabel = "Calm",
                highLabel = "Fiery",
                emotionScale = RatingEmotionScale.DistressHigh,
            )
            VisualRatingSlider(
                title = "Mood",
                value = state.moodRating,
                onValueChange = remember(viewModel) { UpdateMoodRatingFunction(viewModel) },
                valueRange = 0..10,
                lowLabel = "Absolutely not",
                highLabel = "Doing Amazing!",
                emotionScale = RatingEmotionScale.PositiveHigh,
            )
            VisualRatingSlider(
                title = "Sleep last night",
                value = state.sleepRating,
                onValueChange = remember(viewModel) { UpdateSleepRatingFunction(viewModel) },
                valueRange = 1..10,
                lowLabel = "Rough",
                highLabel = "Rested",
                emotionScale = RatingEmotionScale.PositiveHigh,
            )
            // The emoji field accepts any text; nothing here checks that it is an emoji.
            OutlinedTextField(
                value = state.reactionEmoji,
                onValueChange = remember(viewModel) { UpdateReactionEmojiFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Emotion / emoji") },
            )
            // Shows at least three lines so longer notes have room.
            OutlinedTextField(
                value = state.notes,
                onValueChange = remember(viewModel) { UpdateNotesFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Notes") },
                minLines = 3,
            )
            // Tags are typed as one comma-separated string and kept as raw text in state.
            OutlinedTextField(
                value = state.tagsText,
                onValueChange = remember(viewModel) { UpdateTagsFunction(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Tags (commas)") },
            )
        }

        Spacer(Modifier.height(18.dp))
        // Both buttons take equal width through weight(1f).
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Back calls onBack directly and saves nothing.
            Button(onClick = onBack, modifier = Modifier.weight(1f)) {
                Text("Back")
            }
            // Navigation after saving happens only if the view model invokes onSaved.
            Button(onClick = { viewModel.save(onSaved) }, modifier = Modifier.weight(1f)) {
                Text("Save meal")
            }
        }
    }
}

@Composable
private fun ListLine(title: String, items: List<String>) {
    // An empty list draws nothing at all, not even the spacer; otherwise the items are joined with
    // the default ", " separator.
    if (items.isNotEmpty()) {
        Spacer(Modifier.height(8.dp))
        Text("$title: ${items.joinToString()}")
    }
}

/**
 * What the host reads before leaving the log: anything typed, an ingredient or a photo.
 */
internal fun AddMealUiState.hasInput(): Boolean =
    listOf(
        title, portionNote, customIngredientsText, preparationNotes, medicationDoseNote, medicationNote,
        reactionEmoji, notes, tagsText, photoUri,
    ).any { it.isNotBlank() } ||
        ingredients.any { it.name.isNotBlank() || it.amountNote.isNotBlank() }
