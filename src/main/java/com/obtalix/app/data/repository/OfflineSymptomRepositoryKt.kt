package com.obtalix.app.data.repository

import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import java.time.Instant

// Example entry shown while there are no stored symptoms and example logs are not hidden.
internal val seedSymptoms = listOf(
    SymptomEntry(
        id = 1L,
        linkedMealId = 1L,
        symptomTypes = listOf("Bloating"),
        severity = Severity.Gentle,
        onsetTime = Instant.now().minusSeconds(45 * 60),
        durationMinutes = 35,
        notes = "A little pressure after breakfast.",
        overallFeeling = OverallFeeling.OKAY,
        stoolUrgency = false,
        diarrhea = false,
        stomachReaction = "A little pressure, but it passed."
    )
)
