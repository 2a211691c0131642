/*
 * Holds one immutable snapshot of the settings screen's profile, reminder, medication and export
 * state, with defaults for every field.
 */
package com.obtalix.app.feature.settings

import android.net.Uri

/**
 * Age, weight and reminder hours are kept as raw strings, so blank or partly typed input is held
 * without parsing.
 */
data class SettingsUiState(
    val displayName: String = "Friend",
    val age: String = "",
    val weight: String = "",
    val ethnicity: String = "",
    val conditions: List<String> = emptyList(),
    val profilePhotoUri: String = "",
    val remindersEnabled: Boolean = true,
    val mealLoggingReminderHours: String = "6",
    val tamagraviEnabled: Boolean = true,
    val customSymptomsText: String = "",
    val suggestedMedications: List<String> = emptyList(),
    val selectedMedications: List<String> = emptyList(),
    val customMedicationText: String = "",
    val exampleLogsHidden: Boolean = false,
    val exportUri: Uri? = null,
    val statusMessage: String? = null
)
