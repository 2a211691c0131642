/*
 * Drives the Medications screen from the Me tab. It picks a suggested medication, types a custom
 * one, fills a dosage in two steps and shares the export, checking stored preferences after each
 * step. The share tap must start a chooser that wraps a plain-text send. The text of that send
 * must list both medications in stored order and print only the one filled detail.
 */
package com.obtalix.app.feature.medications

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.obtalix.app.appComposeRule
import com.obtalix.app.feature.library.nextStartedActivity
import com.obtalix.app.feature.library.tap
import com.obtalix.app.startApp
import com.obtalix.app.storedPreferences
import com.obtalix.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MedicationsScreenTest {
    @get:Rule
    val compose = appComposeRule()


    @Test
    fun chosenAndTypedMedicationsAndTheirDetailsAreStoredAndShared() {
        val scenario = startApp(conditions = listOf("Lactose intolerance"))
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithText("Me").performClick()
        compose.onNodeWithText("Medications").performClick()
        compose.waitForText("Lactase enzyme")
        // A picked suggestion is stored at once; the typed name is appended after it once entry is
        // marked done.
        compose.onNodeWithText("Lactase enzyme").tap()
        compose.waitUntil(10_000) { storedPreferences().medications == listOf("Lactase enzyme") }
        compose.onNodeWithText("Custom medication names").performTextInput("Simethicone")
        compose.onNodeWithText("Done adding custom medications").tap()
        compose.waitUntil(10_000) { storedPreferences().medications == listOf("Lactase enzyme", "Simethicone") }

        // Waiting for the saved count ensures both detail cards exist before a Dosage field is
        // chosen by index.
        compose.waitForText("2 saved")
        // Typed in two goes: the space stays while the stored copy comes back trimmed.
        val dosage = compose.onAllNodesWithText("Dosage")[1].performScrollTo()
        // Index 1 targets the second card, which belongs to Simethicone, the last stored
        // medication checked below.
        dosage.performTextInput("80 ")
        compose.waitUntil(10_000) { storedPreferences().medicationDetails.last().dosage == "80" }
        dosage.performTextInput("mg")
        compose.waitUntil(10_000) { storedPreferences().medicationDetails.last().dosage == "80 mg" }

        compose.onNodeWithText("Share this export").tap()
        // The !! fails the test if the share tap started no activity.
        val chooser = scenario.nextStartedActivity()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // Lactase enzyme has no filled details, so only its name prints; Simethicone carries the
        // dosage as stored after both inputs.
        assertEquals(
            "Tater medication list\n\nLactase enzyme\n\nSimethicone\nDosage: 80 mg\n\n",
            send.getStringExtra(Intent.EXTRA_TEXT),
        )
    }
}
