/*
 * Maps care team members between domain models and DAO entities, exposing the stored list as a
 * mapped Flow and passing writes and deletes straight to the DAO.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.CareTeamDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.repository.CareTeamRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineCareTeamRepository(
    private val careTeamDao: CareTeamDao,
) : CareTeamRepository {
    override fun observeCareTeam(): Flow<List<CareTeamMember>> =
        careTeamDao.observeCareTeam().map { members -> members.map { it.asDomain() } }

    /**
     * Unlike saveCareTeamMember, this clears the member's id to 0 before inserting, so a
     * caller-set id is not used.
     */
    override suspend fun addCareTeamMember(member: CareTeamMember): Long =
        careTeamDao.insert(member.copy(id = 0).asEntity())

    override suspend fun saveCareTeamMember(member: CareTeamMember): Long =
        careTeamDao.insert(member.asEntity())

    override suspend fun deleteCareTeamMember(id: Long) {
        careTeamDao.deleteById(id)
    }

    override suspend fun deleteAllCareTeam() {
        careTeamDao.deleteAll()
    }
}
