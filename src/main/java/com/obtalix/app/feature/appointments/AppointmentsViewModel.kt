/*
 * Backs the appointments screen: a private draft flow holds the form being filled in, and uiState
 * merges it with the stored appointments and care team so the screen reads one state. Field
 * setters only change the draft and flag unsaved changes. editAppointment loads a stored
 * appointment into the draft. saveAppointment turns the draft into a DoctorAppointment, stores it,
 * schedules its reminders under the stored id, then resets the draft. Member lookups in the
 * setters and in saveAppointment read uiState.value, so they see the care team as of the last
 * combine emission.
 */
package com.obtalix.app.feature.appointments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.data.appointment.AppointmentReminderScheduler
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.CareTeamRepository
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes its repositories and the reminder scheduler by constructor, so whatever creates it must
 * supply all three.
 */
class AppointmentsViewModel(
    private val appointmentRepository: AppointmentRepository,
    private val appointmentReminderScheduler: AppointmentReminderScheduler,
    private val careTeamRepository: CareTeamRepository,
) : ViewModel() {
    /**
     * The draft the user is editing; the stored lists are attached to it in uiState rather than
     * here.
     */
    private val formState = MutableStateFlow(AppointmentsUiState())

    // Only appointments that have not started yet count as upcoming; the location follows
    // the selected care team member unless a custom location is in use.
    val uiState =
        combine(
            appointmentRepository.observeAppointments(),
            careTeamRepository.observeCareTeam(),
            formState,
        ) { appointments, careTeam, state ->
            val selected = careTeam.firstOrNull { it.id == state.selectedCareTeamMemberId }
            // Instant.now() is read only when one of the three sources emits, so an appointment
            // whose start passes stays listed until the next emission.
            state.copy(
                upcomingAppointments = appointments.filter { it.scheduledAt >= Instant.now() },
                careTeam = careTeam,
                location =
                    if (state.useCustomLocation) {
                        // The custom text is shown only while the custom switch is on; a typed but
                        // unused custom location is kept for when it is switched back on.
                        state.customLocation
                    } else {
                        // With no matching member, for example when the id is null, the location
                        // is blank.
                        selected?.address.orEmpty()
                    },
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AppointmentsUiState())

    /**
     * Starts a fresh form, keeping only the lists so the screen does not flash empty.
     */
    fun startAddingAppointment() {
        formState.update {
            AppointmentsUiState(
                upcomingAppointments = it.upcomingAppointments,
                careTeam = it.careTeam,
                isAdding = true,
            )
        }
    }

    /**
     * Passing null clears the member but keeps any typed doctor name, because the elvis falls back
     * to state.doctorName.
     */
    fun updateSelectedCareTeamMember(memberId: Long?) {
        formState.update { state ->
            val member = uiState.value.careTeam.firstOrNull { it.id == memberId }
            // Choosing a member discards any custom location and turns the custom switch off, so
            // the member's address is used.
            state.copy(
                selectedCareTeamMemberId = memberId,
                doctorName = member?.name ?: state.doctorName,
                location = member?.address.orEmpty(),
                customLocation = "",
                useCustomLocation = false,
                hasUnsavedChanges = true,
            )
        }
    }

    /**
     * Each setter marks the draft as changed so the screen can warn before it is thrown away.
     */
    fun updateDoctorName(value: String) {
        formState.update { it.copy(doctorName = value, hasUnsavedChanges = true) }
    }

    fun updatePurpose(value: String) {
        formState.update { it.copy(purpose = value, hasUnsavedChanges = true) }
    }

    fun updateScheduledDate(value: LocalDate) {
        formState.update { it.copy(scheduledDate = value, hasUnsavedChanges = true) }
    }

    fun updateScheduledTime(value: LocalTime) {
        formState.update { it.copy(scheduledTime = value, hasUnsavedChanges = true) }
    }

    fun updateCustomLocation(value: String) {
        // Location is mirrored here as well, so it matches before the next combine emission.
        formState.update { it.copy(customLocation = value, location = value, hasUnsavedChanges = true) }
    }

    /**
     * Switching off falls back to the selected member's address, or blank if no member is found.
     */
    fun updateUseCustomLocation(value: Boolean) {
        formState.update {
            val selected = uiState.value.careTeam.firstOrNull { member -> member.id == it.selectedCareTeamMemberId }
            it.copy(
                useCustomLocation = value,
                location = if (value) it.customLocation else selected?.address.orEmpty(),
                hasUnsavedChanges = true,
            )
        }
    }

    /**
     * Notes are stored as typed; saveAppointment trims them.
     */
    fun updateNotes(value: String) {
        formState.update { it.copy(notes = value, hasUnsavedChanges = true) }
    }

    fun updateBringMeters(value: Boolean) {
        formState.update { it.copy(bringMeters = value, hasUnsavedChanges = true) }
    }

    fun updateBringLogs(value: Boolean) {
        formState.update { it.copy(bringLogs = value, hasUnsavedChanges = true) }
    }

    /**
     * Kept as raw text; saveAppointment splits it into questions.
     */
    fun updatePrepQuestions(value: String) {
        formState.update { it.copy(prepQuestionsText = value, hasUnsavedChanges = true) }
    }

    fun updateReminderDayBefore(value: Boolean) {
        formState.update { it.copy(reminderDayBefore = value, hasUnsavedChanges = true) }
    }

    fun updateReminderMorningOf(value: Boolean) {
        formState.update { it.copy(reminderMorningOf = value, hasUnsavedChanges = true) }
    }

    fun updateIncludeMapsRoute(value: Boolean) {
        formState.update { it.copy(includeMapsRoute = value, hasUnsavedChanges = true) }
    }

    /**
     * Clears the one-shot message after the screen has shown it.
     */
    fun consumeSaveMessage() {
        formState.update { it.copy(saveMessage = null) }
    }

    /**
     * Reverses saveAppointment: the instant is split into local date and time in the device zone.
     */
    fun editAppointment(appointment: DoctorAppointment) {
        val localScheduledAt = appointment.scheduledAt.atZone(ZoneId.systemDefault())
        formState.update {
            // Seconds and nanos are dropped so the time matches what a minute-level picker can
            // show, and questions are joined with newlines so saving splits them back.
            // hasUnsavedChanges is false because the draft equals the stored record.
            it.copy(
                editingAppointmentId = appointment.id,
                selectedCareTeamMemberId = appointment.careTeamMemberId,
                doctorName = appointment.doctorName,
                purpose = appointment.purpose,
                scheduledDate = localScheduledAt.toLocalDate(),
                scheduledTime = localScheduledAt.toLocalTime().withSecond(0).withNano(0),
                location = appointment.location,
                customLocation = appointment.customLocation,
                useCustomLocation = appointment.useCustomLocation,
                notes = appointment.notes,
                bringMeters = appointment.bringMeters,
                bringLogs = appointment.bringLogs,
                prepQuestionsText = appointment.prepQuestions.joinToString("\n"),
                reminderDayBefore = appointment.reminderDayBefore,
                reminderMorningOf = appointment.reminderMorningOf,
                includeMapsRoute = appointment.includeMapsRoute,
                isAdding = true,
                hasUnsavedChanges = false,
                saveMessage = "Editing ${appointment.doctorName}.",
            )
        }
    }

    /**
     * Drops the draft, including any edit id, so the next save adds a new appointment.
     */
    fun clearDraft() {
        formState.update {
            AppointmentsUiState(
                upcomingAppointments = it.upcomingAppointments,
                careTeam = it.careTeam,
            )
        }
    }

    /**
     * The draft is captured before launching, so edits made after the tap are not part of this
     * save.
     */
    fun saveAppointment() {
        val state = formState.value
        val selectedMember = uiState.value.careTeam.firstOrNull { it.id == state.selectedCareTeamMemberId }
        // A custom location is used when the switch is on or when the selected id matches no
        // member.
        val locationAddress = if (state.useCustomLocation || selectedMember == null) {
            state.customLocation.trim()
        } else {
            selectedMember.address
        }
        // The local date and time are read in the device zone; for example, 09:30 picked on a
        // device at UTC+2 is stored as the instant 07:30 UTC.
        val scheduledAt =
            state.scheduledDate.atTime(state.scheduledTime).atZone(ZoneId.systemDefault()).toInstant()
        viewModelScope.launch {
            val appointment =
                DoctorAppointment(
                    id = state.editingAppointmentId ?: 0,
                    careTeamMemberId = state.selectedCareTeamMemberId,
                    doctorName =
                        selectedMember?.name ?: state.doctorName.ifBlank { "Doctor" },
                    purpose = state.purpose.ifBlank { "Check-in" },
                    scheduledAt = scheduledAt,
                    location = locationAddress,
                    customLocation = state.customLocation.trim(),
                    useCustomLocation = state.useCustomLocation,
                    notes = state.notes.trim(),
                    bringMeters = state.bringMeters,
                    bringLogs = state.bringLogs,
                    prepQuestions =
                        state.prepQuestionsText
                            .lines()
                            .flatMap { it.split(",") }
                            .map { it.trim() }
                            .filter { it.isNotBlank() },
                    reminderDayBefore = state.reminderDayBefore,
                    reminderMorningOf = state.reminderMorningOf,
                    includeMapsRoute = state.includeMapsRoute,
                )
            // Adding and updating are separate calls, and each returns the id of the stored
            // record.
            val savedId =
                if (state.editingAppointmentId == null) {
                    appointmentRepository.addAppointment(appointment)
                } else {
                    appointmentRepository.saveAppointment(appointment)
                }
            // The copy carries the stored id, so a new appointment's reminders use its real id
            // rather than 0.
            appointmentReminderScheduler.schedule(
                appointment.copy(id = savedId),
            )
            // Resets the form after the store and the scheduling finish; if either throws, the
            // draft stays as it was.
            formState.update {
                AppointmentsUiState(
                    upcomingAppointments = it.upcomingAppointments,
                    careTeam = it.careTeam,
                    saveMessage = "Appointment saved. Gravy will help you prepare.",
                )
            }
        }
    }

    /**
     * The record is deleted first, then its reminders are rescheduled with both stages turned off.
     */
    fun deleteAppointment(appointment: DoctorAppointment) {
        viewModelScope.launch {
            appointmentRepository.deleteAppointment(appointment.id)
            // Scheduled with no stage on, its queued reminders are cancelled.
            appointmentReminderScheduler.schedule(appointment.copy(reminderDayBefore = false, reminderMorningOf = false))
            formState.update { currentState ->
                if (currentState.editingAppointmentId != appointment.id) {
                    currentState.copy(saveMessage = "Appointment removed.")
                } else {
                    // If the deleted appointment was being edited, the draft is cleared so a later
                    // save cannot re-store it under its old id.
                    AppointmentsUiState(
                        upcomingAppointments = currentState.upcomingAppointments,
                        careTeam = currentState.careTeam,
                        saveMessage = "Appointment removed.",
                    )
                }
            }
        }
    }
}
