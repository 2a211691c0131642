/*
 * Builds the home screen state from repository flows plus two in-memory values, the unsaved mood
 * rating and the chosen greeting template. It also turns user actions into repository writes. The
 * writes run in viewModelScope and reach the screen only when the repositories emit again. stateIn
 * keeps the upstream flows collected for five seconds after the last subscriber leaves and starts
 * from a default HomeUiState.
 */
package com.obtalix.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.domain.model.DAILY_MOOD_CHECK_IN_TYPE
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.TamagraviMoodCheckInPeriod
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.TamagraviRepository
import com.obtalix.app.domain.repository.WellnessRepository
import com.obtalix.app.domain.usecase.CompleteMealCheckInUseCase
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Maps a 0 to 10 rating to a short emoji: 8 or more gives ":)", 5 to 7 gives ":|", and lower
 * values give "<3". For example, the default 7 maps to ":|".
 */
private fun moodEmoji(rating: Int): String {
    return when {
        rating >= 8 -> ":)"
        rating >= 5 -> ":|"
        else -> "<3"
    }
}

class HomeViewModel(
    mealRepository: MealRepository,
    symptomRepository: SymptomRepository,
    private val preferencesRepository: PreferencesRepository,
    private val wellnessRepository: WellnessRepository,
    private val tamagraviRepository: TamagraviRepository,
    appointmentRepository: AppointmentRepository,
    private val checkInRepository: CheckInRepository,
    private val completeMealCheckInUseCase: CompleteMealCheckInUseCase
) : ViewModel() {
    /**
     * Unsaved slider value that lives only in this view model; saveDailyMoodCheckIn is the only
     * place it is written to storage.
     */
    private val dailyMoodRating = MutableStateFlow(7)
    /**
     * Picked once per view model instance, so the greeting stays the same across upstream
     * emissions while the name is filled in later.
     */
    private val dailyGreetingTemplate = MutableStateFlow(randomDailyGravyGreetingTemplate())

    /**
     * Needed because the typed combine overloads accept at most five flows; appointments has a
     * default so the sixth flow can be added afterwards with copy.
     */
    private data class HomeBaseState(
        val displayName: String,
        val meals: List<MealEntry>,
        val symptoms: List<SymptomEntry>,
        val pendingCheckIns: List<MealCheckIn>,
        val wellnessEntries: List<WellnessEntry>,
        val photoReminderDismissedAtNoPhotoCount: Int,
        val exampleLogsHidden: Boolean,
        val placeholderReminderDismissed: Boolean,
        val lastDailyGreetingShownEpochDay: Long,
        val appointments: List<DoctorAppointment> = emptyList()
    )

    val uiState: StateFlow<HomeUiState> = combine(
        combine(
            preferencesRepository.observePreferences(),
            mealRepository.observeMeals(),
            symptomRepository.observeSymptoms(),
            checkInRepository.observePendingCheckIns(),
            wellnessRepository.observeWellnessEntries()
        ) { preferences, meals, symptoms, pendingCheckIns, wellnessEntries ->
            HomeBaseState(
                displayName = preferences.displayName,
                meals = meals,
                symptoms = symptoms,
                pendingCheckIns = pendingCheckIns,
                wellnessEntries = wellnessEntries,
                photoReminderDismissedAtNoPhotoCount = preferences.photoReminderDismissedAtNoPhotoCount,
                exampleLogsHidden = preferences.exampleLogsHidden,
                placeholderReminderDismissed = preferences.placeholderReminderDismissed,
                lastDailyGreetingShownEpochDay = preferences.lastDailyGreetingShownEpochDay
            )
        }
            .combine(appointmentRepository.observeAppointments()) { state, appointments ->
                state.copy(appointments = appointments)
            },
        tamagraviRepository.observeState(),
        dailyMoodRating,
        dailyGreetingTemplate
    ) { state, tamagraviState, dailyMood, greetingTemplate ->
        val now = Instant.now()
        val today = LocalDate.now()
        // Meals with a null or blank photo URI count as photoless. For the reminder below: if it
        // was dismissed at 3, it stays hidden at 4 and shows again at 5. A negative stored count
        // shows it regardless.
        val noPhotoMealCount = state.meals.count { it.photoUri.isNullOrBlank() }
        // A check-in due exactly now counts as due, since only strictly future ones are left out.
        val dueMealCheckIns = state.pendingCheckIns.filter { !it.dueAt.isAfter(now) }
        // Takes the first future check-in in the order the repository emits; nothing is sorted
        // here.
        val upcomingMealCheckIn = state.pendingCheckIns.firstOrNull { it.dueAt.isAfter(now) }
        // Keeps appointments scheduled now or later, at most the first three in emitted order.
        val upcomingAppointments = state.appointments
            .filter { !it.scheduledAt.isBefore(now) }
            .take(3)
        // Shown again once at least two more meals without a photo were logged since the last dismissal.
        val showMealPhotoReminder =
            state.photoReminderDismissedAtNoPhotoCount < 0 || noPhotoMealCount - state.photoReminderDismissedAtNoPhotoCount >= 2
        // Either hiding the example logs or dismissing the reminder suppresses it.
        val showPlaceholderReminder = !state.exampleLogsHidden && !state.placeholderReminderDismissed
        // Compares epoch days in the device's default zone. A stored 19000 with today 19001 shows
        // the popup, and marking today hides it until the next local day.
        val showDailyGreetingPopup = state.lastDailyGreetingShownEpochDay < today.toEpochDay()

        // Formatted on each emission, so a changed display name appears in the same template.
        val greeting = formatDailyGravyGreeting(greetingTemplate, state.displayName)

        HomeUiState(
            displayName = state.displayName,
            meals = state.meals,
            symptoms = state.symptoms,
            dueCheckIns = dueMealCheckIns,
            nextCheckIn = upcomingMealCheckIn,
            upcomingAppointments = upcomingAppointments,
            noPhotoMealCount = noPhotoMealCount,
            showMealPhotoReminder = showMealPhotoReminder,
            showPlaceholderEntriesReminder = showPlaceholderReminder,
            showDailyGreetingPopup = showDailyGreetingPopup,
            dailyMoodRating = dailyMood,
            dailyGreeting = greeting,
            tamagravi = tamagraviState
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = HomeUiState()
    )

    /**
     * Clamps to 0 to 10, so 12 becomes 10 and -1 becomes 0. Only the in-memory flow changes, which
     * makes uiState emit again.
     */
    fun updateDailyMoodRating(rating: Int) {
        dailyMoodRating.value = rating.coerceIn(0, 10)
    }

    fun saveDailyMoodCheckIn() {
        // Read before launching, so the saved rating is the one set when save was tapped.
        val rating = dailyMoodRating.value.coerceIn(0, 10)
        viewModelScope.launch {
            val now = Instant.now()
            wellnessRepository.addWellnessEntry(
                WellnessEntry(
                    category = WellnessCategory.MOOD,
                    rating = rating,
                    startTime = now,
                    type = DAILY_MOOD_CHECK_IN_TYPE,
                    emoji = moodEmoji(rating),
                    notes = "Daily mood check-in with Gravy."
                )
            )
            // Always recorded as a morning check-in, whatever the hour. The steps run in sequence,
            // so if one write throws, the later ones are skipped.
            tamagraviRepository.recordMoodLogged(LocalDate.now(), TamagraviMoodCheckInPeriod.MORNING)
            // Storing today's epoch day turns showDailyGreetingPopup off once preferences emit
            // again.
            preferencesRepository.markDailyGreetingShown(LocalDate.now().toEpochDay())
        }
    }

    fun dismissDailyGreetingPopup() {
        viewModelScope.launch {
            preferencesRepository.markDailyGreetingShown(LocalDate.now().toEpochDay())
        }
    }

    fun completeFeltOkay(checkIn: MealCheckIn) {
        viewModelScope.launch {
            val completedAt = Instant.now()
            // Marks the check-in as fine: overall feeling OKAY, no symptoms and a fixed note.
            val feltOkay = checkIn.copy(
                completedAt = completedAt,
                overallFeeling = OverallFeeling.OKAY,
                symptomTypes = emptyList(),
                notes = "Felt okay at this check-in."
            )
            completeMealCheckInUseCase(feltOkay)
            tamagraviRepository.recordDailyCheckIn(LocalDate.now())
        }
    }

    fun dismissMealPhotoReminder() {
        viewModelScope.launch {
            // Stores the current photoless count as the new baseline, so the reminder returns
            // after two more photoless meals.
            preferencesRepository.dismissMealPhotoReminder(uiState.value.noPhotoMealCount)
        }
    }

    fun dismissPlaceholderEntriesReminder() {
        viewModelScope.launch {
            preferencesRepository.dismissPlaceholderReminder()
        }
    }
}
