/*
 * Keeps every input of the add-wellness form as one immutable value, with dates and times held as
 * text.
 */
package com.obtalix.app.feature.wellness

import com.obtalix.app.domain.model.WellnessCategory
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Start date and time default to the clock whenever an instance is built without them, time as
 * 24-hour HH:mm like 14:05; end fields start blank.
 */
data class AddWellnessUiState(
    val category: WellnessCategory = WellnessCategory.ENERGY,
    val type: String = "",
    val rating: Int = 7,
    val startDate: String = LocalDate.now().toString(),
    val startTime: String = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
    val endDate: String = "",
    val endTime: String = "",
    val emoji: String = "",
    val notes: String = "",
    val entryPlaceholders: AddWellnessEntryPlaceholders? = null
)
