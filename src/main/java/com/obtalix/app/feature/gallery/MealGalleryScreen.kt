/*
 * Renders a meal photo gallery as a Compose screen, driven by the view model's uiState. Photos are
 * grouped into one section per formatted logging date. Each photo gets a card that loads its image
 * from a content URI and shows the title, badges and a one-line summary. Tapping an image passes
 * the meal's id to onOpenMeal, which the caller supplies.
 */
package com.obtalix.app.feature.gallery

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftBadge
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.feature.common.asFriendlyDate
import com.obtalix.app.feature.common.asFriendlyTime

@Composable
fun MealGalleryScreen(
    innerPadding: PaddingValues,
    viewModel: MealGalleryViewModel,
    onOpenMeal: (Long) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    DreamyScreen(modifier = Modifier.padding(innerPadding), contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)) {
        HeroCard(
            title = "Meal gallery",
            body = "A visual journal sorted by date, meal type, ingredients, and how each meal felt later.",
            eyebrow = "Gallery",
        )
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote("Gravy groups photos by day so you can spot repeat meals without digging through notes.")
        Spacer(modifier = Modifier.height(12.dp))
        // When the list is empty, groups below is also empty, so this card is the only section
        // shown.
        if (state.photos.isEmpty()) {
            SoftSectionCard(title = "No meal photos yet") {
                Text("Use a meal’s camera icon in Today or History to create your first dated photo album.")
            }
        }
        // groupBy keeps the order in which keys first appear, so sections follow the order of
        // state.photos; any two timestamps that format to the same string share a section.
        val groups = state.photos.groupBy { it.meal.loggedAt.asFriendlyDate() }
        groups.forEach { (date, items) ->
            SoftSectionCard(title = date, subtitle = "${items.size} photos") {
                items.forEach { item ->
                    MealPhotoCard(item = item, onOpenMeal = onOpenMeal)
                    Spacer(modifier = Modifier.height(14.dp))
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun MealPhotoCard(item: MealPhotoItem, onOpenMeal: (Long) -> Unit) {
    val context = LocalContext.current
    // Keyed on photoUri, so the decode runs again only when the URI changes. runCatching turns any
    // parse, open or decode failure into a null bitmap.
    val bitmap = remember(item.meal.photoUri) {
        runCatching {
            context.contentResolver.openInputStream(Uri.parse(item.meal.photoUri ?: ""))?.use { stream ->
                BitmapFactory.decodeStream(stream)?.asImageBitmap()
            }
        }.getOrNull()
    }
    // With no bitmap there is no image to tap, so the card cannot open the meal.
    bitmap?.let {
        Image(
            bitmap = it,
            contentDescription = "Meal photo for ${item.meal.title}",
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp)
                .clickable { onOpenMeal(item.meal.id) },
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
    Text(text = item.meal.title)
    Spacer(modifier = Modifier.height(6.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        SoftBadge(text = item.meal.mealType.label)
        SoftBadge(text = item.meal.loggedAt.asFriendlyTime())
        item.meal.tasteRating?.let { SoftBadge(text = "$it/5 taste") }
        // The count covers every linked symptom, but the summary below only uses the first one.
        if (item.linkedSymptoms.isNotEmpty()) SoftBadge(text = "${item.linkedSymptoms.size} reactions")
    }
    Spacer(modifier = Modifier.height(6.dp))
    // Joins up to four ingredient names, the reaction emoji and the first symptom's types, then
    // drops blank parts; for example, ingredients Rice and Beans with no emoji or symptoms give
    // "Rice, Beans".
    val summary = buildList {
        add(item.meal.ingredients.take(4).joinToString { it.name })
        item.meal.reactionEmoji?.let(::add)
        item.linkedSymptoms.firstOrNull()?.symptomTypes?.let { add(it.joinToString()) }
    }.filter { it.isNotBlank() }.joinToString(" • ")
    Text(text = summary)
}
