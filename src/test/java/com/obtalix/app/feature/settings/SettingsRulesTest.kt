package com.obtalix.app.feature.settings

import androidx.lifecycle.viewModelScope
import com.obtalix.app.appContainer
import com.obtalix.app.feature.library.awaitMain
import com.obtalix.app.feature.library.storedPreferences
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    @Test
    fun blankNameIsRefusedWithItsMessageAndReminderHoursKeepTheirDigits() {
        val viewModel = with(appContainer) {
            SettingsViewModel(
                preferencesRepository, reminderScheduler, checkInScheduler, appointmentReminderScheduler, mealRepository,
                symptomRepository, checkInRepository, wellnessRepository, appointmentRepository, careTeamRepository,
                recipeRepository, exportRepository, tamagraviRepository,
            )
        }
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        val message = { viewModel.uiState.value.statusMessage }

        viewModel.saveProfile(" ", "30", "", "", emptyList(), "")
        awaitMain { message() == "Add a name so Gravy knows what to call you." }
        assertEquals("", storedPreferences().age)

        viewModel.updateMealLoggingReminderHours("")
        viewModel.updateMealLoggingReminderHours("0h")
        awaitMain { message() == "Meal logging reminder set for every 1 hours without a meal log." }
        viewModel.updateMealLoggingReminderHours("48")
        awaitMain { message() == "Meal logging reminder set for every 24 hours without a meal log." }
        assertEquals(24, storedPreferences().mealLoggingReminderHours)
    }
}
