/*
 * Immutable screen state for appointments, holding the loaded upcoming appointments and care team
 * alongside every field of an appointment form.
 */
package com.obtalix.app.feature.appointments

import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.model.DoctorAppointment
import java.time.LocalDate
import java.time.LocalTime

/**
 * Defaults give a blank form: the date is computed as one week after today each time an instance
 * is built without one (copy keeps the existing date), the time is 9:00, and both reminders and
 * both bring options start on.
 */
data class AppointmentsUiState(
    val upcomingAppointments: List<DoctorAppointment> = emptyList(),
    val careTeam: List<CareTeamMember> = emptyList(),
    val editingAppointmentId: Long? = null,
    val selectedCareTeamMemberId: Long? = null,
    val doctorName: String = "",
    val purpose: String = "",
    val scheduledDate: LocalDate = LocalDate.now().plusWeeks(1),
    val scheduledTime: LocalTime = LocalTime.of(9, 0),
    val location: String = "",
    val customLocation: String = "",
    val useCustomLocation: Boolean = false,
    val notes: String = "",
    val bringMeters: Boolean = true,
    val bringLogs: Boolean = true,
    val prepQuestionsText: String = "",
    val reminderDayBefore: Boolean = true,
    val reminderMorningOf: Boolean = true,
    val includeMapsRoute: Boolean = false,
    val isAdding: Boolean = false,
    val hasUnsavedChanges: Boolean = false,
    val saveMessage: String? = null
)
