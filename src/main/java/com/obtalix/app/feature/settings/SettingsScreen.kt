/*
 * Draws the settings screen from SettingsViewModel's uiState and sends every change back through
 * the view model's methods. Profile fields are edited in local draft state, which is refilled from
 * uiState while no unsaved edits exist, and reach the view model only when Save is pressed. The
 * reminder switch and hours, the companion game switch, the symptom text and the example-log
 * button call the view model on each change instead. Export is a round trip: the button asks the
 * view model to export, and when uiState.exportUri turns non-null an effect opens a share chooser
 * and then calls consumeExportUri. Delete all first asks for confirmation in a dialog.
 */
package com.obtalix.app.feature.settings

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.data.notification.NotificationHelper
import com.obtalix.app.feature.common.DigestiveConditionPicker
import com.obtalix.app.feature.common.ProfilePhotoPicker
import java.io.File

/**
 * innerPadding from the enclosing scaffold is applied around the whole scrollable screen, and the
 * view model is both the only source of shown state and the only target of saved changes.
 */
@Composable
fun SettingsScreen(
    innerPadding: PaddingValues,
    viewModel: SettingsViewModel,
) {
    // Used for the notification permission check, the share chooser and the folders Delete all clears.
    val context = LocalContext.current
    // Every field the screen reads comes from this one state object, so any change to it
    // recomposes the screen and may re-key the effects below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // These use remember, not rememberSaveable, so they are lost when the activity is recreated;
    // the drafts then start empty and the first effect run refills them from uiState.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // Becomes true after the first copy from uiState; until then the copy always runs.
    var profileDraftLoaded by remember { mutableStateOf(false) }
    // Set by any profile field edit and cleared by Save or by a refill, so it marks drafts that
    // differ from what was last loaded or saved.
    var profileDraftDirty by remember { mutableStateOf(false) }
    var draftDisplayName by remember { mutableStateOf("") }
    var draftAge by remember { mutableStateOf("") }
    var draftWeight by remember { mutableStateOf("") }
    var draftEthnicity by remember { mutableStateOf("") }
    var draftConditions by remember { mutableStateOf<List<String>>(emptyList()) }
    var draftProfilePhotoUri by remember { mutableStateOf("") }

    // A grant turns reminders on; a denial changes nothing, so the switch keeps showing
    // uiState.remindersEnabled, which stays off.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted -> if (granted) viewModel.updateReminders(true) }

    // Refresh the editable draft from saved state unless the user has unsaved edits.
    LaunchedEffect(
        uiState.displayName,
        uiState.age,
        uiState.weight,
        uiState.ethnicity,
        uiState.conditions,
        uiState.profilePhotoUri,
    ) {
        // Example: the user types a new name, so the draft is dirty, and then uiState.age changes
        // elsewhere; the effect reruns but keeps the typed name. After Save clears the flag, the
        // saved values returning through uiState are copied back in.
        if (!profileDraftLoaded || !profileDraftDirty) {
            draftDisplayName = uiState.displayName
            draftAge = uiState.age
            draftWeight = uiState.weight
            draftEthnicity = uiState.ethnicity
            draftConditions = uiState.conditions
            draftProfilePhotoUri = uiState.profilePhotoUri
            profileDraftLoaded = true
            // Clearing the flag here lets the next change in uiState refresh the draft again.
            profileDraftDirty = false
        }
    }

    // Keyed on the URI, so the effect runs once per new export value; a null value does nothing.
    LaunchedEffect(uiState.exportUri) {
        uiState.exportUri?.let { uri ->
            val intent = Intent(Intent.ACTION_SEND).apply {
                // The zip MIME type lets the chooser offer only apps that accept that kind of
                // file.
                type = "application/zip"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Without this grant, the receiving app could not read the content URI passed as
                // the stream.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, "Share Tater export"))
            // Clearing the URI means that if this screen leaves and re-enters composition, the
            // effect does not open the chooser again for the same export.
            viewModel.consumeExportUri()
        }
    }

    // The dialog is part of this composition, so it is drawn over the screen whenever the flag is
    // true.
    if (showDeleteDialog) {
        // Confirming closes the dialog, calls deleteAllJournalData, then deletes the meal photo,
        // recipe photo and export folders; any false result from deleteRecursively is ignored.
        // Cancel or a tap outside only closes the dialog.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        viewModel.deleteAllJournalData()
                        // The meal and recipe photos and the summary exports go too, as the text says.
                        listOf(File(context.filesDir, "meal_photos"), File(context.filesDir, "recipe_photos"), File(context.cacheDir, "exports"))
                            .forEach { it.deleteRecursively() }
                    },
                ) { Text("Delete everything") }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) { Text("Cancel") }
            },
            title = { Text("Delete all journal data?") },
            text = { Text("This removes all meals, photos, metadata, and summary exports from this device.") },
        )
    }

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    ) {
        HeroCard(title = "Settings", body = "Keep the app feeling personal, calm, and practical for everyday use.", eyebrow = "Settings")
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote(message = "Gravy keeps this local-first. Your journal stays on this device unless you export it.")
        Spacer(modifier = Modifier.height(12.dp))

        SoftSectionCard(title = "Profile") {
            ProfilePhotoPicker(
                photoUri = draftProfilePhotoUri,
                onPhotoSelected = {
                    draftProfilePhotoUri = it
                    profileDraftDirty = true
                },
            )
            Spacer(modifier = Modifier.height(12.dp))
            // A blank name is flagged as an error here, and the same check disables Save below.
            OutlinedTextField(
                value = draftDisplayName,
                onValueChange = {
                    draftDisplayName = it
                    profileDraftDirty = true
                },
                label = { Text("Display name", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                supportingText = { Text("This is stored locally and included only in your export if you save it.", maxLines = 2, overflow = TextOverflow.Ellipsis) },
                modifier = Modifier.fillMaxWidth(),
                isError = draftDisplayName.isBlank(),
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Non-digits are dropped and the length is capped at three characters; pasting
                // "4a2b" gives "42" and typing "12345" gives "123". The value stays a string all
                // the way to saveProfile.
                OutlinedTextField(
                    value = draftAge,
                    onValueChange = {
                        draftAge = it.filter(Char::isDigit).take(3)
                        profileDraftDirty = true
                    },
                    label = { Text("Age", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                // No character filter, only a twelve-character cap, so text such as "70 kg" is
                // accepted as typed.
                OutlinedTextField(
                    value = draftWeight,
                    onValueChange = {
                        draftWeight = it.take(12)
                        profileDraftDirty = true
                    },
                    label = { Text("Weight", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            OutlinedTextField(
                value = draftEthnicity,
                onValueChange = {
                    draftEthnicity = it
                    profileDraftDirty = true
                },
                label = { Text("Ethnicity", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text("Digestive context", style = MaterialTheme.typography.labelLarge)
            Spacer(modifier = Modifier.height(6.dp))
            // The picker hands back the whole new selection, which replaces the draft list.
            DigestiveConditionPicker(
                selectedConditions = draftConditions,
                onConditionsChange = {
                    draftConditions = it
                    profileDraftDirty = true
                },
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Sends all six drafts in one call, then marks the draft clean so later uiState
            // changes refill the fields.
            val saveProfile = {
                viewModel.saveProfile(
                    displayName = draftDisplayName,
                    age = draftAge,
                    weight = draftWeight,
                    ethnicity = draftEthnicity,
                    conditions = draftConditions,
                    profilePhotoUri = draftProfilePhotoUri,
                )
                profileDraftDirty = false
            }
            // A name made only of spaces counts as blank, so Save stays disabled for it.
            Button(
                onClick = saveProfile,
                modifier = Modifier.fillMaxWidth(),
                enabled = draftDisplayName.isNotBlank(),
            ) { Text("Save", maxLines = 1, overflow = TextOverflow.Ellipsis) }
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Gentle reminders") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text("Optional notifications", style = MaterialTheme.typography.bodyLarge)
                // On Android 13 (API 33, TIRAMISU) and later, turning reminders on without
                // notification permission starts the permission request, and the launcher callback
                // finishes the change. Older versions, devices that already have the permission,
                // and turning reminders off all go straight to updateReminders.
                Switch(
                    checked = uiState.remindersEnabled,
                    onCheckedChange = { enabled ->
                        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationHelper.hasNotificationPermission(context)) {
                            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            viewModel.updateReminders(enabled)
                        }
                    },
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text("Reminders stay optional and supportive. Nothing shaming gets sent.")
            Spacer(modifier = Modifier.height(12.dp))
            // The field shows the value held in uiState, and each edit keeps only digits and at
            // most two of them, so "1h5" becomes "15" and any value falls between empty and 99.
            // The field is disabled while reminders are off.
            OutlinedTextField(
                value = uiState.mealLoggingReminderHours,
                onValueChange = { value ->
                    viewModel.updateMealLoggingReminderHours(value.filter(Char::isDigit).take(2))
                },
                label = { Text("No-meal reminder", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                supportingText = { Text("Hours without a meal ping, default is 4", maxLines = 2, overflow = TextOverflow.Ellipsis) },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.remindersEnabled,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Tamagravi") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text("Show Gravy's companion game", style = MaterialTheme.typography.bodyLarge)
                // The switch passes its new Boolean straight to the view model with no extra
                // check.
                Switch(
                    checked = uiState.tamagraviEnabled,
                    onCheckedChange = viewModel::updateTamagraviEnabled,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text("Tamagravi is optional. Gravy never leaves, dies, or judges missed logs.")
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Symptom chips") {
            // The field shows the typed text; the stored chips come back without the separators
            // and spaces still being typed.
            var typedSymptoms by remember { mutableStateOf<String?>(null) }
            // typedSymptoms stays null until the first keystroke, so the field first shows the
            // stored text. After that it shows only local text, and later changes to
            // uiState.customSymptomsText are not shown while this state is remembered.
            OutlinedTextField(
                value = typedSymptoms ?: uiState.customSymptomsText,
                onValueChange = { typedSymptoms = it; viewModel.updateCustomSymptoms(it) },
                label = { Text("Symptoms separated by commas or new lines", maxLines = 2, overflow = TextOverflow.Ellipsis) },
                modifier = Modifier.fillMaxWidth(),
                minLines = 3,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        SoftSectionCard(title = "Export and privacy") {
            Text("Your journal stays on this device unless you export and share it. The zip includes CSV files plus a doctor-friendly summary.")
            Spacer(modifier = Modifier.height(12.dp))
            // Once uiState reports the examples hidden, the button is disabled and its label reads
            // as done, so it cannot be pressed twice.
            Button(
                onClick = viewModel::hideExampleLogs,
                modifier = Modifier.fillMaxWidth(),
                enabled = !uiState.exampleLogsHidden,
            ) {
                Text(
                    if (uiState.exampleLogsHidden) "Placeholder examples cleared" else "Clear placeholder examples",
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Pressing this only starts the export; the share chooser opens later, from the
                // exportUri effect above.
                Button(onClick = viewModel::exportData, modifier = Modifier.weight(1f)) {
                    Text("Export ZIP", maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // Nothing is deleted here; this only opens the confirmation dialog.
                Button(onClick = { showDeleteDialog = true }, modifier = Modifier.weight(1f)) {
                    Text("Delete all", maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }

        // The view model's latest status text, if any, is shown at the bottom of the screen.
        uiState.statusMessage?.let {
            Spacer(modifier = Modifier.height(10.dp))
            Text(it)
        }
    }
}
