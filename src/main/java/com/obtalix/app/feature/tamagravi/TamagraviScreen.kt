/*
 * Renders the Tamagravi pet-care screen from the view model's state, stacking cards for the room,
 * mood meters and daily buffs, streaks, recent point history, weekly treat and toy pickers, and
 * care actions. Chip taps call selectTreat or selectToy directly, while every care button goes
 * through handleCare, which calls viewModel.interact and then drives two feedback animations. The
 * screen holds only two counters, one for the room game and one for the status indicator. Children
 * use them as effect keys, so each increase replays an animation. Private helpers format history
 * rows, need meters and interaction labels.
 */
package com.obtalix.app.feature.tamagravi

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.core.theme.Mint
import com.obtalix.app.core.theme.PetalPink
import com.obtalix.app.domain.model.TamagraviDailyBuff
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.model.TamagraviMood
import com.obtalix.app.domain.model.TamagraviPointHistoryEntry
import kotlinx.coroutines.launch
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Built once and shared by every PointHistoryRow. The zone lets values that carry no zone of their
 * own be formatted. It is the device default read when this value is first initialized, so a later
 * change of zone is not picked up.
 */
private val pointHistoryFormatter =
    DateTimeFormatter.ofPattern("MMM d, h:mm a").withZone(ZoneId.systemDefault())

