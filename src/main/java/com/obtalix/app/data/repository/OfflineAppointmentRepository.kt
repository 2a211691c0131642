/*
 * Backs the appointment repository with a local DAO, mapping entities to domain models on reads
 * and domain models to entities on writes. Reads are a Flow that re-emits the mapped list whenever
 * the DAO's flow emits.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.AppointmentDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.repository.AppointmentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineAppointmentRepository(
    private val appointmentDao: AppointmentDao,
) : AppointmentRepository {
    override fun observeAppointments(): Flow<List<DoctorAppointment>> =
        appointmentDao.observeAppointments().map { appointments -> appointments.map { it.asDomain() } }

    /**
     * Zeroing the id, unlike saveAppointment, discards any id the caller set before inserting.
     */
    override suspend fun addAppointment(appointment: DoctorAppointment): Long =
        appointmentDao.insert(appointment.copy(id = 0).asEntity())

    override suspend fun saveAppointment(appointment: DoctorAppointment): Long =
        appointmentDao.insert(appointment.asEntity())

    override suspend fun deleteAppointment(id: Long) {
        appointmentDao.deleteById(id)
    }

    override suspend fun deleteAllAppointments() {
        appointmentDao.deleteAll()
    }
}
