package com.obtalix.app.data.repository

import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import java.time.Instant

// Example entry shown while there are no stored symptoms and example logs are not hidden.
internal val seedSymptoms = listOf(
    SymptomEntry(
        id = 1L,
        mealId = 1L,
        symptoms = listOf("Bloating"),
        severity = Severity.Gentle,
        occurredAt = Instant.now().minusSeconds(45 * 60),
        reliefChance = 35,
        notes = "A little pressure after breakfast.",
        overallFeeling = OverallFeeling.OKAY,
        hadNausea = false,
        hadReflux = false,
        durationLabel = "A little pressure, but it passed."
    )
)
