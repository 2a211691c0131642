/*
 * Renders the doctor appointments screen from the view model's UI state. It shows a list of up to
 * four upcoming appointments, an add or edit form, a prep checklist and an optional save message.
 * Data flows one way: uiState is collected from the view model, and every user change goes back
 * through view-model methods or through action objects built around the view model. All form
 * values shown here come from uiState rather than local state. The only local state is the
 * appointment picked by a long press, which drives a dialog to edit, close or remove it.
 */
package com.obtalix.app.feature.appointments

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyIntroCard
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.feature.common.DateTimePickerButtons
import com.obtalix.app.feature.common.asFriendlyDate
import com.obtalix.app.feature.common.asFriendlyTime

/**
 * FlowRow needs the layout opt-in and combinedClickable needs the foundation opt-in, so both
 * experimental APIs are enabled for the whole screen.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun AppointmentsScreen(
    innerPadding: PaddingValues,
    viewModel: AppointmentsViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted by the
    // view model recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Null means no dialog is open. Because this uses remember rather than rememberSaveable, the
    // selection is lost on a configuration change and the dialog closes.
    var selectedAppointment by remember { mutableStateOf<DoctorAppointment?>(null) }

    // Actions for an appointment opened with a long press
    selectedAppointment?.let { appointment ->
        AlertDialog(
            onDismissRequest = { selectedAppointment = null },
            title = { Text(appointment.doctorName) },
            text = {},
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.editAppointment(appointment)
                        selectedAppointment = null
                    },
                ) {
                    Text("Edit")
                }
            },
            dismissButton = {
                Row {
                    // Close, the Edit button and an outside tap through onDismissRequest all clear
                    // the selection, which is what removes the dialog.
                    TextButton(onClick = { selectedAppointment = null }) {
                        Text("Close")
                    }
                    // Remove calls deleteAppointment straight away with no confirmation step, then
                    // clears the selection so the dialog does not stay open on an appointment that
                    // is being removed.
                    TextButton(
                        onClick = {
                            viewModel.deleteAppointment(appointment)
                            selectedAppointment = null
                        },
                    ) {
                        Text("Remove")
                    }
                }
            },
        )
    }

    // The scaffold's innerPadding is applied as a modifier, and the screen's own 20dp by 16dp
    // content padding is added inside it.
    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        HeroCard(
            title = "Doctor appointments",
            body = "Keep visit times, prep notes, logs, meters, and questions together in one calm place.",
            eyebrow = "Care calendar",
        )

        Spacer(modifier = Modifier.height(12.dp))
        GravyIntroCard(
            title = "Gravy can help you prep",
            message = "The day before a visit, Gravy can remind you to bring meters, logs, and the questions you want to ask.",
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The subtitle counts every upcoming appointment, while the list below shows at most four,
        // so with six saved it reads "6 saved" but renders four rows.
        SoftSectionCard(
            title = "Upcoming appointments",
            subtitle = "${uiState.upcomingAppointments.size} saved",
        ) {
            if (uiState.upcomingAppointments.isEmpty()) {
                Text("No appointments yet. Add the next one when you have it.")
            } else {
                // Each row's subtitle drops blank parts before joining. For example, purpose
                // "Checkup", a blank location, bringMeters false and bringLogs true give "Checkup
                // • <date> • <time> • Bring logs" with no empty separators. A tap opens the
                // appointment for editing, and a long press opens the action dialog.
                uiState.upcomingAppointments.take(4).forEach { appointment ->
                    GentleListItem(
                        title = appointment.doctorName,
                        subtitle = listOf(
                            appointment.purpose,
                            appointment.scheduledAt.asFriendlyDate(),
                            appointment.scheduledAt.asFriendlyTime(),
                            appointment.location,
                            if (appointment.bringMeters) "Bring meters" else "",
                            if (appointment.bringLogs) "Bring logs" else "",
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        icon = Icons.Outlined.Event,
                        modifier = Modifier.combinedClickable(
                            onClick = { viewModel.editAppointment(appointment) },
                            onLongClick = { selectedAppointment = appointment },
                        ),
                    )
                    // Only the first three prep questions are listed, joined with "; ".
                    // Appointments with none get no questions line and no extra spacer.
                    if (appointment.prepQuestions.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = "Questions: ${appointment.prepQuestions.take(3).joinToString("; ")}",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // This spacer follows every row, including the last, so the Add button below
                    // keeps the same gap.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
            // The Add button sits inside the list card and shows whether or not any appointments
            // exist.
            Button(
                onClick = StartAddingAppointmentAction(viewModel),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Add appointment")
            }
        }

        // The form renders only while isAdding is set. The save message below still shows when
        // the form is closed.
        if (uiState.isAdding) {
            Spacer(modifier = Modifier.height(16.dp))
            // A null editingAppointmentId means a new draft; any id means an existing appointment
            // is being changed. The same check picks the save button label at the bottom.
            SoftSectionCard(
                title = if (uiState.editingAppointmentId == null) "Add appointment" else "Edit appointment",
            ) {
                Text(
                    text = "Care team profile",
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(6.dp))
                // One chip is offered per care team member, plus an "Add new" chip that is
                // selected while no member id is set. If the selected id matches no listed member,
                // no chip appears selected.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    uiState.careTeam.forEach { member ->
                        FilterChip(
                            selected = uiState.selectedCareTeamMemberId == member.id,
                            onClick = { viewModel.updateSelectedCareTeamMember(member.id) },
                            label = { Text(member.name) },
                        )
                    }
                    FilterChip(
                        selected = uiState.selectedCareTeamMemberId == null,
                        onClick = { viewModel.updateSelectedCareTeamMember(null) },
                        label = { Text("Add new") },
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                // The name field is editable only when no care team profile is chosen, so a chosen
                // profile's name cannot be typed over here.
                OutlinedTextField(
                    value = uiState.doctorName,
                    onValueChange = UpdateDoctorNameAction(viewModel),
                    label = { Text("Doctor or clinic") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    enabled = uiState.selectedCareTeamMemberId == null,
                )

                Spacer(modifier = Modifier.height(10.dp))
                OutlinedTextField(
                    value = uiState.purpose,
                    onValueChange = UpdatePurposeAction(viewModel),
                    label = { Text("Purpose") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                )

                Spacer(modifier = Modifier.height(10.dp))
                // Date and time are held as separate state values and updated through separate
                // actions.
                DateTimePickerButtons(
                    date = uiState.scheduledDate,
                    time = uiState.scheduledTime,
                    onDateChange = UpdateScheduledDateAction(viewModel),
                    onTimeChange = UpdateScheduledTimeAction(viewModel),
                )

                Spacer(modifier = Modifier.height(10.dp))
                AppointmentSwitchRow(
                    label = "Use a custom location",
                    checked = uiState.useCustomLocation,
                    onCheckedChange = UpdateUseCustomLocationAction(viewModel),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The saved profile location is shown read-only only when a profile is chosen and
                // the custom switch is off. In every other case, including no profile with the
                // switch off, the customLocation field is shown instead. When a profile has a
                // blank location, a hint is shown rather than an empty "Location:" line.
                if (!uiState.useCustomLocation && uiState.selectedCareTeamMemberId != null) {
                    Text(
                        text = if (uiState.location.isBlank()) {
                            "No address saved for this care team profile yet."
                        } else {
                            "Location: ${uiState.location}"
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                } else {
                    OutlinedTextField(
                        value = uiState.customLocation,
                        onValueChange = UpdateCustomLocationAction(viewModel),
                        label = { Text("Location notes") },
                        modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                // Notes start at two lines high and grow as text is added.
                OutlinedTextField(
                    value = uiState.notes,
                    onValueChange = UpdateNotesAction(viewModel),
                    label = { Text("Notes") },
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 2,
                )
            }

            Spacer(modifier = Modifier.height(14.dp))
            SoftSectionCard(
                title = "Prep checklist",
            ) {
                // Each checklist switch reads one boolean from uiState and writes it back through
                // its own action object. The switches do not depend on each other here.
                AppointmentSwitchRow(
                    label = "Remind me to bring meters",
                    checked = uiState.bringMeters,
                    onCheckedChange = UpdateBringMetersAction(viewModel),
                )
                AppointmentSwitchRow(
                    label = "Remind me to bring logs",
                    checked = uiState.bringLogs,
                    onCheckedChange = UpdateBringLogsAction(viewModel),
                )
                AppointmentSwitchRow(
                    label = "Day-before prep reminder",
                    checked = uiState.reminderDayBefore,
                    onCheckedChange = UpdateReminderDayBeforeAction(viewModel),
                )
                AppointmentSwitchRow(
                    label = "Upcoming appointment reminder",
                    checked = uiState.reminderMorningOf,
                    onCheckedChange = UpdateReminderMorningOfAction(viewModel),
                )
                // This switch only stores the includeMapsRoute flag. How any route is built is
                // left to the view model side.
                AppointmentSwitchRow(
                    label = "Include Google Maps route in reminder",
                    checked = uiState.includeMapsRoute,
                    onCheckedChange = UpdateIncludeMapsRouteAction(viewModel),
                )

                Spacer(modifier = Modifier.height(10.dp))
                // Questions are edited as one raw string, prepQuestionsText. The appointment rows
                // above read the separate prepQuestions list instead.
                OutlinedTextField(
                    value = uiState.prepQuestionsText,
                    onValueChange = UpdatePrepQuestionsAction(viewModel),
                    label = { Text("Questions to ask") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                    minLines = 3,
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            // Both buttons get weight 1f, so they split the row width evenly whatever their labels
            // say.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Done runs ClearDraftAction and does not save; only the second button runs
                // SaveAppointmentAction.
                Button(
                    onClick = ClearDraftAction(viewModel),
                    modifier = Modifier.weight(1f),
                ) {
                    Text("Done")
                }
                Button(
                    onClick = SaveAppointmentAction(viewModel),
                    modifier = Modifier.weight(1f),
                ) {
                    Text(if (uiState.editingAppointmentId == null) "Save appointment" else "Update appointment")
                }
            }
        }

        // When saveMessage is null, neither the note nor its spacer is added.
        uiState.saveMessage?.let { message ->
            Spacer(modifier = Modifier.height(12.dp))
            GravyNote(message = message)
        }

        // Trailing space keeps the last card or message clear of the bottom edge when scrolled to
        // the end.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Lays out a single labelled toggle used by both the location choice and the prep checklist.
 */
@Composable
private fun AppointmentSwitchRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The label column takes all width left over after the switch, so long labels wrap while
        // the switch stays pinned to the right edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium,
            )
        }
        // Top alignment keeps the switch level with the first line of a label that wraps onto
        // several lines.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}
