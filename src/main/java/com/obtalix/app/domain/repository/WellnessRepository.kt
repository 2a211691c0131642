/*
 * Contract for wellness entries: a Flow of the entry list, a suspending add, and a suspending call
 * that clears all entries.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.WellnessEntry
import kotlinx.coroutines.flow.Flow

interface WellnessRepository {
    fun observeWellnessEntries(): Flow<List<WellnessEntry>>
    suspend fun addWellnessEntry(entry: WellnessEntry)
    suspend fun deleteAllWellnessEntries()
}
