/*
 * Declares the Room queries for care team members: a Flow of members sorted by name, an
 * id-returning upsert, and deletes by id or of all rows.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obtalix.app.data.local.entity.CareTeamMemberEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CareTeamDao {
    /**
     * NOCASE sorts ASCII letters without regard to case, so "adams" comes before "Baker".
     */
    @Query("SELECT * FROM care_team_members ORDER BY name COLLATE NOCASE ASC")
    fun observeCareTeam(): Flow<List<CareTeamMemberEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(member: CareTeamMemberEntity): Long

    @Query("DELETE FROM care_team_members WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM care_team_members")
    suspend fun deleteAll()
}