/**
 * FlowRow, used for the chip and care-button rows, is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TamagraviScreen(
    innerPadding: PaddingValues,
    viewModel: TamagraviViewModel
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen shows the latest state
    // again once it becomes visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Both counters only increase. Starting at 0 lets CurrentGravyStatusIndicator tell the first
    // composition apart from a real care tap, and it skips its pulse at 0.
    var statusPulseSignal by remember { mutableIntStateOf(0) }
    var roomPulseSignal by remember { mutableIntStateOf(0) }

    // Order matters here. The interaction is sent first, the room signal is bumped at once, and
    // the status pulse waits until the scroll has finished so it plays where the user can see it.
    // The coroutine belongs to this composition, so leaving the screen mid-scroll cancels it and
    // the status counter is not bumped.
    fun handleCare(interaction: TamagraviInteraction) {
        viewModel.interact(interaction)
        roomPulseSignal += 1
        scope.launch {
            // The status indicator sits in the first card, so scrolling to offset 0 brings it on
            // screen after a tap far down the page.
            scrollState.animateScrollTo(0)
            statusPulseSignal += 1
        }
    }

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
        scrollState = scrollState
    ) {
        HeroCard(
            title = "Tamagravi",
            body = "A cozy optional Gravy game for tiny care breaks. Gravy never leaves, dies, or judges missed days.",
            eyebrow = "Gravy",
            accent = Mint
        )

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Room",
            subtitle = "${uiState.tamagravi.points} points",
            accent = Mint
        ) {
            // Every care tap increments roomPulseSignal, so the room game receives a new value per
            // tap even when the mood stays the same.
            TamagraviRoomGame(
                mood = uiState.tamagravi.mood,
                moodRevealSignal = roomPulseSignal,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
            )
            Spacer(Modifier.height(12.dp))
            // The message text comes straight from uiState, and this card is the one handleCare
            // scrolls to and pulses.
            CurrentGravyStatusIndicator(
                message = uiState.message,
                moodLabel = uiState.tamagravi.moodLabel,
                mood = uiState.tamagravi.mood,
                pulseSignal = statusPulseSignal
            )
        }

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Gravy's mood",
            subtitle = "Earn points gently",
            accent = Mint
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MoodPixelIcon(mood = uiState.tamagravi.mood)
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Current mood: ${uiState.tamagravi.moodLabel}",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "Tap Gravy in the room to see this mood above his head.",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // Each need is shown on a 0 to 100 scale. NeedMeter divides by 100 to fill its bar.
            NeedMeter("Happiness", uiState.tamagravi.happiness)
            NeedMeter("Fullness", uiState.tamagravi.fullness)
            NeedMeter("Cleanliness", uiState.tamagravi.cleanliness)
            NeedMeter("Playfulness", uiState.tamagravi.playfulness)
            NeedMeter("Affection", uiState.tamagravi.affection)
            // The spacer and buff rows appear only when at least one buff exists, so an empty list
            // adds no extra gap.
            if (uiState.tamagravi.dailyBuffs.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                uiState.tamagravi.dailyBuffs.forEach { buff ->
                    DailyBuffRow(buff)
                    Spacer(Modifier.height(6.dp))
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Each time of day has its own streak. Breakfast, lunch, dinner, snack, drink, morning mood, evening mood, and daily check-ins can all grow independently.",
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Streaks",
            subtitle = "Photos boost meals",
            accent = PetalPink
        ) {
            if (uiState.tamagravi.featuredStreaks.isEmpty()) {
                Text(
                    "Streaks start as you log throughout the day. Missing breakfast will not block lunch or dinner streaks.",
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // A null lastLoggedDate becomes an empty string, which StreakRow treats as blank
                // and uses to hide the "Last logged" line.
                uiState.tamagravi.featuredStreaks.forEach { streak ->
                    StreakRow(
                        label = streak.channel.label,
                        days = streak.currentStreak,
                        lastDate = streak.lastLoggedDate?.toString().orEmpty()
                    )
                    Spacer(Modifier.height(8.dp))
                }
            }
            Text(
                text = "Base rewards: meals +4 to +6, mood +5, check-ins +4. Photo meal streaks add extra points and have higher streak bonuses than no-photo meal streaks.",
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Point history",
            subtitle = "Earned and spent",
            accent = Mint
        ) {
            if (uiState.tamagravi.pointHistory.isEmpty()) {
                Text(
                    "Point history starts the next time you earn or spend Tamagravi points.",
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Only the first eight entries, in the order the state supplies them, are shown. A
                // shorter list shows all of its entries.
                val visibleHistory = uiState.tamagravi.pointHistory.take(8)
                visibleHistory.forEach { entry ->
                    PointHistoryRow(entry)
                    Spacer(Modifier.height(8.dp))
                }
            }
        }

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Treats",
            subtitle = "Favorite: ${uiState.preferredTreat.label}",
            accent = PetalPink
        ) {
            // The description switches on selectedTreatIsPreferred. The image and label come from
            // selectedTreatOption.
            SelectedCareAsset(
                option = uiState.selectedTreatOption,
                description = if (uiState.selectedTreatIsPreferred) {
                    "Gravy's weekly favorite. Bigger reaction, +2 bonus points."
                } else {
                    "This week's treat rotation."
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A chip counts as selected when its label string equals selectedTreat, and
                // tapping it sends that label back. Labels therefore have to be distinct within
                // the weekly options.
                uiState.weeklyTreatOptions.forEach { option ->
                    FilterChip(
                        selected = option.label == uiState.selectedTreat,
                        onClick = { viewModel.selectTreat(option.label) },
                        label = { Text(favoriteOptionLabel(option, uiState.preferredTreat)) }
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // Feed and Use toy call costLabel without the weekly-free flag, so they always show a
            // point cost. Only Play and the care-action buttons check isWeeklyFree.
            Button(onClick = { handleCare(TamagraviInteraction.FEED) }, modifier = Modifier.fillMaxWidth()) {
                Text("Feed ${uiState.selectedTreat} - ${TamagraviInteraction.FEED.costLabel()}")
            }
        }

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Toys and play",
            subtitle = "Favorite: ${uiState.preferredToy.label}",
            accent = Mint
        ) {
            SelectedCareAsset(
                option = uiState.selectedToyOption,
                description = if (uiState.selectedToyIsPreferred) {
                    "Gravy's weekly favorite. Bigger reaction, +2 bonus points."
                } else {
                    "This week's toy rotation."
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                uiState.weeklyToyOptions.forEach { option ->
                    FilterChip(
                        selected = option.label == uiState.selectedToy,
                        onClick = { viewModel.selectToy(option.label) },
                        label = { Text(favoriteOptionLabel(option, uiState.preferredToy)) }
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                Button(onClick = { handleCare(TamagraviInteraction.PLAY) }, modifier = Modifier.weight(1f)) {
                    // Play can be the weekly free action, so its label asks uiState whether PLAY
                    // is free this week.
                    Text("Play - ${TamagraviInteraction.PLAY.costLabel(uiState.isWeeklyFree(TamagraviInteraction.PLAY))}")
                }
                Button(onClick = { handleCare(TamagraviInteraction.TOY) }, modifier = Modifier.weight(1f)) {
                    Text("Use toy - ${TamagraviInteraction.TOY.costLabel()}")
                }
            }
        }

        Spacer(Modifier.height(14.dp))
        SoftSectionCard(
            title = "Care",
            subtitle = "Free: ${uiState.weeklyFreeCareAction.shortLabel()}"
        ) {
            Text(
                text = "One no-item care action is free each week. Reading Gravy a story costs points, raises happiness, and gives him a small story buff for the day.",
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(10.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // One button per entry in careActions, labelled with shortLabel and a cost that
                // may read "Free this week".
                uiState.careActions.forEach { interaction ->
                    Button(onClick = { handleCare(interaction) }) {
                        Text("${interaction.shortLabel()} - ${interaction.costLabel(uiState.isWeeklyFree(interaction))}")
                    }
                }
            }
        }

        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun StreakRow(label: String, days: Int, lastDate: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, fontWeight = FontWeight.SemiBold)
            // The blank check hides the date line for a streak that has no recorded date.
            if (lastDate.isNotBlank()) {
                Text(
                    "Last logged $lastDate",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Text("$days days", fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun DailyBuffRow(buff: TamagraviDailyBuff) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(PetalPink.copy(alpha = 0.18f))
            .padding(10.dp)
    ) {
        Text(
            "Today buff: ${buff.label}",
            fontWeight = FontWeight.SemiBold
        )
        Text(
            buff.description,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun PointHistoryRow(entry: TamagraviPointHistoryEntry) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(entry.label, fontWeight = FontWeight.SemiBold)
            // isEarned picks only the verb. The same formatter renders occurredAt in both
            // branches.
            Text(
                if (entry.isEarned) "Earned on ${pointHistoryFormatter.format(entry.occurredAt)}" else "Spent on ${pointHistoryFormatter.format(entry.occurredAt)}",
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                "Balance ${entry.resultingPoints}",
                style = MaterialTheme.typography.bodySmall
            )
        }
        // A positive delta gets an explicit plus, while negatives already carry their minus from
        // toString. For example, 5 becomes "+5", -12 stays "-12", and 0 shows as "0".
        Text(
            text = if (entry.pointsDelta > 0) "+${entry.pointsDelta}" else entry.pointsDelta.toString(),
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun CurrentGravyStatusIndicator(
    message: String,
    moodLabel: String,
    mood: TamagraviMood,
    pulseSignal: Int,
    modifier: Modifier = Modifier
) {
    // Remembered so the scale survives recomposition. It rests at 1f, which is normal size.
    val indicatorScale = remember { Animatable(1f) }
    // Keyed on pulseSignal, so each new value cancels any running pulse and starts again. For
    // example, at 0 nothing runs. At 1 the scale grows to 1.055 over 140 ms and then settles back
    // to 1 over 220 ms, 360 ms in all.
    LaunchedEffect(pulseSignal) {
        if (pulseSignal <= 0) return@LaunchedEffect
        indicatorScale.animateTo(1.055f, animationSpec = tween(durationMillis = 140))
        indicatorScale.animateTo(1f, animationSpec = tween(durationMillis = 220))
    }
    // Scale comes first in the chain, so the clip, tinted background, padding and content all grow
    // together during the pulse.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .scale(indicatorScale.value)
            .clip(RoundedCornerShape(12.dp))
            .background(Mint.copy(alpha = 0.35f))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MoodPixelIcon(mood = mood)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Current Gravy status: $moodLabel",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                message,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * For example, isWeeklyFree true gives "Free this week", and false gives pointCost followed by
 * "points". The default of false is what the Feed and Use toy buttons rely on.
 */
