/*
 * Contract for storing care team members: the list is read by observing a Flow, and suspending
 * calls add or save a member, delete one by its Long id, or clear them all.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.CareTeamMember
import kotlinx.coroutines.flow.Flow

interface CareTeamRepository {
    fun observeCareTeam(): Flow<List<CareTeamMember>>
    suspend fun addCareTeamMember(member: CareTeamMember): Long
    suspend fun saveCareTeamMember(member: CareTeamMember): Long
    suspend fun deleteCareTeamMember(id: Long)
    suspend fun deleteAllCareTeam()
}
