/*
 * Declares Room access to symptoms: an insert that replaces any conflicting row, a flow of all
 * symptoms with the newest onset first, and deletion of every row.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtalix.app.data.local.entity.SymptomEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SymptomDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(symptom: SymptomEntity)

    @Query("SELECT * FROM symptoms ORDER BY onsetTime DESC")
    fun observeSymptoms(): Flow<List<SymptomEntity>>

    @Query("DELETE FROM symptoms")
    suspend fun deleteAll()
}
