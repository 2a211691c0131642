/*
 * Unit-tests the symptom log's pure rules: when the comfort message shows, how it is picked, and
 * how the optional end date and time parse.
 */
package com.obtalix.app.feature.addsymptom

import com.obtalix.app.domain.model.Severity
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AddSymptomRulesTest {
    @Test
    fun comfortShowsForIntenseOrRatingSevenAndUp() {
        // Intense severity shows comfort whatever the rating. A rating of 7 shows it even when
        // Gentle. Notable with 6 shows nothing.
        assertTrue(shouldShowBadSymptomComfort(AddSymptomForm(severity = Severity.Intense, symptomRating = 1)))
        assertTrue(shouldShowBadSymptomComfort(AddSymptomForm(severity = Severity.Gentle, symptomRating = 7)))
        assertFalse(shouldShowBadSymptomComfort(AddSymptomForm(severity = Severity.Notable, symptomRating = 6)))
    }

    @Test
    fun comfortMessageIsFixedForOneSecondAndIgnoresSymptomOrder() {
        val savedAt = Instant.ofEpochSecond(1_700_000_000)
        val form = AddSymptomForm(symptomTypes = linkedSetOf("Gas", "Bloating"), symptomRating = 8)

        // The same instant and the same symptoms in a different set order give the same message.
        assertEquals(
            badSymptomComfortMessageFor(form, savedAt),
            badSymptomComfortMessageFor(form.copy(symptomTypes = linkedSetOf("Bloating", "Gas")), savedAt),
        )
        // A negative seed still picks a message: floorMod keeps the index in range.
        assertEquals(badSymptomComfortMessages[72], badSymptomComfortMessageFor(AddSymptomForm(symptomRating = 0), Instant.ofEpochSecond(-3)))
    }

    @Test
    fun endTimeNeedsBothFieldsAndTwoDigitHours() {
        // Either field empty gives null, and so does a one-digit hour. The date's surrounding
        // spaces are trimmed.
        assertNull(parseOptionalDateTime("2024-05-01", ""))
        assertNull(parseOptionalDateTime("", "09:05"))
        assertNull(parseOptionalDateTime("2024-05-01", "9:05"))
        assertNotNull(parseOptionalDateTime(" 2024-05-01 ", "09:05"))
    }
}
