package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.WellnessDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.WellnessRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Sample wellness entries are mixed into [observeWellnessEntries] the same way the seed entry is
 * in [OfflineSymptomRepository]: visible whenever the user has no real logs and has not hidden the
 * examples yet.
 */
class OfflineWellnessRepository(
    private val wellnessDao: WellnessDao,
    private val preferencesRepository: PreferencesRepository
) : WellnessRepository {
    /**
     * combine emits nothing until both the table and the preferences have produced a first value.
     */
    override fun observeWellnessEntries(): Flow<List<WellnessEntry>> =
        combine(
            wellnessDao.observeWellnessEntries(),
            preferencesRepository.observePreferences()
        ) { entities, preferences ->
            val mapped = entities.map { it.asDomain() }
            if (mapped.isEmpty() && !preferences.exampleLogsHidden) {
                seedWellnessEntries
            } else {
                mapped
            }
        }

    override suspend fun addWellnessEntry(entry: WellnessEntry) {
        wellnessDao.insert(entry.asEntity())
    }

    /**
     * Seed entries are never stored, so clearing the table brings them back unless
     * exampleLogsHidden is set.
     */
    override suspend fun deleteAllWellnessEntries() {
        wellnessDao.deleteAll()
    }
}

// Example entry shown while there are no stored wellness entries and example logs are not hidden.
internal val seedWellnessEntries = listOf(
    WellnessEntry(
        id = 1L,
        category = WellnessCategory.ENERGY,
        type = "Afternoon",
        rating = 7,
        startTime = Instant.now().minusSeconds(120 * 60),
        emoji = ":)",
        notes = "Enough energy for a calm walk."
    )
)
