package com.obtalix.app.feature.careteam

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GentleListItem
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftSectionCard
import com.obtalix.app.domain.model.CareTeamMember

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CareTeamScreen(
    innerPadding: PaddingValues,
    viewModel: CareTeamViewModel
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // A long press opens the Edit / Cancel / Delete dialog for this member.
    var selectedMember by remember { mutableStateOf<CareTeamMember?>(null) }
    // Read access is made persistable so attached documents still open after a restart.
    val documentPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris: List<Uri> ->
        uris.forEach { context.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        viewModel.addDocuments(uris.map(Uri::toString))
    }

    selectedMember?.let { member ->
        AlertDialog(
            onDismissRequest = { selectedMember = null },
            title = { Text(member.name) },
            text = editOrRemovePromptText,
            confirmButton = {
                TextButton(onClick = { viewModel.editMember(member); selectedMember = null }, content = editButtonLabel)
            },
            dismissButton = {
                Row {
                    TextButton(onClick = { selectedMember = null }, content = cancelButtonLabel)
                    TextButton(onClick = { viewModel.deleteMember(member); selectedMember = null }, content = deleteButtonLabel)
                }
            }
        )
    }

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        HeroCard(
            title = "Care team",
            body = "Keep doctors, caregivers, their contact details and documents together in one place.",
            eyebrow = "Me"
        )

        Spacer(modifier = Modifier.height(16.dp))
        SoftSectionCard(
            title = "Your care team",
            subtitle = "${uiState.members.size} saved"
        ) {
            if (uiState.members.isEmpty()) Text("No doctors or caregivers saved yet.")
            uiState.members.forEach { member ->
                GentleListItem(
                    title = member.name,
                    subtitle = listOf(member.specialty, member.phoneNumber, member.emailAddress, member.address)
                        .filter { it.isNotBlank() }.joinToString(" • "),
                    icon = Icons.Outlined.Person,
                    modifier = Modifier.combinedClickable(
                        onClick = { viewModel.editMember(member) },
                        onLongClick = { selectedMember = member }
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                Button(onClick = viewModel::startAdding, modifier = Modifier.weight(1f), content = addPersonButtonLabel)
                OutlinedButton(
                    onClick = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, printableCareTeam(uiState.members))
                        }
                        context.startActivity(Intent.createChooser(intent, "Share care team"))
                    },
                    modifier = Modifier.weight(1f),
                    content = sharePrintButtonLabel
                )
            }
        }

        if (uiState.isFormOpen) {
            Spacer(modifier = Modifier.height(16.dp))
            SoftSectionCard(title = if (uiState.editingMemberId == null) "Add person" else "Edit person") {
                CareTeamField(uiState.name, viewModel::updateName, nameFieldLabel)
                CareTeamField(uiState.specialty, viewModel::updateSpecialty, specialtyFieldLabel)
                CareTeamField(uiState.phoneNumber, viewModel::updatePhoneNumber, phoneFieldLabel)
                CareTeamField(uiState.emailAddress, viewModel::updateEmailAddress, emailFieldLabel)
                CareTeamField(uiState.address, viewModel::updateAddress, addressFieldLabel)
                CareTeamField(uiState.notes, viewModel::updateNotes, notesFieldLabel)

                Spacer(modifier = Modifier.height(10.dp))
                uiState.documentUris.forEach { uri ->
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                        descriptionIcon()
                        Text(uri, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
                        TextButton(onClick = { viewModel.removeDocument(uri) }, content = removeButtonLabel)
                    }
                }
                OutlinedButton(
                    onClick = { documentPicker.launch(arrayOf("*/*")) },
                    modifier = Modifier.fillMaxWidth(),
                    content = attachDocumentsButtonLabel
                )

                Spacer(modifier = Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                    OutlinedButton(onClick = viewModel::clearForm, modifier = Modifier.weight(1f), content = cancelPersonButtonLabel)
                    Button(onClick = viewModel::saveMember, modifier = Modifier.weight(1f), content = saveButtonLabel)
                }
            }
        }

        uiState.message?.let { message ->
            Spacer(modifier = Modifier.height(12.dp))
            GravyNote(message = message)
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun CareTeamField(value: String, onValueChange: (String) -> Unit, label: @Composable () -> Unit) {
    OutlinedTextField(value = value, onValueChange = onValueChange, label = label, modifier = Modifier.fillMaxWidth())
}
