/*
 * Drives the care calendar under Robolectric. Tests open the appointment form from home,
 * optionally with care team members seeded, and save, edit or remove appointments. Each check
 * reads the appointment repository and, for reminders, WorkManager's unique work for the
 * appointment.
 */
package com.obtalix.app.feature.appointments

import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.work.WorkInfo
import com.obtalix.app.appComposeRule
import com.obtalix.app.appContainer
import com.obtalix.app.click
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.startApp
import com.obtalix.app.unique
import com.obtalix.app.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentsScreenTest {
    @get:Rule
    val compose = appComposeRule()

    /**
     * A snapshot of the first emission from the stored appointments flow.
     */
    private fun appointments() = runBlocking { appContainer.appointmentRepository.observeAppointments().first() }

    /**
     * The confirmation shown after each save or update.
     */
    private val saved = "Appointment saved. Gravy will help you prepare."

    private fun openAppointments(seed: List<CareTeamMember> = emptyList()) {
        startApp { seed.forEach { careTeamRepository.addCareTeamMember(it) } }
        // Home's prompt shows before the stored logs arrive and move it, so wait for those first.
        compose.waitForText("Hi Ann", substring = true)
        compose.click("Add the next doctor visit")
        compose.waitForText("Care calendar")
        compose.click("Add appointment")
        // The form shows once the stored appointments and care team have been read.
        compose.waitForText("Save appointment")
    }

    /**
     * For each of the two stages, the WorkInfo entries of the unique work named
     * appointment_<id>_<stage> are mapped to their states.
     */
    private fun reminderStates(id: Long) = listOf("prep", "upcoming").map { stage ->
        unique("appointment_${id}_$stage").map(WorkInfo::state)
    }

    @Test
    fun appointmentWithCareTeamMemberIsAddedRemindedEditedAndRemoved() {
        // Picking the seeded member fills the doctor name and location from its record, which the
        // assertion below checks.
        openAppointments(listOf(CareTeamMember(name = "Dr. Lee", address = "1 Main St")))
        val lee = runBlocking { appContainer.careTeamRepository.observeCareTeam().first() }.single()
        compose.click("Dr. Lee")
        compose.onNodeWithText("Purpose").performTextInput("Labs")
        compose.click("Save appointment")
        compose.waitForText(saved)
        val added = appointments().single()
        assertEquals(listOf(lee.id, "Dr. Lee", "1 Main St", "Labs"), listOf(added.careTeamMemberId, added.doctorName, added.location, added.purpose))
        // Each stage has exactly one ENQUEUED reminder.
        assertEquals(List(2) { listOf(WorkInfo.State.ENQUEUED) }, reminderStates(added.id))

        // Tapping the appointment's card opens it for editing.
        compose.onNodeWithText("Dr. Lee").performClick()
        compose.waitForText("Editing Dr. Lee.")
        compose.onNodeWithText("Purpose").performTextReplacement("Follow-up")
        compose.click("Update appointment")
        compose.waitForText(saved)
        // An update changes only the purpose and keeps the id and all other fields.
        assertEquals(added.copy(purpose = "Follow-up"), appointments().single())

        // A long press offers removal.
        compose.onNodeWithText("Dr. Lee").performTouchInput { longClick() }
        compose.onNodeWithText("Remove").performClick()
        compose.waitForText("Appointment removed.")
        assertEquals(emptyList<DoctorAppointment>(), appointments())
    }

    @Test
    fun blankFormSavesDefaultsSplitQuestionsAndTheTypedLocation() {
        openAppointments()
        // The location is stored trimmed.
        compose.onNodeWithText("Location notes").performScrollTo().performTextInput(" Clinic B ")
        // Questions are split on commas and newlines, and the empty line between them is dropped.
        compose.onNodeWithText("Questions to ask").performScrollTo().performTextInput("Labs, diet\n\nRefill")
        compose.click("Save appointment")
        compose.waitForText(saved)
        val appointment = appointments().single()
        // An empty form saves with no member and the default name "Doctor" and purpose "Check-in".
        assertEquals(listOf(null, "Doctor", "Check-in", "Clinic B"), listOf(appointment.careTeamMemberId, appointment.doctorName, appointment.purpose, appointment.location))
        assertEquals(listOf("Labs", "diet", "Refill"), appointment.prepQuestions)
    }
}
