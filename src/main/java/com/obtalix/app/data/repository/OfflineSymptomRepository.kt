/*
 * Keeps symptom logs in SymptomDao and exposes them as a stream that also follows user
 * preferences. observeSymptoms combines the stored rows with the preferences flow, so it emits
 * again whenever either one changes. While no rows are stored and exampleLogsHidden is false, it
 * emits the single seedSymptoms example instead of an empty list. Adding and clearing entries go
 * straight to the DAO.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.SymptomDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.SymptomRepository
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class OfflineSymptomRepository(
    private val symptomDao: SymptomDao,
    private val preferencesRepository: PreferencesRepository
) : SymptomRepository {
    override fun observeSymptoms(): Flow<List<SymptomEntry>> =
        combine(
            symptomDao.observeSymptoms(),
            preferencesRepository.observePreferences()
        ) { entities, preferences ->
            val mapped = entities.map { it.asDomain() }
            // Once a real entry is stored or the user hides examples, the seed disappears;
            // deleting all entries brings it back unless examples are hidden.
            if (mapped.isEmpty() && !preferences.exampleLogsHidden) {
                seedSymptoms
            } else {
                mapped
            }
        }

    override suspend fun addSymptom(symptom: SymptomEntry) {
        symptomDao.insert(symptom.asEntity())
    }

    override suspend fun deleteAllSymptoms() {
        symptomDao.deleteAll()
    }
}

// Example entry shown while there are no stored symptoms and example logs are not hidden.
internal val seedSymptoms = listOf(
    SymptomEntry(
        id = 1L,
        linkedMealId = 1L,
        symptomTypes = listOf("Bloating"),
        severity = Severity.Gentle,
        onsetTime = Instant.now().minusSeconds(45 * 60),
        durationMinutes = 35,
        notes = "A little pressure after breakfast.",
        overallFeeling = OverallFeeling.OKAY,
        stoolUrgency = false,
        diarrhea = false,
        stomachReaction = "A little pressure, but it passed."
    )
)
