/*
 * Contract for storing doctor appointments: the list is read by observing a Flow, and suspending
 * calls add or save one appointment, delete one by its Long id, or clear them all.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.DoctorAppointment
import kotlinx.coroutines.flow.Flow

interface AppointmentRepository {
    fun observeAppointments(): Flow<List<DoctorAppointment>>
    suspend fun addAppointment(appointment: DoctorAppointment): Long
    suspend fun saveAppointment(appointment: DoctorAppointment): Long
    suspend fun deleteAppointment(id: Long)
    suspend fun deleteAllAppointments()
}
