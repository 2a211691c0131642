package com.obtalix.app.feature.addsymptom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.feature.common.ChipRow
import com.obtalix.app.feature.common.DateTimePickerButtons
import com.obtalix.app.feature.common.parsePickerDate
import com.obtalix.app.feature.common.parsePickerTime
import com.obtalix.app.feature.common.ExampleOutlinedTextField
import com.obtalix.app.feature.common.RatingEmotionScale
import com.obtalix.app.feature.common.VisualRatingSlider
import com.obtalix.app.feature.common.asFriendlyDate
import com.obtalix.app.feature.common.asFriendlyTime
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddSymptomScreen(
    innerPadding: PaddingValues,
    viewModel: AddSymptomViewModel,
    onBack: () -> Unit,
    onLogged: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val form = state.form
    val placeholders = state.entryPlaceholders
    val timeFormatter = remember { DateTimeFormatter.ofPattern("HH:mm") }
    // A bad symptom shows its comfort message here before the screen is left.
    val comfortMessage = rememberSaveable { mutableStateOf("") }
    val updateOnsetDate = remember(viewModel) { UpdateOnsetDateRef(viewModel) }
    val updateOnsetTime = remember(viewModel) { UpdateOnsetTimeRef(viewModel) }
    val updateEndDate = remember(viewModel) { UpdateEndDateRef(viewModel) }
    val updateEndTime = remember(viewModel) { UpdateEndTimeRef(viewModel) }
    val onsetDate = parsePickerDate(form.onsetDate) ?: LocalDate.now()
    val onsetTime = parsePickerTime(form.onsetTime, timeFormatter) ?: LocalTime.now()
    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        HeroCard(
            title = "Log a symptom",
            body = "Note what your body is telling you. Gravy links it to your latest meal when it fits.",
            eyebrow = "Symptom",
        )
        Spacer(Modifier.height(12.dp))
        GravyNote("Gravy tip: pick what you feel and how strong it is. Everything else can stay blank.")
        Spacer(Modifier.height(12.dp))

        SoftSectionCard("Linked meal", subtitle = "Meals within 8 hours are linked on their own.") {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                FilterChip(
                    selected = state.selectedMealId == null,
                    onClick = { viewModel.selectMeal(null) },
                    label = { Text("No meal") },
                )
                state.meals.take(6).forEach { meal ->
                    FilterChip(
                        selected = state.selectedMealId == meal.id,
                        onClick = { viewModel.selectMeal(meal.id) },
                        label = { Text("${meal.title} • ${meal.loggedAt.asFriendlyDate()} ${meal.loggedAt.asFriendlyTime()}") },
                    )
                }
            }
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("Timing") {
            DateTimePickerButtons(
                date = onsetDate,
                time = onsetTime,
                onDateChange = { updateOnsetDate(it.toString()) },
                onTimeChange = { updateOnsetTime(it.format(timeFormatter)) },
                dateLabel = "Started",
                timeLabel = "At",
            )
            Spacer(Modifier.height(10.dp))
            DateTimePickerButtons(
                date = parsePickerDate(form.endDate) ?: onsetDate,
                time = parsePickerTime(form.endTime, timeFormatter) ?: onsetTime,
                onDateChange = { updateEndDate(it.toString()) },
                onTimeChange = { updateEndTime(it.format(timeFormatter)) },
                dateLabel = "Ended",
                timeLabel = "At",
            )
            if (form.endDate.isNotBlank() || form.endTime.isNotBlank()) {
                TextButton(
                    onClick = {
                        updateEndDate("")
                        updateEndTime("")
                    },
                ) {
                    Text("Clear end time")
                }
            }
            Text("End time can stay blank.")
            Spacer(Modifier.height(10.dp))
            ExampleOutlinedTextField(
                value = form.durationMinutes,
                onValueChange = remember(viewModel) { UpdateDurationRef(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Duration (minutes)") },
                example = placeholders?.durationMinutes ?: "45",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("What are you feeling?") {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                state.commonSymptoms.forEach { symptom ->
                    FilterChip(
                        selected = symptom in form.symptomTypes,
                        onClick = { viewModel.toggleSymptomType(symptom) },
                        label = { Text(symptom) },
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            Text("Severity")
            ChipRow(Severity.entries, form.severity, { it.label }, viewModel::updateSeverity)
            Spacer(Modifier.height(12.dp))
            VisualRatingSlider(
                title = "How strong is it?",
                value = form.symptomRating,
                onValueChange = remember(viewModel) { UpdateSymptomRatingRef(viewModel) },
                valueRange = 1..10,
                lowLabel = "Barely there",
                highLabel = "Very strong",
                emotionScale = RatingEmotionScale.DistressHigh,
            )
            Spacer(Modifier.height(12.dp))
            ExampleOutlinedTextField(
                value = form.stomachReaction,
                onValueChange = remember(viewModel) { UpdateStomachReactionRef(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Stomach reaction") },
                example = placeholders?.stomachReaction ?: "Tight after lunch",
            )
            SwitchRow("Stool urgency", form.stoolUrgency, remember(viewModel) { UpdateStoolUrgencyRef(viewModel) })
            SwitchRow("Diarrhea", form.diarrhea, remember(viewModel) { UpdateDiarrheaRef(viewModel) })
        }

        Spacer(Modifier.height(14.dp))

        SoftSectionCard("How are you overall?") {
            ChipRow(OverallFeeling.entries, form.overallFeeling, { it.label }, viewModel::updateOverallFeeling)
            Spacer(Modifier.height(12.dp))
            ExampleOutlinedTextField(
                value = form.reactionEmoji,
                onValueChange = remember(viewModel) { UpdateReactionEmojiRef(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Emotion / emoji") },
                example = placeholders?.reactionEmoji ?: ":(",
            )
            Spacer(Modifier.height(12.dp))
            ExampleOutlinedTextField(
                value = form.notes,
                onValueChange = remember(viewModel) { UpdateNotesRef(viewModel) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Notes") },
                example = placeholders?.notes ?: "Eased after resting",
                minLines = 3,
            )
        }

        Spacer(Modifier.height(18.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Button(onClick = onBack, modifier = Modifier.weight(1f)) {
                Text("Back")
            }
            Button(
                onClick = {
                    viewModel.save { result ->
                        result.comfortMessage?.let { comfortMessage.value = it } ?: onLogged()
                    }
                },
                modifier = Modifier.weight(1f),
            ) {
                Text("Save symptom")
            }
        }
    }

    if (comfortMessage.value.isNotBlank()) {
        val finish = FinishLoggedSymptomAction(onLogged, comfortMessage)
        AlertDialog(
            onDismissRequest = finish,
            title = { Text("Gravy is here") },
            text = { Text(comfortMessage.value) },
            confirmButton = { TextButton(onClick = finish) { Text("Thank you, Gravy") } },
        )
    }
}

/**
 * Closes the comfort message and leaves the finished log.
 */
internal fun finishLoggedSymptom(onLogged: () -> Unit, comfortMessage: MutableState<String>) {
    comfortMessage.value = ""
    onLogged()
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * What the host reads before leaving the log: a chosen symptom or anything typed.
 */
internal fun AddSymptomUiState.hasInput(): Boolean =
    form.symptomTypes.isNotEmpty() ||
        listOf(form.durationMinutes, form.stomachReaction, form.reactionEmoji, form.notes).any { it.isNotBlank() }
