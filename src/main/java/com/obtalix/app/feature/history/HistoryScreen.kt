/*
 * Renders the history screen from one state object read from HistoryViewModel, and sends every
 * user action back to that view model. The screen shows the range chips, an optional calendar
 * grid, the mixed timeline, the separate meal and symptom lists, and the export and report
 * controls. A keyed effect watches the pending share export and opens the system share chooser for
 * it. It then hands the export back through consumeShareExport. The private helpers build section
 * titles, lay out two-per-row chip groups, and draw the calendar grid and its day cells.
 */
package com.obtalix.app.feature.history

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalDining
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material.icons.outlined.SelfImprovement
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.core.theme.Mint
import com.obtalix.app.core.theme.Oat
import com.obtalix.app.core.theme.PetalPink
import com.obtalix.app.data.export.CalendarExportTarget
import com.obtalix.app.data.export.CalendarExportType
import com.obtalix.app.data.export.ReportContent
import com.obtalix.app.data.export.ReportFormat
import com.obtalix.app.data.export.ReportRange
import com.obtalix.app.feature.common.asFriendlyDate
import com.obtalix.app.feature.common.asFriendlyTime

/**
 * Is stateless apart from the view model: each chip and button only calls a view model method, and
 * the next emitted state redraws the screen. Meal rows in both the timeline and the meal list pass
 * the meal id to onOpenMeal, while symptom and wellness rows have no click handler.
 */
