/*
 * Contract for user preferences: all settings are read through a single UserPreferences Flow, and
 * each suspending setter or marker writes one aspect, such as profile, onboarding, reminders,
 * greetings, symptoms or medications.
 */
package com.obtalix.app.domain.repository

import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.domain.model.UserPreferences
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {
    fun observePreferences(): Flow<UserPreferences>

    suspend fun setDisplayName(name: String)
    /**
     * Age, weight, ethnicity and the photo URI are all passed as strings, and conditions are
     * passed as a list of strings.
     */
    suspend fun setProfile(
        displayName: String,
        age: String,
        weight: String,
        ethnicity: String,
        conditions: List<String>,
        profilePhotoUri: String
    )
    suspend fun completeOnboarding()
    suspend fun setRemindersEnabled(enabled: Boolean)
    suspend fun setMealLoggingReminderHours(hours: Int)
    /**
     * Records when the reminder was shown, as a millisecond timestamp.
     */
    suspend fun markMealLoggingReminderShown(shownAtMillis: Long)
    suspend fun dismissPlaceholderReminder()
    /**
     * Takes a count of meals without a photo, not a flag.
     */
    suspend fun dismissMealPhotoReminder(noPhotoMealCount: Int)
    suspend fun hideExampleLogs()
    /**
     * Takes the day as an epoch-day number, not as a date object.
     */
    suspend fun markDailyGreetingShown(epochDay: Long)
    suspend fun setCustomSymptoms(symptoms: List<String>)
    suspend fun setMedications(medications: List<String>)
    /**
     * Unlike setMedications, which takes plain strings, this takes structured MedicationDetails.
     */
    suspend fun setMedicationDetails(medications: List<MedicationDetails>)
}
