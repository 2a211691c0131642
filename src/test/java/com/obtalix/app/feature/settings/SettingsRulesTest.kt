/*
 * Checks SettingsViewModel rules without the UI. A whitespace-only display name is refused with a
 * status message, and nothing from that save is stored. Meal logging reminder hours are clamped:
 * the test expects 0h to give 1 and 48 to give 24.
 */
package com.obtalix.app.feature.settings

import androidx.lifecycle.viewModelScope
import com.obtalix.app.settingsViewModel
import com.obtalix.app.storedPreferences
import com.obtalix.app.waitFor
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    @Test
    fun blankNameIsRefusedWithItsMessageAndReminderHoursKeepTheirDigits() {
        val viewModel = settingsViewModel()
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        val message = { viewModel.uiState.value.statusMessage }

        // The age of 30 is not stored either, because the blank name refuses the whole save.
        viewModel.saveProfile(" ", "30", "", "", emptyList(), "")
        waitFor { message() == "Add a name so Gravy knows what to call you." }
        assertEquals("", storedPreferences().age)

        viewModel.updateMealLoggingReminderHours("")
        // Non-digits are dropped, leaving 0, which the awaited message shows raised to the minimum
        // of 1; the empty entry before it produces no message this test waits for.
        viewModel.updateMealLoggingReminderHours("0h")
        waitFor { message() == "Meal logging reminder set for every 1 hours without a meal log." }
        // 48 exceeds the top of the range, so both the message and the stored value are capped at
        // 24.
        viewModel.updateMealLoggingReminderHours("48")
        waitFor { message() == "Meal logging reminder set for every 24 hours without a meal log." }
        assertEquals(24, storedPreferences().mealLoggingReminderHours)
    }
}