@Composable
fun HistoryScreen(
    innerPadding: PaddingValues,
    viewModel: HistoryViewModel,
    onOpenMeal: (Long) -> Unit
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // backgrounded screen does not recompose on new states.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on shareExport, so it restarts only when that value changes by equality;
    // an equal export emitted again does not launch a second chooser.
    LaunchedEffect(state.shareExport) {
        // A null export means nothing is pending, so the effect ends without side effects.
        val export = state.shareExport ?: return@LaunchedEffect
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = export.mimeType
            putExtra(Intent.EXTRA_STREAM, export.uri)
            // Gives the app picked in the chooser read access to the content URI in EXTRA_STREAM;
            // without it, a receiver could fail to open the file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, export.chooserTitle))
        // Runs only after startActivity returns, so an exception while starting the chooser skips
        // this call.
        viewModel.consumeShareExport()
    }

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        HeroCard(
            title = "History",
            body = "A complete timeline of meals, mood notes, and symptoms keeps every log easy to review.",
            eyebrow = "Timeline"
        )
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote("Gravy lines up meals, mood notes, and symptoms by time so your full story is easier to read.")
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One chip per CalendarRange entry; only the chip equal to state.range is shown as
            // selected.
            CalendarRange.entries.forEach { range ->
                FilterChip(
                    selected = state.range == range,
                    onClick = { viewModel.updateRange(range) },
                    label = { Text(range.label) }
                )
            }
        }
        // The grid appears only for ranges that span several days; the All and Day ranges show
        // just the list sections.
        if (state.range != CalendarRange.All && state.range != CalendarRange.Day) {
            Spacer(modifier = Modifier.height(12.dp))
            CalendarGrid(range = state.range, days = state.calendarDays)
        }
        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(
            title = timelineTitle(state.range),
            subtitle = "${state.timeline.size} logs"
        ) {
            // An empty timeline shows this hint, and the loop below then draws nothing.
            if (state.timeline.isEmpty()) {
                Text("No logs in this window yet. New meals, mood notes, and symptoms will appear here.")
            }
            // Each subtitle is built as a list, blank parts are dropped, and the rest are joined
            // with " • ". For a meal with no taste rating and an empty reactionEmoji, the result
            // is "Meal • <meal type> • <time>". The symptom title joins its symptomTypes with ",
            // ".
            state.timeline.forEach { item ->
                when (item) {
                    is TimelineItem.MealItem -> GentleListItem(
                        title = item.meal.title,
                        subtitle = listOf(
                            "Meal",
                            item.meal.mealType.label,
                            item.meal.loggedAt.asFriendlyTime(),
                            item.meal.tasteRating?.let { "$it/5 taste" }.orEmpty(),
                            item.meal.reactionEmoji
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        icon = Icons.Outlined.LocalDining,
                        modifier = Modifier.clickable { onOpenMeal(item.meal.id) }
                    )
                    is TimelineItem.SymptomItem -> GentleListItem(
                        title = item.symptom.symptomTypes.joinToString(),
                        subtitle = listOf(
                            "Symptom",
                            "${item.symptom.symptomRating}/10",
                            item.symptom.severity.label,
                            item.symptom.onsetTime.asFriendlyTime(),
                            item.symptom.reactionEmoji
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        icon = Icons.Outlined.MonitorHeart
                    )
                    is TimelineItem.WellnessItem -> GentleListItem(
                        title = "${item.wellness.category.label}: ${item.wellness.type}",
                        subtitle = listOf(
                            item.wellness.category.label,
                            "${item.wellness.rating}/10",
                            item.wellness.startTime.asFriendlyTime(),
                            item.wellness.emoji
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        icon = Icons.Outlined.SelfImprovement
                    )
                }
                // A spacer follows every row, including the last one, so the card ends with 12.dp
                // of extra space.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Unlike the timeline, this list and the symptom list have no empty hint; with no entries,
        // the card shows only its title.
        SoftSectionCard(title = scopedSectionTitle(state.range, "Meals")) {
            // Medication text keeps at most the first two names: ["A", "B", "C"] becomes
            // "Medication: A, B". With an empty list, takeIf yields null and the part is dropped.
            state.meals.forEach { entry ->
                GentleListItem(
                    title = entry.title,
                    subtitle = listOf(
                        entry.loggedAt.asFriendlyDate(),
                        entry.loggedAt.asFriendlyTime(),
                        entry.tasteRating?.let { "$it/5 taste" }.orEmpty(),
                        entry.preparationMethod.label,
                        entry.medications.takeIf { it.isNotEmpty() }?.let { "Medication: ${it.take(2).joinToString()}" }.orEmpty()
                    ).filter { it.isNotBlank() }.joinToString(" • "),
                    icon = Icons.Outlined.LocalDining,
                    modifier = Modifier.clickable { onOpenMeal(entry.id) }
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(title = scopedSectionTitle(state.range, "Symptoms")) {
            // A false stoolUrgency gives an empty string, which the blank filter removes, so
            // "Urgency" appears only when the flag is set.
            state.symptoms.forEach { entry ->
                GentleListItem(
                    title = entry.symptomTypes.joinToString(),
                    subtitle = listOf(
                        entry.severity.label,
                        "${entry.symptomRating}/10",
                        entry.overallFeeling.label,
                        entry.onsetTime.asFriendlyTime(),
                        if (entry.stoolUrgency) "Urgency" else ""
                    ).filter { it.isNotBlank() }.joinToString(" • "),
                    icon = Icons.Outlined.MonitorHeart
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(title = "Sync or export calendar", accent = Mint) {
            Text("Export a local calendar file for Google Calendar, Outlook, Yahoo, or another calendar app you choose.")
            Spacer(modifier = Modifier.height(10.dp))
            Text("Event types", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            // Export types use a membership test, so several can be selected at once. The target,
            // report range, contents and format chips below compare by equality, so only one of
            // each is selected.
            ChipRows(
                items = CalendarExportType.entries,
                isSelected = { it in state.calendarExportTypes },
                labelOf = { it.label },
                onSelect = ToggleCalendarExportTypeRef(viewModel)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text("Calendar app", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            ChipRows(
                items = CalendarExportTarget.entries,
                isSelected = { it == state.calendarExportTarget },
                labelOf = { it.label },
                onSelect = UpdateCalendarExportTargetRef(viewModel)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The button passes the view model to an object that serves as the click handler, the
            // same pattern used for the chip onSelect callbacks above.
            Button(
                onClick = ExportCalendarRef(viewModel),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Create calendar file")
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(title = "Printable reports", accent = PetalPink) {
            Text("Create a shareable PDF or PNG for meals, symptoms, trends, and complete doctor-visit summaries.")
            Spacer(modifier = Modifier.height(10.dp))
            Text("Report window", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            ChipRows(
                items = ReportRange.entries,
                isSelected = { it == state.reportRange },
                labelOf = { it.label },
                onSelect = UpdateReportRangeRef(viewModel)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text("Report contents", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            ChipRows(
                items = ReportContent.entries,
                isSelected = { it == state.reportContent },
                labelOf = { it.label },
                onSelect = UpdateReportContentRef(viewModel)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text("Format", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            ChipRows(
                items = ReportFormat.entries,
                isSelected = { it == state.reportFormat },
                labelOf = { it.label },
                onSelect = UpdateReportFormatRef(viewModel)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Button(
                onClick = ExportReportRef(viewModel),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Create report")
            }
            // The status line is shown only while statusMessage is non-null.
            state.statusMessage?.let { message ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(message)
            }
        }
    }
}

/**
 * Gives "Complete timeline" for All and "<label> timeline" for every other range.
 */
private fun timelineTitle(range: CalendarRange): String = if (range == CalendarRange.All) {
    "Complete timeline"
} else {
    "${range.label} timeline"
}

/**
 * Builds a title from the base word: for All, "Meals" becomes "All Meals"; for any other range it
 * becomes "Meals - <range label>".
 */
private fun scopedSectionTitle(range: CalendarRange, base: String): String = if (range == CalendarRange.All) {
    "All $base"
} else {
    "$base - ${range.label}"
}

/**
 * Lays chips out two per row, each with weight 1f so both halves share the row width. Five items
 * become rows of 2, 2 and 1, and a 6.dp spacer follows each row, including the last.
 */
@Composable
private fun <T> ChipRows(
    items: List<T>,
    isSelected: (T) -> Boolean,
    labelOf: (T) -> String,
    onSelect: (T) -> Unit
) {
    // chunked(2) returns nothing for an empty list, so no rows are drawn; a final chunk may hold a
    // single item.
    items.chunked(2).forEach { row ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            row.forEach { item ->
                FilterChip(
                    selected = isSelected(item),
                    onClick = { onSelect(item) },
                    label = { Text(labelOf(item)) },
                    modifier = Modifier.weight(1f)
                )
            }
            // Keeps a lone chip in the last row at half width.
            if (row.size == 1) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * Shows a header row of seven weekday labels and then the days in rows of seven. The cells line up
 * under the labels only when days holds whole weeks that start on Monday; for example, 35 entries
 * give five full rows.
 */
@Composable
private fun CalendarGrid(
    range: CalendarRange,
    days: List<CalendarDaySummary>
) {
    // Every range other than SevenDays that reaches this grid gets the month title.
    val title = if (range == CalendarRange.SevenDays) "This week" else "This month"
    // The subtitle total is the sum of totalCount over every cell passed in, including cells
    // outside the current month.
    val total = days.sumOf { it.totalCount }
    SoftSectionCard(title = title, subtitle = "$total notes") {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each label takes weight 1f with the same 4.dp spacing as the day rows, so header
            // columns match cell widths in full weeks.
            listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Each cell also has weight 1f; a chunk with fewer than seven days spreads its cells
        // across the full width instead of keeping weekday columns.
        days.chunked(7).forEach { week ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                week.forEach { day ->
                    CalendarDayCell(day = day, modifier = Modifier.weight(1f))
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Draws one day as a fixed 58.dp-tall rounded tile showing the day number, plus the entry count
 * when it is above zero.
 */
@Composable
private fun CalendarDayCell(day: CalendarDaySummary, modifier: Modifier = Modifier) {
    // Today's highlight wins over activity: a day that is today and has entries is still pink, and
    // only other days with a count above zero get the mint fill.
    val background = when {
        day.isToday -> PetalPink.copy(alpha = 0.25f)
        day.totalCount > 0 -> Mint.copy(alpha = 0.22f)
        else -> MaterialTheme.colorScheme.surface.copy(alpha = 0.45f)
    }
    // Days outside the current month keep their background and border but use dimmed text, so
    // padding days at the edges of the grid read as secondary.
    val textColor = if (day.isInCurrentMonth) {
        MaterialTheme.colorScheme.onSurface
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.55f)
    }
    // Modifier order matters here: clip comes before background so the fill follows the 8.dp
    // corners, the border uses the same shape, and padding is applied last so it insets only the
    // content.
    Box(
        modifier = modifier
            .height(58.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .border(
                width = 1.dp,
                color = if (day.isToday) PetalPink else Oat,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(5.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = day.date.dayOfMonth.toString(),
                color = textColor,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = if (day.isToday) FontWeight.Bold else FontWeight.Medium
            )
            // A zero count shows no second line, so empty days show only the day number.
            if (day.totalCount > 0) {
                Text(
                    text = day.totalCount.toString(),
                    color = textColor,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
