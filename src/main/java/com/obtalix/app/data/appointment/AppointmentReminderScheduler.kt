/*
 * Defines the appointment reminder scheduling contract and formats an appointment instant as local
 * display text.
 */
package com.obtalix.app.data.appointment

import com.obtalix.app.domain.model.DoctorAppointment
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

interface AppointmentReminderScheduler {
    fun schedule(appointment: DoctorAppointment)
    fun cancelAll()
}

private val appointmentFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("EEE, MMM d 'at' h:mm a")

/**
 * Uses the device zone in effect when this is called, which the scheduler does at enqueue time.
 */
internal fun Instant.asAppointmentTime(): String =
    atZone(ZoneId.systemDefault()).format(appointmentFormatter)
