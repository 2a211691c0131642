/*
 * Backs the settings screen by merging stored preferences, the Tamagravi state and three in-memory
 * flows into a single SettingsUiState, and by sending each user action to a repository or
 * scheduler. Saved settings reach uiState only when observePreferences emits again. Export URIs
 * and status messages are one-shot values that the UI reads from uiState and then clears with the
 * consume methods. The medication actions read uiState.value, so they rely on the combined flow
 * being collected.
 */
package com.obtalix.app.feature.settings

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.data.appointment.AppointmentReminderScheduler
import com.obtalix.app.data.checkin.CheckInScheduler
import com.obtalix.app.data.export.ExportRepository
import com.obtalix.app.data.reminder.ReminderScheduler
import com.obtalix.app.domain.model.parseMedicationNames
import com.obtalix.app.domain.model.suggestedMedicationNamesForConditions
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.CareTeamRepository
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.RecipeRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.TamagraviRepository
import com.obtalix.app.domain.repository.WellnessRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val preferencesRepository: PreferencesRepository,
    private val reminderScheduler: ReminderScheduler,
    private val checkInScheduler: CheckInScheduler,
    private val appointmentReminderScheduler: AppointmentReminderScheduler,
    private val mealRepository: MealRepository,
    private val symptomRepository: SymptomRepository,
    private val checkInRepository: CheckInRepository,
    private val wellnessRepository: WellnessRepository,
    private val appointmentRepository: AppointmentRepository,
    private val careTeamRepository: CareTeamRepository,
    private val recipeRepository: RecipeRepository,
    private val exportRepository: ExportRepository,
    private val tamagraviRepository: TamagraviRepository,
) : ViewModel() {
    /**
     * Holds the last exported file until consumeExportUri clears it; null means there is nothing
     * to share.
     */
    private val exportUri = MutableStateFlow<Uri?>(null)
    private val statusMessage = MutableStateFlow<String?>(null)
    /**
     * Stays null until the user types in the custom medication field. While it is null, the custom
     * text is rebuilt from the saved medications. Once set, it is shown exactly as typed instead.
     */
    private val customMedicationDraft = MutableStateFlow<String?>(null)

    /**
     * WhileSubscribed(5000) keeps the upstream flows alive for five seconds after the last
     * collector leaves. Until the first combined emission, uiState.value is the default
     * SettingsUiState().
     */
    val uiState: StateFlow<SettingsUiState> =
        combine(
            preferencesRepository.observePreferences(),
            tamagraviRepository.observeState(),
            exportUri,
            statusMessage,
            customMedicationDraft,
        ) { preferences, tamagraviState, uri, status, customDraft ->
            val suggestedMedications = suggestedMedicationNamesForConditions(preferences.conditions)
            // Custom text is every saved medication that is not suggested for the current
            // conditions. For example, suggestions [A, B] and saved [A, X, Y] give "X, Y".
            SettingsUiState(
                displayName = preferences.displayName,
                age = preferences.age,
                weight = preferences.weight,
                ethnicity = preferences.ethnicity,
                conditions = preferences.conditions,
                profilePhotoUri = preferences.profilePhotoUri,
                remindersEnabled = preferences.remindersEnabled,
                mealLoggingReminderHours = preferences.mealLoggingReminderHours.toString(),
                tamagraviEnabled = tamagraviState.enabled,
                customSymptomsText = preferences.customSymptoms.joinToString(", "),
                suggestedMedications = suggestedMedications,
                selectedMedications = preferences.medications,
                customMedicationText = customDraft
                    ?: preferences.medications.filterNot(suggestedMedications::contains).joinToString(", "),
                exampleLogsHidden = preferences.exampleLogsHidden,
                exportUri = uri,
                statusMessage = status,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SettingsUiState())

    fun updateDisplayName(name: String) {
        viewModelScope.launch { preferencesRepository.setDisplayName(name) }
    }

    fun saveProfile(displayName: String, age: String, weight: String, ethnicity: String, conditions: List<String>, profilePhotoUri: String) {
        // Whitespace-only names also count as blank. In that case nothing is saved and the message
        // is set at once.
        if (displayName.isBlank()) {
            statusMessage.value = "Add a name so Gravy knows what to call you."
            return
        }
        viewModelScope.launch {
            preferencesRepository.setProfile(displayName, age, weight, ethnicity, conditions, profilePhotoUri)
            statusMessage.value = "Profile saved locally."
        }
    }

    /**
     * The scheduler calls run before the preference write. Disabling cancels check-in and
     * appointment reminders, but enabling does not reschedule them here.
     */
    fun updateReminders(enabled: Boolean) {
        reminderScheduler.setEnabled(enabled)
        if (!enabled) {
            checkInScheduler.cancelAll()
            appointmentReminderScheduler.cancelAll()
        }
        viewModelScope.launch { preferencesRepository.setRemindersEnabled(enabled) }
    }

    fun updateMealLoggingReminderHours(value: String) {
        // Non-digits are dropped, so "12h" gives 12 and "1a5" gives 15. An input with no digits,
        // or a number too large for Int, returns with nothing saved.
        val hours = value.filter(Char::isDigit).toIntOrNull() ?: return
        viewModelScope.launch {
            preferencesRepository.setMealLoggingReminderHours(hours)
            // Only the message clamps the value: "48" is passed to the repository as 48 but
            // reported as every 24 hours.
            statusMessage.value = "Meal logging reminder set for every ${hours.coerceIn(1, 24)} hours without a meal log."
        }
    }

    fun updateTamagraviEnabled(enabled: Boolean) {
        viewModelScope.launch {
            tamagraviRepository.setEnabled(enabled)
            statusMessage.value =
                if (enabled) {
                    "Tamagravi is ready when you want a cozy Gravy break."
                } else {
                    "Tamagravi is tucked away. Gravy still helps with your journal."
                }
        }
    }

    fun updateCustomSymptoms(text: String) {
        // Commas and new lines both split; pieces are saved exactly as split, so "a, b" yields "a" and " b".
        viewModelScope.launch { preferencesRepository.setCustomSymptoms(text.split(",", "\n")) }
    }

    /**
     * The toggle works on the selection in uiState.value, so it can act on stale or default state.
     * A "Custom" entry in any letter case is always removed. For example, toggling "custom" leaves
     * the list unchanged.
     */
    fun toggleMedication(medication: String) {
        viewModelScope.launch {
            val current = uiState.value.selectedMedications
            val updated = if (current.contains(medication)) current - medication else current + medication
            preferencesRepository.setMedications(updated.filterNot { it.equals("Custom", ignoreCase = true) })
        }
    }

    fun updateCustomMedicationText(text: String) {
        // The draft is set before the coroutine runs, so the field keeps the raw text even after
        // the saved list is parsed and deduplicated.
        customMedicationDraft.value = text
        viewModelScope.launch {
            val suggested = uiState.value.suggestedMedications
            val currentSelected = uiState.value.selectedMedications
            // Selected suggestions are kept, and all earlier custom entries are replaced by the
            // parsed text. distinctBy on lowercase keeps the first spelling, so a parsed "a"
            // collapses into a preserved "A".
            val preservedSuggestions = currentSelected.filter(suggested::contains)
            val enteredCustom = parseMedicationNames(text)
            preferencesRepository.setMedications(
                (preservedSuggestions + enteredCustom)
                    .filterNot { it.equals("Custom", ignoreCase = true) }
                    .distinctBy { it.lowercase() },
            )
        }
    }

    fun exportData() {
        // If exportCsvZip throws, the assignment never happens, so exportUri keeps its previous
        // value.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> statusMessage.value = "Export failed." }) {
            // The status is set only after the export returns a URI; a failed export shows so instead.
            exportUri.value = exportRepository.exportCsvZip()
            statusMessage.value = "Export ready to share."
        }
    }

    fun hideExampleLogs() {
        viewModelScope.launch {
            preferencesRepository.hideExampleLogs()
            statusMessage.value = "Placeholder examples are tucked away."
        }
    }

    /**
     * The UI calls these once it has handled the value, so the same URI or message is not
     * delivered again.
     */
    fun consumeExportUri() { exportUri.value = null }
    fun consumeStatusMessage() { statusMessage.value = null }

    /**
     * The reminder schedulers are cancelled before any rows are deleted. Preferences and Tamagravi
     * state are left untouched. The deletes run one after another, so an exception stops the
     * remaining ones and the status message is not set.
     */
    fun deleteAllJournalData() {
        viewModelScope.launch {
            checkInScheduler.cancelAll()
            appointmentReminderScheduler.cancelAll()
            checkInRepository.deleteAllCheckIns()
            symptomRepository.deleteAllSymptoms()
            wellnessRepository.deleteAllWellnessEntries()
            appointmentRepository.deleteAllAppointments()
            careTeamRepository.deleteAllCareTeam()
            recipeRepository.deleteAllRecipes()
            mealRepository.deleteAllMeals()
            statusMessage.value = "Journal data cleared locally."
        }
    }
}
