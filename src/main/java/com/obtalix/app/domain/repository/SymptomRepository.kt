/*
 * Contract for symptoms: a Flow of symptom entries, a suspending add, and a suspending call that
 * clears all entries.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.SymptomEntry
import kotlinx.coroutines.flow.Flow

interface SymptomRepository {
    fun observeSymptoms(): Flow<List<SymptomEntry>>
    suspend fun addSymptom(symptom: SymptomEntry)
    suspend fun deleteAllSymptoms()
}
