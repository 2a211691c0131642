/*
 * Declares Room access to wellness_entries: an insert that replaces any conflicting row, a flow of
 * all entries with the latest startTime first, and removal of every entry.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtalix.app.data.local.entity.WellnessEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WellnessDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(wellnessEntry: WellnessEntity)

    @Query("SELECT * FROM wellness_entries ORDER BY startTime DESC")
    fun observeWellnessEntries(): Flow<List<WellnessEntity>>

    @Query("DELETE FROM wellness_entries")
    suspend fun deleteAll()
}
