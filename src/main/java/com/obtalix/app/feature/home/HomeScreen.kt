/*
 * Builds the home dashboard from HomeViewModel's uiState and sends every tap to either a
 * navigation callback or a view-model method. HomeScreen reads one state snapshot and shows the
 * daily greeting dialog, the Tamagravi summary, quick actions, two dismissible reminders,
 * appointments, check-ins, today's meals and symptoms, and fixed links. Whether a section appears
 * depends on a flag or list in uiState, so showing or hiding a section is a state change in the
 * view model. The only state kept here is whether each reminder is minimized; dismissing a
 * reminder or the popup goes back to the view model. HomeReminderCard and DailyFirstOpenPopup are
 * stateless helpers that pass user actions up through their callbacks.
 */
package com.obtalix.app.feature.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.outlined.LocalDining
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material.icons.outlined.Pets
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.GravyTalkingHead
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.core.theme.Cloud
import com.obtalix.app.core.theme.Mint
import com.obtalix.app.core.theme.Oat
import com.obtalix.app.core.theme.PetalPink
import com.obtalix.app.feature.common.RatingEmotionScale
import com.obtalix.app.feature.common.VisualRatingSlider
import com.obtalix.app.feature.common.asFriendlyDate
import com.obtalix.app.feature.common.asFriendlyTime

/**
 * Stateless apart from the two minimize flags: it renders whatever uiState holds and forwards each
 * tap, so navigation is owned by the caller and data changes by viewModel.
 */
