package com.obtalix.app.data.tamagravi

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.obtalix.app.domain.model.TamagraviPointHistoryEntry
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.time.Instant

private const val POINT_HISTORY_LIMIT = 30

private val Context.tamagraviDataStore: DataStore<Preferences> by preferencesDataStore(name = "tamagravi_state")

/**
 * Newest entry goes first; serializing keeps only the first 30, so the oldest drop off. Null
 * history yields just the new entry.
 */
fun appendTamagraviPointHistory(
    storedHistory: String?,
    entry: TamagraviPointHistoryEntry
): String = serializeTamagraviPointHistory(
    listOf(entry) + parseTamagraviPointHistory(storedHistory.orEmpty())
)

// One entry per line: occurredAt|pointsDelta|resultingPoints|urlEncodedLabel
fun serializeTamagraviPointHistory(entries: List<TamagraviPointHistoryEntry>): String =
    entries.take(POINT_HISTORY_LIMIT).joinToString(separator = "\n") { entry ->
        listOf(
            entry.occurredAt.toString(),
            entry.pointsDelta.toString(),
            entry.resultingPoints.toString(),
            entry.label.encodeHistoryLabel()
        ).joinToString("|")
    }

/**
 * Malformed lines are skipped rather than failing the whole parse; an empty string gives one empty
 * line and so an empty list.
 */
fun parseTamagraviPointHistory(raw: String): List<TamagraviPointHistoryEntry> =
    raw.lineSequence()
        .mapNotNull { line ->
            val parts = line.split('|', limit = 4)
            if (parts.size != 4) {
                null
            } else {
                val occurredAt = runCatching { Instant.parse(parts[0]) }.getOrNull() ?: return@mapNotNull null
                val delta = parts[1].toIntOrNull() ?: return@mapNotNull null
                val resultingPoints = parts[2].toIntOrNull() ?: return@mapNotNull null
                TamagraviPointHistoryEntry(
                    label = parts[3].decodeHistoryLabel(),
                    pointsDelta = delta,
                    resultingPoints = resultingPoints,
                    occurredAt = occurredAt
                )
            }
        }
        .toList()

/**
 * Encoding keeps '|' and line breaks out of the label, so they cannot split a field or an entry.
 */
private fun String.encodeHistoryLabel(): String =
    URLEncoder.encode(this, StandardCharsets.UTF_8.name())

/**
 * A label that fails to decode is kept as stored.
 */
private fun String.decodeHistoryLabel(): String =
    runCatching {
        URLDecoder.decode(this, StandardCharsets.UTF_8.name())
    }.getOrDefault(this)
