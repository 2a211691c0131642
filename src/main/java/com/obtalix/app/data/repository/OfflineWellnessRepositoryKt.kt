package com.obtalix.app.data.repository

import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Instant

// Example entry shown while there are no stored wellness entries and example logs are not hidden.
internal val seedWellnessEntries = listOf(
    WellnessEntry(
        id = 1L,
        category = WellnessCategory.ENERGY,
        type = "Afternoon",
        rating = 7,
        startTime = Instant.now().minusSeconds(120 * 60),
        emoji = ":)",
        notes = "Enough energy for a calm walk."
    )
)
