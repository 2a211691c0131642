/*
 * Stores the user's profile, reminder settings and medication list in a Preferences DataStore and
 * publishes them as a stream of UserPreferences. Each setter cleans its input by trimming,
 * clamping or dropping case-insensitive duplicates, then writes in a single edit transaction.
 * observePreferences maps every stored snapshot through asDomainModel, which supplies defaults for
 * absent keys. Plain lists are kept as "||"-joined strings, and medication details sit in a second
 * key as rows of Base64 fields. On read, details are joined to names, and the MEDICATIONS key
 * decides which medications appear and in what order.
 */
package com.obtalix.app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.domain.model.UserPreferences
import com.obtalix.app.domain.model.defaultSymptomChips
import com.obtalix.app.domain.repository.PreferencesRepository
import java.io.IOException
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class UserPreferencesRepositoryImpl(
    private val context: Context
) : PreferencesRepository {

    /**
     * Emits a fresh UserPreferences on every store change. After an IOException a single empty
     * snapshot is emitted, so subscribers see only defaults, such as displayName "Friend".
     */
    override fun observePreferences(): Flow<UserPreferences> =
        context.userPreferencesDataStore.data
            // An unreadable store is treated as empty; other failures propagate.
            .catch { exception ->
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map(::asDomainModel)

    override suspend fun setDisplayName(name: String) {
        // A blank or whitespace-only name is stored as "Friend", the same fallback asDomainModel
        // uses when the key is absent, so " Ann " is stored as "Ann" and "   " as "Friend".
        context.userPreferencesDataStore.edit { preferences ->
            preferences[DISPLAY_NAME] = name.trim().ifBlank { "Friend" }
        }
    }

    override suspend fun setProfile(
        displayName: String,
        age: String,
        weight: String,
        ethnicity: String,
        conditions: List<String>,
        profilePhotoUri: String
    ) {
        // All six profile fields are written in one transaction, so observers never see half of an
        // update.
        context.userPreferencesDataStore.edit { preferences ->
            preferences[DISPLAY_NAME] = displayName.trim().ifBlank { "Friend" }
            preferences[AGE] = age.trim()
            preferences[WEIGHT] = weight.trim()
            preferences[ETHNICITY] = ethnicity.trim()
            // Duplicates are found ignoring case and the first spelling wins, so [" Asthma",
            // "asthma", ""] is stored as "Asthma".
            preferences[CONDITIONS] = conditions
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase() }
                .joinToString("||")
            preferences[PROFILE_PHOTO_URI] = profilePhotoUri.trim()
        }
    }

    override suspend fun setRemindersEnabled(enabled: Boolean) {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[REMINDERS_ENABLED] = enabled
        }
    }

    /**
     * The value is clamped to the range the reader also enforces, so 0 is stored as 1 and 48 as
     * 24.
     */
    override suspend fun setMealLoggingReminderHours(hours: Int) {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[MEAL_LOGGING_REMINDER_HOURS] = hours.coerceIn(1, 24)
        }
    }

    /**
     * Negative times become 0, which reads the same as the default meaning no reminder has been
     * shown yet.
     */
    override suspend fun markMealLoggingReminderShown(shownAtMillis: Long) {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[LAST_MEAL_LOGGING_REMINDER_AT_MILLIS] = shownAtMillis.coerceAtLeast(0L)
        }
    }

    /**
     * Storing an empty list writes "", which asDomainModel reads back as empty and replaces with
     * defaultSymptomChips, so clearing every custom symptom brings back the defaults.
     */
    override suspend fun setCustomSymptoms(symptoms: List<String>) {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[CUSTOM_SYMPTOMS] = symptoms
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase() }
                .joinToString("||")
        }
    }

    override suspend fun setMedications(medications: List<String>) {
        // Cleaning happens before the transaction, so the lambda only pairs each name with its
        // details.
        val cleanedMedications = cleanNames(medications)
        context.userPreferencesDataStore.edit { preferences ->
            val currentDetails = decodeMedicationDetails(preferences[MEDICATION_DETAILS].orEmpty())
            // A detail row whose stored name matches ignoring case is kept unchanged, stored
            // casing included. New names get blank details, and details for removed names are
            // dropped.
            val updatedDetails = cleanedMedications.map { name ->
                currentDetails.firstOrNull { it.name.equals(name, ignoreCase = true) }
                    ?: MedicationDetails(name = name)
            }
            // Names and details are written together so the two keys never disagree about
            // membership.
            preferences[MEDICATIONS] = cleanedMedications.joinToString("||")
            preferences[MEDICATION_DETAILS] = encodeMedicationDetails(updatedDetails)
        }
    }

    override suspend fun setMedicationDetails(medications: List<MedicationDetails>) {
        // Every text field is trimmed, entries whose trimmed name is blank are dropped, and the
        // first of any case-insensitive name duplicates is kept.
        val cleanedMedications = medications
            .map { medication ->
                medication.copy(
                    name = medication.name.trim(),
                    dosage = medication.dosage.trim(),
                    frequency = medication.frequency.trim(),
                    prescribingDoctor = medication.prescribingDoctor.trim(),
                    reason = medication.reason.trim(),
                    notes = medication.notes.trim()
                )
            }
            .filter { it.name.isNotBlank() }
            .distinctBy { it.name.lowercase() }

        context.userPreferencesDataStore.edit { preferences ->
            preferences[MEDICATIONS] = cleanedMedications
                .map { it.name }
                .joinToString("||")
            preferences[MEDICATION_DETAILS] = encodeMedicationDetails(cleanedMedications)
        }
    }

    /**
     * The no-photo meal count at dismissal is stored with negatives clamped to 0, so the read
     * default of -1 can only mean the reminder was never dismissed.
     */
    override suspend fun dismissMealPhotoReminder(noPhotoMealCount: Int) {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[PHOTO_REMINDER_DISMISSED_AT_NO_PHOTO_COUNT] = noPhotoMealCount.coerceAtLeast(0)
        }
    }

    override suspend fun hideExampleLogs() {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[EXAMPLE_LOGS_HIDDEN] = true
            // Hiding the example logs also counts as dismissing the placeholder reminder.
            preferences[PLACEHOLDER_REMINDER_DISMISSED] = true
        }
    }

    override suspend fun dismissPlaceholderReminder() {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[PLACEHOLDER_REMINDER_DISMISSED] = true
        }
    }

    /**
     * The value is stored as given. An absent key reads as Long.MIN_VALUE, which differs from any
     * real epoch day.
     */
    override suspend fun markDailyGreetingShown(epochDay: Long) {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[LAST_DAILY_GREETING_SHOWN_EPOCH_DAY] = epochDay
        }
    }

    override suspend fun completeOnboarding() {
        context.userPreferencesDataStore.edit { preferences ->
            preferences[ONBOARDING_COMPLETED] = true
        }
    }

    /**
     * Fills in defaults for each missing key: reminders on, a 6-hour reminder interval clamped to
     * 1..24, onboarding not completed, and -1 for the photo reminder count. Split lists are
     * re-trimmed and blanks are filtered out.
     */
    private fun asDomainModel(preferences: Preferences): UserPreferences {
        return UserPreferences(
            displayName = preferences[DISPLAY_NAME] ?: "Friend",
            age = preferences[AGE].orEmpty(),
            weight = preferences[WEIGHT].orEmpty(),
            ethnicity = preferences[ETHNICITY].orEmpty(),
            conditions = preferences[CONDITIONS]
                ?.split("||")
                .orEmpty()
                .map { it.trim() }
                .filter { it.isNotBlank() },
            profilePhotoUri = preferences[PROFILE_PHOTO_URI].orEmpty(),
            remindersEnabled = preferences[REMINDERS_ENABLED] ?: true,
            mealLoggingReminderHours = (preferences[MEAL_LOGGING_REMINDER_HOURS] ?: 6).coerceIn(1, 24),
            lastMealLoggingReminderAtMillis = preferences[LAST_MEAL_LOGGING_REMINDER_AT_MILLIS] ?: 0L,
            onboardingCompleted = preferences[ONBOARDING_COMPLETED] ?: false,
            customSymptoms = preferences[CUSTOM_SYMPTOMS]
                ?.split("||")
                .orEmpty()
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .ifEmpty { defaultSymptomChips },
            medications = preferences[MEDICATIONS]
                ?.split("||")
                .orEmpty()
                .map { it.trim() }
                .filter { it.isNotBlank() },
            medicationDetails = preferences.medicationDetailsFor(),
            photoReminderDismissedAtNoPhotoCount = preferences[PHOTO_REMINDER_DISMISSED_AT_NO_PHOTO_COUNT] ?: -1,
            exampleLogsHidden = preferences[EXAMPLE_LOGS_HIDDEN] ?: false,
            placeholderReminderDismissed = preferences[PLACEHOLDER_REMINDER_DISMISSED] ?: false,
            lastDailyGreetingShownEpochDay = preferences[LAST_DAILY_GREETING_SHOWN_EPOCH_DAY] ?: Long.MIN_VALUE
        )
    }

    /**
     * The names list fixes order and membership. Each name looks up its stored details ignoring
     * case, a name with no stored row gets blank MedicationDetails, and stored rows matching no
     * name are ignored.
     */
    private fun Preferences.medicationDetailsFor(): List<MedicationDetails> {
        val names = this[MEDICATIONS]
            ?.split("||")
            .orEmpty()
            .map { it.trim() }
            .filter { it.isNotBlank() }
        val storedDetails = decodeMedicationDetails(this[MEDICATION_DETAILS].orEmpty())
        return names.map { name ->
            storedDetails.firstOrNull { it.name.equals(name, ignoreCase = true) }
                ?: MedicationDetails(name = name)
        }
    }

    /**
     * The string arguments are the on-disk key names, so renaming one makes previously stored
     * values unreadable under the new key.
     */
    private companion object {
        val DISPLAY_NAME = stringPreferencesKey("display_name")
        val AGE = stringPreferencesKey("age")
        val WEIGHT = stringPreferencesKey("weight")
        val ETHNICITY = stringPreferencesKey("ethnicity")
        val CONDITIONS = stringPreferencesKey("conditions")
        val PROFILE_PHOTO_URI = stringPreferencesKey("profile_photo_uri")
        val REMINDERS_ENABLED = booleanPreferencesKey("reminders_enabled")
        val MEAL_LOGGING_REMINDER_HOURS = intPreferencesKey("meal_logging_reminder_hours")
        val LAST_MEAL_LOGGING_REMINDER_AT_MILLIS = longPreferencesKey("last_meal_logging_reminder_at_millis")
        val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
        val CUSTOM_SYMPTOMS = stringPreferencesKey("custom_symptoms")
        val MEDICATIONS = stringPreferencesKey("medications")
        val MEDICATION_DETAILS = stringPreferencesKey("medication_details")
        val PHOTO_REMINDER_DISMISSED_AT_NO_PHOTO_COUNT = intPreferencesKey("photo_reminder_dismissed_at_no_photo_count")
        val EXAMPLE_LOGS_HIDDEN = booleanPreferencesKey("example_logs_hidden")
        val PLACEHOLDER_REMINDER_DISMISSED = booleanPreferencesKey("placeholder_reminder_dismissed")
        val LAST_DAILY_GREETING_SHOWN_EPOCH_DAY = longPreferencesKey("last_daily_greeting_shown_epoch_day")
    }
}