internal fun TamagraviInteraction.costLabel(isWeeklyFree: Boolean = false): String =
    if (isWeeklyFree) "Free this week" else "${pointCost} points"

/**
 * Matching uses == on whole options, so the marker depends on TamagraviCareOption's equality,
 * while the chips' selected state compares labels only.
 */
fun favoriteOptionLabel(option: TamagraviCareOption, favorite: TamagraviCareOption): String =
    if (option == favorite) "\u2b50 ${option.label}" else option.label

@Composable
private fun SelectedCareAsset(
    option: TamagraviCareOption,
    description: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier sets the size, 150 dp tall on this screen. The column is centred
    // inside that box.
    Box(
        modifier = modifier
            .background(PetalPink.copy(alpha = 0.18f), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The option's label doubles as the icon's content description for accessibility.
            AssetPixelIcon(assetPath = option.assetPath, contentDescription = option.label)
            Text(option.label, fontWeight = FontWeight.SemiBold)
            Text(description, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The when has no else branch, so adding an interaction will not compile until it gets a label
 * here. FEED and TOY reuse the enum's own label, and the rest use fixed short text.
 */
private fun TamagraviInteraction.shortLabel(): String = when (this) {
    TamagraviInteraction.PET -> "Pet Gravy"
    TamagraviInteraction.FEED -> label
    TamagraviInteraction.TOY -> label
    TamagraviInteraction.GROOM -> "Groom"
    TamagraviInteraction.BATH -> "Bath"
    TamagraviInteraction.PLAY -> "Play"
    TamagraviInteraction.READ_STORY -> "Read story"
}

@Composable
private fun NeedMeter(label: String, value: Int) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(label, fontWeight = FontWeight.Medium)
            Text("$value/100")
        }
        Spacer(Modifier.height(4.dp))
        // Progress is value divided by 100, so a value of 73 fills 0.73 of the bar.
        LinearProgressIndicator(
            progress = { value / 100f },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
    }
}
