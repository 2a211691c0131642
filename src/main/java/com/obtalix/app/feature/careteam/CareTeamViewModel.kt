/*
 * Holds the care team screen's editable form in a private state flow and publishes it as uiState,
 * merged with the repository's stored members. Each field setter copies one value into the form,
 * while startAdding and editMember open it, and editMember also records editingMemberId.
 * saveMember and deleteMember run repository calls in viewModelScope, then reset or annotate the
 * form with a message. printableCareTeam turns a member list into plain text.
 */
package com.obtalix.app.feature.careteam

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.repository.CareTeamRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CareTeamViewModel(
    private val careTeamRepository: CareTeamRepository
) : ViewModel() {
    /**
     * Whatever members this flow holds are replaced in uiState by each repository emission, and
     * stateIn keeps that upstream collected for five seconds after the last subscriber leaves.
     */
    private val formState = MutableStateFlow(CareTeamUiState())

    // Form state with the stored members merged in.
    val uiState: StateFlow<CareTeamUiState> = combine(
        careTeamRepository.observeCareTeam(),
        formState
    ) { members, form -> form.copy(members = members) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CareTeamUiState())

    /**
     * Clears every field but members and opens the form, so a leftover editingMemberId is dropped
     * and the next save adds a new member.
     */
    fun startAdding() = formState.update { CareTeamUiState(members = it.members, isFormOpen = true) }
    /**
     * The non-null editingMemberId set here is what makes saveMember update this member instead of
     * adding one.
     */
    fun editMember(member: CareTeamMember) {
        formState.update {
            it.copy(
                isFormOpen = true,
                editingMemberId = member.id,
                name = member.name,
                specialty = member.specialty,
                phoneNumber = member.phoneNumber,
                emailAddress = member.emailAddress,
                address = member.address,
                notes = member.notes,
                documentUris = member.documentUris,
                message = "Editing ${member.name}."
            )
        }
    }
    fun updateName(value: String) = formState.update { it.copy(name = value) }
    fun updateSpecialty(value: String) = formState.update { it.copy(specialty = value) }
    fun updatePhoneNumber(value: String) = formState.update { it.copy(phoneNumber = value) }
    fun updateEmailAddress(value: String) = formState.update { it.copy(emailAddress = value) }
    fun updateAddress(value: String) = formState.update { it.copy(address = value) }
    fun updateNotes(value: String) = formState.update { it.copy(notes = value) }
    fun addDocuments(uris: List<String>) {
        // distinct keeps first occurrences in order: existing [a, b] plus [b, c] becomes [a, b,
        // c].
        formState.update { it.copy(documentUris = (it.documentUris + uris).distinct()) }
    }
    fun removeDocument(uri: String) = formState.update { it.copy(documentUris = it.documentUris - uri) }
    fun clearForm() = formState.update { CareTeamUiState(members = it.members) }

    fun saveMember() {
        // The form is read once before launching, so typing after the tap does not change what
        // gets saved.
        val current = formState.value
        // A blank or whitespace-only name stops here with a message and makes no repository call.
        if (current.name.isBlank()) {
            formState.update { it.copy(message = "Add a name for this care team person.") }
            return
        }
        viewModelScope.launch {
            val member = CareTeamMember(
                id = current.editingMemberId ?: 0,
                name = current.name.trim(),
                specialty = current.specialty.trim(),
                phoneNumber = current.phoneNumber.trim(),
                emailAddress = current.emailAddress.trim(),
                address = current.address.trim(),
                notes = current.notes.trim(),
                documentUris = current.documentUris
            )
            // A new member goes out with id 0 through addCareTeamMember, while an edited one keeps
            // its id and goes through saveCareTeamMember.
            if (current.editingMemberId == null) careTeamRepository.addCareTeamMember(member) else careTeamRepository.saveCareTeamMember(member)
            formState.update { CareTeamUiState(members = it.members, message = "Care team saved locally.") }
        }
    }

    fun deleteMember(member: CareTeamMember) {
        viewModelScope.launch {
            careTeamRepository.deleteCareTeamMember(member.id)
            // Resets the form when the removed member was the one being edited.
            formState.update {
                if (it.editingMemberId == member.id) CareTeamUiState(members = it.members, message = "${member.name} removed.") else it.copy(message = "${member.name} removed.")
            }
        }
    }
}

fun printableCareTeam(members: List<CareTeamMember>): String {
    val sb = StringBuilder("Tater care team\n\n")
    // An empty list still gets the heading followed by this single line.
    if (members.isEmpty()) sb.appendLine("No doctors or caregivers saved yet.")
    members.forEach { member ->
        sb.appendLine(member.name)
        // Documents are joined with "; ", so [a, b] prints "Documents: a; b" and an empty list
        // gives a blank value that is skipped like any other blank field.
        listOf("Specialty" to member.specialty, "Phone" to member.phoneNumber, "Email" to member.emailAddress, "Address" to member.address, "Notes" to member.notes, "Documents" to member.documentUris.joinToString("; ")).forEach { (label, value) ->
            if (value.isNotBlank()) sb.appendLine("$label: $value")
        }
        // The empty line separates one member's block from the next.
        sb.appendLine()
    }
    return sb.toString()
}