/**
 * The top-level preferencesDataStore delegate returns the same DataStore for a given process, so
 * every read and edit shares one "user_preferences" file.
 */
internal val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * Trims, drops blanks and removes case-insensitive duplicates, keeping the first spelling:
 * ["Aspirin", " aspirin "] becomes ["Aspirin"].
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

/**
 * Splitting on "|" is sound because encoded fields never contain that character. Rows with fewer
 * than six fields get empty strings for the missing ones, and duplicate names keep their first
 * row.
 */
internal fun decodeMedicationDetails(raw: String): List<MedicationDetails> =
    raw.lines()
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .mapNotNull { row ->
            val parts = row.split("|").map { it.decodeField() }
            // Rows whose name is missing, blank or undecodable are skipped entirely.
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
 * URL-safe Base64 without padding only outputs letters, digits, '-' and '_', so field content can
 * never collide with the '|' and newline separators. An empty field encodes to an empty string.
 */
private fun String.encodeField(): String =
    Base64.getUrlEncoder().withoutPadding().encodeToString(toByteArray(Charsets.UTF_8))

/**
 * Malformed input decodes to "" instead of throwing, so one damaged field blanks that value rather
 * than failing the whole read.
 */
private fun String.decodeField(): String =
    runCatching { String(Base64.getUrlDecoder().decode(this), Charsets.UTF_8) }.getOrDefault("")
