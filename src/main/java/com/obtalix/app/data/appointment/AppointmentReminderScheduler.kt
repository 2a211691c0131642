package com.obtalix.app.data.appointment

import com.obtalix.app.domain.model.DoctorAppointment

/**
 * Schedules reminders per appointment; cancelAll drops reminders for every appointment, not just
 * one.
 */
interface AppointmentReminderScheduler {
    fun schedule(appointment: DoctorAppointment)
    fun cancelAll()
}
