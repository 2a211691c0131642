package com.obtalix.app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.obtalix.app.domain.model.MedicationDetails
import java.util.Base64

internal val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * Keeps the first spelling among case-insensitive duplicates, e.g. [" Rice", "rice", ""] gives
 * ["Rice"].
 */
internal fun cleanNames(values: List<String>): List<String> =
    values.map { it.trim() }
        .filter { it.isNotBlank() }
        .distinctBy { it.lowercase() }

// One medication per line; each field is Base64-encoded and fields are separated by '|'.
internal fun encodeMedicationDetails(medications: List<MedicationDetails>): String =
    medications.joinToString("\n") { medication ->
        listOf(
            medication.name,
            medication.dosage,
            medication.frequency,
            medication.prescribingDoctor,
            medication.reason,
            medication.notes,
        ).joinToString("|") { it.encodeField() }
    }

internal fun decodeMedicationDetails(raw: String): List<MedicationDetails> =
    raw.lines()
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .mapNotNull { row ->
            val parts = row.split("|").map { it.decodeField() }
            // Rows with a missing or blank name are dropped. A later row whose name matches an
            // earlier one, ignoring case, is dropped by distinctBy.
            val name = parts.getOrNull(0)?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            MedicationDetails(
                name = name,
                dosage = parts.getOrNull(1).orEmpty(),
                frequency = parts.getOrNull(2).orEmpty(),
                prescribingDoctor = parts.getOrNull(3).orEmpty(),
                reason = parts.getOrNull(4).orEmpty(),
                notes = parts.getOrNull(5).orEmpty(),
            )
        }
        .distinctBy { it.name.lowercase() }

/**
 * The URL-safe alphabet without padding never produces '|' or a newline, so encoded fields cannot
 * break the field or row separators.
 */
private fun String.encodeField(): String =
    Base64.getUrlEncoder().withoutPadding().encodeToString(toByteArray(Charsets.UTF_8))

/**
 * A field that is not valid Base64 decodes to an empty string instead of failing the whole row.
 */
private fun String.decodeField(): String =
    runCatching { String(Base64.getUrlDecoder().decode(this), Charsets.UTF_8) }.getOrDefault("")
