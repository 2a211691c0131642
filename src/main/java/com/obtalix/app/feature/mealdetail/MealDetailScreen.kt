/*
 * Renders the detail page for one logged meal from the view model's UI state. The state is
 * collected with lifecycle awareness, and nothing is drawn until it holds a meal. The page stacks
 * a hero card, the logged details, the check-ins, a tolerance note, the linked symptom notes and a
 * back button, each card turning optional fields into joined text and dropping blank parts. The
 * only writes are the two review-status buttons, which call viewModel.markReviewStatus, and the
 * back button, which calls onBack. MealDetailPhoto turns the stored photo URI into an image or a
 * fallback line.
 */
package com.obtalix.app.feature.mealdetail

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalDining
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftBadge
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.feature.common.asFriendlyDate
import com.obtalix.app.feature.common.asFriendlyTime
import com.obtalix.app.domain.model.MealReviewStatus

@Composable
fun MealDetailScreen(
    innerPadding: PaddingValues,
    viewModel: MealDetailViewModel,
    onBack: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the whole page.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Returning early emits no content, so the screen stays blank until a state carrying a
    // non-null meal arrives.
    val meal = state.meal ?: return

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        HeroCard(
            title = meal.title,
            body = "${meal.mealType.label} • ${meal.loggedAt.asFriendlyDate()} at ${meal.loggedAt.asFriendlyTime()}",
            eyebrow = "Meal details",
        )
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote(message = "Gravy keeps the meal, photo, ratings, check-ins, and reactions together on one page.")
        Spacer(modifier = Modifier.height(12.dp))
        SoftSectionCard(title = "What you logged") {
            MealDetailPhoto(
                photoUri = meal.photoUri,
                title = meal.title,
            )
            // The no-photo branch of MealDetailPhoto already adds its own 12dp gap, so this gap is
            // added only when a URI exists.
            if (meal.photoUri != null) {
                Spacer(modifier = Modifier.height(12.dp))
            }
            // The subtitle keeps only non-blank parts, so a missing taste rating or an empty
            // portion note leaves no stray separator; a taste rating of 4 adds "4/5 taste".
            GentleListItem(
                title = meal.ingredients.joinToString { it.name },
                subtitle = listOf(
                    meal.portionNote,
                    meal.locationType.label,
                    meal.preparationMethod.label,
                    meal.fatLevel.label,
                    meal.tasteRating?.let { "$it/5 taste" }.orEmpty(),
                    meal.reactionEmoji,
                ).filter { it.isNotBlank() }.joinToString(" • "),
                icon = Icons.Outlined.LocalDining,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Each ingredient gets one line, and the flag suffix appears only when flags exist;
            // for example, "Rice" with a blank amount note and flags A and B reads "Rice: No
            // amount note • A, B", since the flags keep the default comma separator after the
            // prefix.
            meal.ingredients.forEach { ingredient ->
                Text("${ingredient.name}: ${ingredient.amountNote.ifBlank { "No amount note" }}${ingredient.flags.takeIf { it.isNotEmpty() }?.joinToString(prefix = " • ") { it.label }.orEmpty()}")
                Spacer(modifier = Modifier.height(6.dp))
            }
            if (meal.preparationNotes.isNotBlank()) {
                Text("Prep: ${meal.preparationNotes}")
                Spacer(modifier = Modifier.height(6.dp))
            }
            // Enzyme timing appears only when enzymeTaken is true, and it then passes through the
            // same blank filter as the dose and medication notes. Medications are comma-joined
            // using each element's string form.
            Text(
                if (meal.medications.isNotEmpty()) {
                    listOf(
                        "Medication support: ${meal.medications.joinToString()}",
                        meal.enzymeTiming.takeIf { meal.enzymeTaken }?.label.orEmpty(),
                        meal.enzymeDoseNote,
                        meal.medicationNote,
                    ).filter { it.isNotBlank() }.joinToString(" • ")
                } else {
                    "No medication support noted"
                }
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Null ratings become blank strings and are filtered out, and the fallback sentence
            // shows only when all four are null.
            Text(
                listOf(
                    meal.energyRating?.let { "Energy $it/10" }.orEmpty(),
                    meal.stressRating?.let { "Stress $it/10" }.orEmpty(),
                    meal.moodRating?.let { "Mood $it/10" }.orEmpty(),
                    meal.sleepRating?.let { "Sleep $it/10" }.orEmpty(),
                ).filter { it.isNotBlank() }
                    .joinToString(" • ")
                    .ifBlank { "No body ratings noted with this meal." }
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(meal.notes.ifBlank { "No extra note yet." })
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                meal.tags.forEach { tag -> SoftBadge(text = tag) }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The subtitle counts completed check-ins over all of them, so two done out of three reads
        // "2/3" and an empty list reads "0/0".
        SoftSectionCard(
            title = "Check-ins",
            subtitle = "${state.checkIns.count { it.isCompleted }}/${state.checkIns.size}",
        ) {
            if (state.checkIns.isEmpty()) {
                Text("No check-ins were scheduled for this meal.")
            } else {
                // A completed check-in shows its overall feeling, while an open one shows its due
                // time. The diarrhea flag becomes text or a blank that the filter drops.
                state.checkIns.forEach { checkIn ->
                    Text(
                        listOf(
                            checkIn.label,
                            if (checkIn.isCompleted) checkIn.overallFeeling.label else "Due ${checkIn.dueAt.asFriendlyTime()}",
                            if (checkIn.diarrhea) "Diarrhea noted" else "",
                            checkIn.stomachReaction,
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(title = "Tolerance note") {
            Text("Current note: ${meal.reviewStatus.label}. This can move toward Safe, Careful, or Still Learning as more check-ins and symptom notes build evidence.")
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both buttons share the row equally through weight(1f). The status label above
                // changes only after uiState emits a meal with the new status.
                Button(
                    onClick = { viewModel.markReviewStatus(MealReviewStatus.TOLERATED) },
                    modifier = Modifier.weight(1f),
                ) { Text("Safe for now") }
                Button(
                    onClick = { viewModel.markReviewStatus(MealReviewStatus.CAREFUL) },
                    modifier = Modifier.weight(1f),
                ) { Text("Use carefully") }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(
            title = "Linked reactions",
            subtitle = "${state.linkedSymptoms.size}",
        ) {
            if (state.linkedSymptoms.isEmpty()) {
                Text("No linked symptom notes yet.")
            } else {
                // Unlike the meal's ratings, symptomRating is always printed as "n/10". The emoji
                // and stomach reaction drop out when blank.
                state.linkedSymptoms.forEach { symptom ->
                    GentleListItem(
                        title = symptom.symptomTypes.joinToString(),
                        subtitle = listOf(
                            symptom.severity.label,
                            "${symptom.symptomRating}/10",
                            symptom.overallFeeling.label,
                            symptom.onsetTime.asFriendlyTime(),
                            symptom.reactionEmoji,
                            symptom.stomachReaction,
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        icon = Icons.Outlined.MonitorHeart,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onBack) { Text("Back") }
    }
}

@Composable
private fun MealDetailPhoto(
    photoUri: String?,
    title: String,
) {
    // A null or blank URI shows the placeholder line and returns early, and this gap stands in for
    // the one the caller adds only for non-null URIs.
    if (photoUri.isNullOrBlank()) {
        Text("No photo attached yet.")
        Spacer(modifier = Modifier.height(12.dp))
        return
    }

    // The context is read here because composition locals can only be read in composable scope,
    // and the remember lambda is not one.
    val context = LocalContext.current
    // Decodes the photo once per URI; any read or decode failure yields no preview.
    val imageBitmap = remember(photoUri) {
        // Both a null stream and an undecodable image yield null, and use closes the stream after
        // decoding. runCatching also turns a bad URI or a failed open into null.
        runCatching {
            context.contentResolver.openInputStream(Uri.parse(photoUri))?.use { input ->
                BitmapFactory.decodeStream(input)?.asImageBitmap()
            }
        }.getOrNull()
    }

    // A null bitmap means the URI exists but could not be read or decoded, which is why this
    // message differs from the no-photo text.
    if (imageBitmap != null) {
        // Crop fills the full width at a fixed 190dp height and trims whatever overflows, so
        // photos of any aspect ratio take the same space.
        Image(
            bitmap = imageBitmap,
            contentDescription = "Meal photo for $title",
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp),
            contentScale = ContentScale.Crop,
        )
    } else {
        Text("Photo attached, but preview is unavailable right now.")
    }
}
