package com.obtalix.app.feature.addsymptom

import com.obtalix.app.domain.model.defaultSymptomChips
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

internal val commonSymptomTypes = defaultSymptomChips

internal fun initialSymptomEntryPlaceholders(hasLoggedSymptoms: Boolean): AddSymptomEntryPlaceholders? {
    return if (hasLoggedSymptoms) {
        null
    } else {
        AddSymptomEntryPlaceholders()
    }
}

internal fun parseDateTime(date: String, time: String): Instant? {
    return try {
        // Time must be zero-padded 24-hour ("09:05" parses, "9:05" fails). The result is read in
        // the device's default zone.
        LocalDate.parse(date.trim())
            .atTime(LocalTime.parse(time.trim(), DateTimeFormatter.ofPattern("HH:mm")))
            .atZone(ZoneId.systemDefault())
            .toInstant()
    } catch (e: DateTimeParseException) {
        null
    }
}

internal fun parseOptionalDateTime(date: String, time: String): Instant? {
    // A blank date or time means no end time was given.
    if (date.isBlank() || time.isBlank()) return null
    return parseDateTime(date, time)
}
