/*
 * Renders the form for logging a wellness note (category, type, start and end times, rating, emoji
 * and note) and sends every edit to AddWellnessViewModel, which holds all form fields in its
 * uiState. The screen keeps no field values of its own: each input shows a value from the
 * collected state and reports changes back through the view model's update methods. Start and end
 * date and time are stored as strings and parsed back into LocalDate and LocalTime for the
 * pickers. Per-category helper functions at the bottom supply slider wording, emotion scale and
 * example text.
 */
package com.obtalix.app.feature.wellness

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.feature.common.DateTimePickerButtons
import com.obtalix.app.feature.common.parsePickerDate
import com.obtalix.app.feature.common.parsePickerTime
import com.obtalix.app.feature.common.ExampleOutlinedTextField
import com.obtalix.app.feature.common.RatingEmotionScale
import com.obtalix.app.feature.common.VisualRatingSlider
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddWellnessScreen(
    innerPadding: PaddingValues,
    viewModel: AddWellnessViewModel,
    onBack: () -> Unit,
    onLogged: () -> Unit,
) {
    // Each view model update produces a new state here, which recomposes the form; collection is
    // tied to the lifecycle, so it pauses while the screen is not at least started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val placeholders = state.entryPlaceholders
    // One formatter serves both parsing and formatting, so a time picked here is written as
    // "HH:mm" and reads back the same way on the next recomposition.
    val timeFormatter = remember { DateTimeFormatter.ofPattern("HH:mm") }
    // When parsing yields null, the picker shows the current date, but the state string is left
    // unchanged until the user picks a date.
    val parsedStartDate = remember(state.startDate) { parsePickerDate(state.startDate) ?: LocalDate.now() }
    val parsedStartTime = remember(state.startTime) { parsePickerTime(state.startTime, timeFormatter) ?: LocalTime.now() }
    // The start value is a key so that a blank end follows the start: with start 08:30 and no end
    // time, the end picker shows 08:30.
    val parsedEndDate = remember(state.endDate, state.startDate) { parsePickerDate(state.endDate) ?: parsedStartDate }
    val parsedEndTime = remember(state.endTime, state.startTime) { parsePickerTime(state.endTime, timeFormatter) ?: parsedStartTime }
    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
            HeroCard(
                title = "Add a body note",
                body = "Energy, stress, mood, and sleep can help explain patterns without blaming any meal.",
                eyebrow = "Wellness",
            )
            Spacer(Modifier.height(12.dp))
            GravyNote("Gravy tip: a simple rating is enough. Add details only when they help.")
            Spacer(Modifier.height(12.dp))

            SoftSectionCard("What are we noting?") {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The selected chip is the one whose category equals state.category, so
                    // exactly one chip is highlighted at a time.
                    WellnessCategory.entries.forEach { category ->
                        FilterChip(
                            selected = state.category == category,
                            onClick = { viewModel.updateCategory(category) },
                            label = { Text(category.label) },
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                ExampleOutlinedTextField(
                    value = state.type,
                    onValueChange = viewModel::updateType,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("${state.category.label} type") },
                    example = placeholders?.type ?: typeExample(state.category),
                )
            }

            Spacer(Modifier.height(14.dp))

            SoftSectionCard("Timing") {
                DateTimePickerButtons(
                    date = parsedStartDate,
                    time = parsedStartTime,
                    onDateChange = { viewModel.updateStartDate(it.toString()) },
                    onTimeChange = { viewModel.updateStartTime(it.format(timeFormatter)) },
                    dateLabel = "Start date",
                    timeLabel = "Start time",
                )
                Spacer(Modifier.height(10.dp))
                DateTimePickerButtons(
                    date = parsedEndDate,
                    time = parsedEndTime,
                    onDateChange = { viewModel.updateEndDate(it.toString()) },
                    onTimeChange = { viewModel.updateEndTime(it.format(timeFormatter)) },
                    dateLabel = "End date",
                    timeLabel = "End time",
                )
                // The clear button appears only while an end value has text; blanking both sends
                // the end pickers back to mirroring the start.
                if (state.endDate.isNotBlank() || state.endTime.isNotBlank()) {
                    Spacer(Modifier.height(6.dp))
                    TextButton(
                        onClick = {
                            viewModel.updateEndDate("")
                            viewModel.updateEndTime("")
                        },
                    ) {
                        Text("Clear end time")
                    }
                }
                Text("End time can stay blank.")
            }

            Spacer(Modifier.height(14.dp))

            SoftSectionCard("${state.category.label} rating") {
                // Recomputed on each recomposition from the current category, so the labels switch
                // as soon as a different chip is chosen.
                val sliderCopy = sliderCopy(state.category)
                VisualRatingSlider(
                    title = sliderLabel(state.category),
                    value = state.rating,
                    valueRange = state.category.ratingRange(),
                    onValueChange = viewModel::updateRating,
                    lowLabel = sliderCopy.lowLabel,
                    highLabel = sliderCopy.highLabel,
                    midpointLabel = sliderCopy.midpointLabel,
                    emotionScale = sliderCopy.scale,
                )
                Spacer(Modifier.height(12.dp))
                ExampleOutlinedTextField(
                    value = state.emoji,
                    onValueChange = viewModel::updateEmoji,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Emotion / emoji") },
                    example = placeholders?.emoji ?: ":)",
                )
                Spacer(Modifier.height(12.dp))
                ExampleOutlinedTextField(
                    value = state.notes,
                    onValueChange = viewModel::updateNotes,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Short note") },
                    example = placeholders?.notes ?: noteExample(state.category),
                    minLines = 3,
                )
            }

            Spacer(Modifier.height(18.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Back only calls onBack and does not save anything that has been entered.
                Button(
                    onClick = onBack,
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Back")
                }
                Button(
                    onClick = { viewModel.save(onLogged) },
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Save body note")
                }
            }
    }
}

/**
 * What the host reads before leaving the log: anything typed.
 */
internal fun AddWellnessUiState.hasInput(): Boolean = listOf(type, emoji, notes).any { it.isNotBlank() }

/**
 * Every when here and below, except sliderLabel's with its else branch, is exhaustive over
 * WellnessCategory, so a new category fails to compile until each of them covers it.
 */
private fun sliderCopy(category: WellnessCategory): WellnessSliderCopy =
    when (category) {
        // ENERGY, SLEEP and MOOD use PositiveHigh because a high rating is the good end for them.
        WellnessCategory.ENERGY -> WellnessSliderCopy(
            lowLabel = "Low battery",
            highLabel = "Bright",
            scale = RatingEmotionScale.PositiveHigh,
        )
        WellnessCategory.SLEEP -> WellnessSliderCopy(
            lowLabel = "Rough",
            highLabel = "Rested",
            scale = RatingEmotionScale.PositiveHigh,
        )
        // STRESS is the only category shown here with DistressHigh, since a high stress rating is
        // the bad end, matching "Calm" low and "Fiery" high.
        WellnessCategory.STRESS -> WellnessSliderCopy(
            lowLabel = "Calm",
            highLabel = "Fiery",
            scale = RatingEmotionScale.DistressHigh,
        )
        // MOOD is the only category here that sets midpointLabel; the others rely on the
        // WellnessSliderCopy default for it.
        WellnessCategory.MOOD -> WellnessSliderCopy(
            lowLabel = "Absolutely not",
            midpointLabel = "Hanging in there",
            highLabel = "Doing Amazing!",
            scale = RatingEmotionScale.PositiveHigh,
        )
    }

/**
 * MOOD gets a question as the slider title; every other category uses its own label.
 */
private fun sliderLabel(category: WellnessCategory): String =
    when (category) {
        WellnessCategory.MOOD -> "Are you okay?"
        else -> category.label
    }

/**
 * Used only when the state carries no type placeholder, giving one example phrase per category.
 */
private fun typeExample(category: WellnessCategory): String =
    when (category) {
        WellnessCategory.ENERGY -> "Afternoon dip"
        WellnessCategory.SLEEP -> "Woke up twice"
        WellnessCategory.STRESS -> "Busy errand"
        WellnessCategory.MOOD -> "Cozy but tired"
    }

/**
 * Used only when the state carries no notes placeholder, giving one example sentence per category.
 */
private fun noteExample(category: WellnessCategory): String =
    when (category) {
        WellnessCategory.ENERGY -> "More tired before dinner"
        WellnessCategory.SLEEP -> "Light sleep but woke up okay"
        WellnessCategory.STRESS -> "Felt easier after a quiet break"
        WellnessCategory.MOOD -> "Calm morning, a little worn out later"
    }
