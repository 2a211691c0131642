/*
 * Declares the Room queries for doctor appointments: a Flow of all rows sorted by scheduledAt, an
 * id-returning upsert, a delete by id and a delete of every row.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtalix.app.data.local.entity.DoctorAppointmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppointmentDao {
    @Query("SELECT * FROM doctor_appointments ORDER BY scheduledAt ASC")
    fun observeAppointments(): Flow<List<DoctorAppointmentEntity>>

    /**
     * REPLACE deletes any existing row with the same primary key and then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(appointment: DoctorAppointmentEntity): Long

    @Query("DELETE FROM doctor_appointments WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM doctor_appointments")
    suspend fun deleteAll()
}