@Composable
fun HomeScreen(
    innerPadding: PaddingValues,
    viewModel: HomeViewModel,
    onAddMeal: () -> Unit,
    onAddSymptom: () -> Unit,
    onAddWellness: () -> Unit,
    onOpenHistory: () -> Unit,
    onOpenLibrary: () -> Unit,
    onOpenAppointments: () -> Unit,
    onOpenTamagravi: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenMeal: (Long) -> Unit
) {
    // Collection follows the lifecycle, so the screen stops collecting while it is not at least
    // started and resumes with the latest state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Minimize state is local UI state, not view-model state, and rememberSaveable keeps it across
    // configuration changes; collapsing a reminder hides it only here and tells the view model
    // nothing.
    var placeholderMinimized by rememberSaveable { mutableStateOf(false) }
    var photoMinimized by rememberSaveable { mutableStateOf(false) }
    // The Dialog opens in its own window, so it overlays the screen even though it is composed
    // before DreamyScreen. The meal shortcut calls dismissDailyGreetingPopup before onAddMeal, so
    // leaving for the meal form also closes the popup. Save mood does not dismiss here, so whether
    // the dialog closes after saving depends on what saveDailyMoodCheckIn does to
    // showDailyGreetingPopup.
    if (uiState.showDailyGreetingPopup) {
        DailyFirstOpenPopup(
            greeting = uiState.dailyGreeting,
            rating = uiState.dailyMoodRating,
            onRatingChange = viewModel::updateDailyMoodRating,
            onSaveMood = viewModel::saveDailyMoodCheckIn,
            onLogFirstMeal = {
                viewModel.dismissDailyGreetingPopup()
                onAddMeal()
            },
            onDismiss = viewModel::dismissDailyGreetingPopup
        )
    }

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        // displayName is inserted as given, with no fallback for an empty name.
        HeroCard(
            title = "Hi ${uiState.displayName}, let’s keep today gentle",
            body = "Log what you ate, note how you feel, and keep the timeline clear without pressure.",
            eyebrow = "Main page",
            accent = PetalPink
        )

        Spacer(modifier = Modifier.height(18.dp))

        // The whole Tamagravi card and its trailing spacer are skipped when the feature is
        // disabled, so the layout closes up with no gap.
        if (uiState.tamagravi.enabled) {
            SoftSectionCard(
                title = "Tamagravi",
                subtitle = "${uiState.tamagravi.points} points",
                accent = Mint
            ) {
                // firstOrNull gives null for an empty list, and the subtitle then falls back to
                // the "Streaks begin" text. Which streak counts as top depends on the order of
                // featuredStreaks.
                val topStreak = uiState.tamagravi.featuredStreaks.firstOrNull()
                GentleListItem(
                    title = "Gravy feels ${uiState.tamagravi.moodLabel}",
                    subtitle = listOf(
                        "Happiness ${uiState.tamagravi.happiness}/100",
                        topStreak?.let { "${it.channel.label}: ${it.currentStreak} days" } ?: "Streaks begin with today's logs"
                    ).joinToString(" • "),
                    icon = Icons.Outlined.Pets,
                    accent = Mint,
                    modifier = Modifier.clickable(onClick = onOpenTamagravi)
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The 100f divisor makes the division floating-point: if happiness is an Int such
                // as 45, 45 / 100 would be 0, while 45 / 100f gives the 0.45 the indicator expects
                // for its 0 to 1 range.
                LinearProgressIndicator(
                    progress = { uiState.tamagravi.happiness / 100f },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(10.dp))
                Button(onClick = onOpenTamagravi, modifier = Modifier.fillMaxWidth()) {
                    Text("Open Tamagravi")
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        SoftSectionCard(title = "Quick actions") {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // weight(1f) on both buttons splits the row's width equally after the 10dp
                // spacing.
                Button(
                    onClick = onAddMeal,
                    modifier = Modifier.weight(1f)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.LocalDining,
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Add meal")
                }
                Button(
                    onClick = onAddSymptom,
                    modifier = Modifier.weight(1f)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.MonitorHeart,
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Log symptoms")
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Wellness sits on its own full-width row below the two paired actions.
            Button(
                onClick = onAddWellness,
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(
                    imageVector = Icons.Outlined.FavoriteBorder,
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text("Log wellness")
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Minimizing only collapses the card locally. "Not now" calls the view model instead, and
        // the card stays on screen until showPlaceholderEntriesReminder becomes false.
        if (uiState.showPlaceholderEntriesReminder) {
            HomeReminderCard(
                minimized = placeholderMinimized,
                onMinimizedChange = { placeholderMinimized = it }
            ) {
                GentleListItem(
                    title = "Ready to tuck away the placeholder examples?",
                    subtitle = "Settings has a one-tap clear option when you are ready for the journal to show only your own notes.",
                    icon = Icons.Outlined.Settings,
                    accent = Mint,
                    modifier = Modifier.clickable(onClick = onOpenSettings)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Button(
                        onClick = onOpenSettings,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Settings")
                    }
                    // A method reference is passed, so the tap calls viewModel directly and does
                    // not navigate.
                    TextButton(
                        onClick = viewModel::dismissPlaceholderEntriesReminder,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Not now")
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        // This reminder has its own flag and its own minimize state, so it collapses or dismisses
        // independently of the placeholder reminder. It has no link to open.
        if (uiState.showMealPhotoReminder) {
            HomeReminderCard(
                minimized = photoMinimized,
                onMinimizedChange = { photoMinimized = it }
            ) {
                GentleListItem(
                    title = "A photo is enough for later",
                    subtitle = "If you cannot log a meal in the moment, try to take a quick picture so Future You has a clue.",
                    icon = Icons.Outlined.PhotoCamera,
                    accent = Mint
                )
                Spacer(modifier = Modifier.height(8.dp))
                TextButton(
                    onClick = viewModel::dismissMealPhotoReminder
                ) {
                    Text("Not now")
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        // The subtitle counts every upcoming appointment, and each one gets a row below. With an
        // empty list a single prompt row opening appointments is shown, with no "View all" button.
        SoftSectionCard(
            title = "Upcoming appointments",
            subtitle = "${uiState.upcomingAppointments.size} saved"
        ) {
            if (uiState.upcomingAppointments.isEmpty()) {
                GentleListItem(
                    title = "Add the next doctor visit",
                    subtitle = "Gravy can help remember meters, logs, and questions the day before.",
                    icon = Icons.Outlined.Event,
                    modifier = Modifier.clickable(onClick = onOpenAppointments)
                )
            } else {
                // Blank parts are filtered out before joining, so missing items leave no empty
                // bullets. For example, bringMeters true and bringLogs false gives "purpose • date
                // • time • meters", and a blank purpose is dropped as well.
                uiState.upcomingAppointments.forEach { appointment ->
                    GentleListItem(
                        title = appointment.doctorName,
                        subtitle = listOf(
                            appointment.purpose,
                            appointment.scheduledAt.asFriendlyDate(),
                            appointment.scheduledAt.asFriendlyTime(),
                            if (appointment.bringMeters) "meters" else "",
                            if (appointment.bringLogs) "logs" else ""
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        icon = Icons.Outlined.Event,
                        accent = Mint,
                        modifier = Modifier.clickable(onClick = onOpenAppointments)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
                Button(onClick = onOpenAppointments, modifier = Modifier.fillMaxWidth()) {
                    Text("View all")
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Copying into a local val lets the else-if branch smart-cast nextCheckIn to non-null,
        // which the delegated uiState property itself would not allow.
        val nextCheckIn = uiState.nextCheckIn
        // Due check-ins take precedence, and the next upcoming check-in is shown only when none
        // are due. If both are absent, no card is drawn, but the following spacer still is.
        if (uiState.dueCheckIns.isNotEmpty()) {
            SoftSectionCard(
                title = "Gentle check-ins",
                subtitle = "${uiState.dueCheckIns.size} due"
            ) {
                // At most three rows are drawn, while the subtitle shows the full count; with 5
                // due it reads "5 due" above three rows. Each meal is looked up by id in
                // uiState.meals, and the text falls back to "that meal" when no meal there
                // matches. "Feeling okay" passes this check-in to the view model, while "Log
                // symptoms" only navigates and does not pass the check-in.
                uiState.dueCheckIns.take(3).forEach { checkIn ->
                    val meal = uiState.meals.firstOrNull { it.id == checkIn.mealId }
                    Text(
                        text = "${checkIn.label} after ${meal?.title ?: "that meal"}",
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Button(
                            onClick = { viewModel.completeFeltOkay(checkIn) },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Feeling okay")
                        }
                        Button(
                            onClick = onAddSymptom,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Log symptoms")
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        } else if (nextCheckIn != null) {
            // Shows only the label and due time; this branch offers no action.
            SoftSectionCard(title = "Next check-in") {
                Text("${nextCheckIn.label} check-in at ${nextCheckIn.dueAt.asFriendlyTime()}")
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(
            title = "Today’s timeline",
            subtitle = "${uiState.meals.size} meals"
        ) {
            // Only the first three meals in list order are listed, while the subtitle counts all
            // of them. A null tasteRating becomes "", which the filter drops; a rating of 4 shows
            // "4/5 taste". The first three ingredient names are joined with joinToString's default
            // ", " separator. Each row opens that meal by id.
            uiState.meals.take(3).forEach { meal ->
                GentleListItem(
                    title = meal.title,
                    subtitle = listOf(
                        meal.mealType.label,
                        meal.loggedAt.asFriendlyTime(),
                        meal.tasteRating?.let { "$it/5 taste" } ?: "",
                        meal.reactionEmoji,
                        meal.ingredients.take(3).joinToString { it.name }
                    ).filter { it.isNotBlank() }.joinToString(" • "),
                    icon = Icons.Outlined.LocalDining,
                    modifier = Modifier.clickable(onClick = { onOpenMeal(meal.id) })
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            // The isNotEmpty guard is required because first() throws on an empty list. The first
            // entry is treated as the latest note, so this relies on the order in which
            // uiState.symptoms arrives.
            if (uiState.symptoms.isNotEmpty()) {
                // symptomTypes are joined with ", " for the title. The rating is always shown out
                // of 10, and the diarrhea flag adds a part only when true; a false flag gives "",
                // which is filtered out like the other blank parts.
                GentleListItem(
                    title = uiState.symptoms.first().symptomTypes.joinToString(),
                    subtitle = listOf(
                        "Latest symptom note",
                        uiState.symptoms.first().overallFeeling.label,
                        "${uiState.symptoms.first().symptomRating}/10",
                        uiState.symptoms.first().reactionEmoji,
                        uiState.symptoms.first().onsetTime.asFriendlyTime(),
                        if (uiState.symptoms.first().diarrhea) "Diarrhea noted" else ""
                    ).filter { it.isNotBlank() }.joinToString(" • "),
                    icon = Icons.Outlined.MonitorHeart,
                    accent = Mint
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Fixed links that do not depend on uiState and that each call one navigation callback.
        SoftSectionCard(title = "Useful next stops") {
            GentleListItem(
                title = "Calendar and history",
                subtitle = "Review your recent days in one clean timeline.",
                icon = Icons.Outlined.CalendarMonth,
                modifier = Modifier.clickable(onClick = onOpenHistory)
            )
            Spacer(modifier = Modifier.height(12.dp))
            GentleListItem(
                title = "Doctor appointments",
                subtitle = "Save visits, reminders, prep notes, and questions.",
                icon = Icons.Outlined.Event,
                accent = Mint,
                modifier = Modifier.clickable(onClick = onOpenAppointments)
            )
            Spacer(modifier = Modifier.height(12.dp))
            GentleListItem(
                title = "Food library",
                subtitle = "Sort foods into Safe, Careful, or Still Learning buckets over time.",
                icon = Icons.Outlined.Bookmarks,
                accent = PetalPink,
                modifier = Modifier.clickable(onClick = onOpenLibrary)
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        GravyNote("Gravy is keeping today’s notes tidy. Short logs are still useful logs.")

        Spacer(modifier = Modifier.height(24.dp))
    }
}

// A minimized reminder shows a single line with a button to reopen it; otherwise the content is shown.
@Composable
private fun HomeReminderCard(
    minimized: Boolean,
    onMinimizedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    SoftSectionCard(
        title = "Gravy reminder",
        accent = Mint
    ) {
        // The card does not own its minimized state; it reports changes through onMinimizedChange
        // and redraws only when the caller passes a new value. While minimized, content() is not
        // composed at all, so anything inside it is rebuilt when the card reopens.
        if (minimized) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Reminder tucked down for now.",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
                IconButton(onClick = { onMinimizedChange(false) }) {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowUp,
                        contentDescription = "Open Gravy reminder"
                    )
                }
            }
        } else {
            // The expanded header holds only the collapse button, pushed to the end of the row
            // above the content.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(onClick = { onMinimizedChange(true) }) {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowDown,
                        contentDescription = "Minimize Gravy reminder"
                    )
                }
            }
            content()
        }
    }
}

/**
 * Stateless greeting dialog: the mood value comes in through rating and each button forwards to
 * one callback, so the caller decides what saving, logging or dismissing changes.
 */
@Composable
private fun DailyFirstOpenPopup(
    greeting: String,
    rating: Int,
    onRatingChange: (Int) -> Unit,
    onSaveMood: () -> Unit,
    onLogFirstMeal: () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismissRequest fires for back presses and, with default dialog properties, taps outside;
    // both go to the same onDismiss as the "Later" button.
    Dialog(onDismissRequest = onDismiss) {
        // widthIn(max = 420.dp) caps the dialog on wide screens, while fillMaxWidth takes up to
        // that cap on narrow ones.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 420.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // The 46dp top padding moves the card down so that the 92dp head, drawn at the top of
            // the Box, overlaps the card's top edge by half its height: 92 - 46 = 46dp of the head
            // lies inside the card.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 46.dp),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = Cloud),
                border = BorderStroke(1.dp, Oat)
            ) {
                // The 58dp top padding keeps the title clear of the head: the 46dp of overlap plus
                // a 12dp gap.
                Column(
                    modifier = Modifier.padding(start = 18.dp, top = 58.dp, end = 18.dp, bottom = 18.dp)
                ) {
                    Text(
                        text = "A note from Gravy",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "$greeting Remember to log your mood and first meal when you are ready.",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    // The slider is controlled: it shows the rating passed in and reports each
                    // change through onRatingChange, so it moves only after the caller feeds the
                    // new value back in. Values are limited to 0 through 10, with high meaning
                    // good.
                    VisualRatingSlider(
                        title = "Mood",
                        value = rating,
                        onValueChange = onRatingChange,
                        valueRange = 0..10,
                        lowLabel = "Awful",
                        highLabel = "Amazing",
                        emotionScale = RatingEmotionScale.PositiveHigh
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Saving only calls onSaveMood; the current rating is not passed along and
                        // is expected to already be in the caller's state.
                        Button(
                            onClick = onSaveMood,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Save mood")
                        }
                        Button(
                            onClick = onLogFirstMeal,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Log meal")
                        }
                    }
                    // "Later" uses the same callback as a back press or outside tap, so all three
                    // close the dialog the same way.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Later")
                    }
                }
            }

            // Drawn after the Card in the Box, so it paints on top of the card's edge. TopCenter
            // alignment centers it horizontally, and the zero offset leaves it at the top of the
            // Box.
            GravyTalkingHead(
                modifier = Modifier.offset(x = 0.dp, y = 0.dp),
                size = 92.dp
            )
        }
    }
}
