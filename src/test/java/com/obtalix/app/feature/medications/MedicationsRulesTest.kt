/*
 * Checks the medication rules without the UI. One test covers the printable list format. The other
 * covers how a typed list of names becomes stored medications while the text field keeps the raw
 * draft until entry is finished.
 */
package com.obtalix.app.feature.medications

import androidx.lifecycle.viewModelScope
import com.obtalix.app.appContainer
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.storedPreferences
import com.obtalix.app.waitFor
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MedicationsRulesTest {
    @Test
    fun printableListNamesEachMedicationWithItsFilledDetailsInOrder() {
        // An empty list still prints the header, then a placeholder line.
        assertEquals("Tater medication list\n\nNo medications saved yet.\n", printableMedicationList(emptyList()))
        // Each medication prints its name and then one labelled line per filled detail, followed
        // by a blank line. The second entry's whitespace-only reason prints nothing, so only its
        // name and the separator remain.
        assertEquals(
            "Tater medication list\n\nLactase\nDosage: 1 tab\nFrequency: meals\nPrescribing doctor: Dr. Lee\nReason: dairy\nNotes: chew\n\nFiber\n\n",
            printableMedicationList(listOf(MedicationDetails("Lactase", "1 tab", "meals", "Dr. Lee", "dairy", "chew"), MedicationDetails("Fiber", reason = " "))),
        )
    }

    @Test
    fun typedNamesDropCustomAndDuplicatesWhileTheDraftStaysUntilDone() {
        val viewModel = MedicationsViewModel(appContainer.preferencesRepository)
        // A running collector keeps uiState subscribed while the test reads its value.
        viewModel.viewModelScope.launch { viewModel.uiState.collect {} }
        viewModel.updateCustomMedicationText("Custom, Fiber, fiber")
        // Custom is dropped and fiber is treated as a duplicate of Fiber regardless of case, so
        // one name is stored even though the draft text is untouched.
        waitFor { storedPreferences().medications == listOf("Fiber") }
        assertEquals("Custom, Fiber, fiber", viewModel.uiState.value.customMedicationText)
        // Finishing entry rewrites the draft to the cleaned names.
        viewModel.finishCustomMedicationEntry()
        waitFor { viewModel.uiState.value.customMedicationText == "Fiber" }
    }
}
