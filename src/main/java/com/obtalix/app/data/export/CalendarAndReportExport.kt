/*
 * Turns logged meals, symptoms, wellness notes and doctor appointments into calendar events, and
 * supplies the date, time and text helpers used by calendar and report export. calendarEventsFor
 * builds events only for the selected types, gives each a type-prefixed UID and a default end when
 * none is recorded, then sorts them all by start time. dateWindowFor and isIn work together to
 * decide whether an instant falls in a report period, by comparing local dates in a given zone.
 * The ReportContent checks say which sections each report level includes.
 */
package com.obtalix.app.data.export

import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Each selected type adds one event per entry, and an empty set yields an empty list. Entries of
 * different types that share an id still get distinct UIDs because the prefix differs.
 */
internal fun calendarEventsFor(
    types: Set<CalendarExportType>,
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
    wellnessEntries: List<WellnessEntry>,
    appointments: List<DoctorAppointment>,
): List<CalendarExportEvent> {
    val events = mutableListOf<CalendarExportEvent>()
    if (CalendarExportType.Meals in types) {
        // Meals always span 30 minutes. Blank parts, such as missing notes or an empty ingredient
        // list, are filtered out, so the description has no empty lines.
        events += meals.map { meal ->
            CalendarExportEvent(
                uid = "meal-${meal.id}@obtalix.local",
                start = meal.loggedAt,
                end = meal.loggedAt.plus(Duration.ofMinutes(30)),
                summary = "Meal: ${meal.title}",
                description = listOf(
                    meal.mealType.label,
                    meal.ingredients.joinToString { it.name },
                    meal.notes,
                ).filter { it.isNotBlank() }.joinToString("\n"),
            )
        }
    }
    if (CalendarExportType.Symptoms in types) {
        // Example: onset 08:00 with durationMinutes 10 ends at 08:30, with 45 it ends at 08:45,
        // and with no duration it ends at 08:30. A recorded endTime overrides all of these.
        events += symptoms.map { symptom ->
            CalendarExportEvent(
                uid = "symptom-${symptom.id}@obtalix.local",
                start = symptom.onsetTime,
                // Without an explicit end, the event lasts at least 30 minutes
                end = symptom.endTime ?: symptom.onsetTime.plus(Duration.ofMinutes((symptom.durationMinutes ?: 30).toLong().coerceAtLeast(30L))),
                summary = "Symptom: ${symptom.symptomTypes.joinToString()}",
                description = listOf(
                    "${symptom.symptomRating}/10",
                    symptom.severity.label,
                    symptom.stomachReaction,
                    symptom.notes,
                ).filter { it.isNotBlank() }.joinToString("\n"),
            )
        }
    }
    if (CalendarExportType.Notes in types) {
        // Notes use the recorded endTime when there is one and otherwise end 30 minutes after the
        // start.
        events += wellnessEntries.map { entry ->
            CalendarExportEvent(
                uid = "note-${entry.id}@obtalix.local",
                start = entry.startTime,
                end = entry.endTime ?: entry.startTime.plus(Duration.ofMinutes(30)),
                summary = "${entry.category.label}: ${entry.type}",
                description = listOf(
                    "${entry.rating}/10",
                    entry.notes,
                ).filter { it.isNotBlank() }.joinToString("\n"),
            )
        }
    }
    if (CalendarExportType.Appointments in types) {
        // Appointments always last one hour and use a fixed summary when the purpose is blank.
        // They are the only events given a location.
        events += appointments.map { appointment ->
            CalendarExportEvent(
                uid = "appointment-${appointment.id}@obtalix.local",
                start = appointment.scheduledAt,
                end = appointment.scheduledAt.plus(Duration.ofHours(1)),
                summary = appointment.purpose.ifBlank { "Doctor appointment" },
                description = listOf(
                    appointment.doctorName,
                    appointment.notes,
                    appointment.prepQuestions.joinToString("; "),
                ).filter { it.isNotBlank() }.joinToString("\n"),
                location = appointment.location,
            )
        }
    }
    // Merges the per-type lists into one chronological list. sortedBy is stable, so events with
    // equal starts stay in meals, symptoms, notes, appointments order.
    return events.sortedBy { it.start }
}

/**
 * Both ends of each window are inclusive. Weekly covers seven days ending today, so the 10th gives
 * the 4th through the 10th. Monthly and yearly span the whole calendar month or year, including
 * days after today.
 */
internal fun dateWindowFor(range: ReportRange, today: LocalDate): LocalDateWindow =
    when (range) {
        ReportRange.Daily -> LocalDateWindow(today, today)
        ReportRange.Weekly -> LocalDateWindow(today.minusDays(6), today)
        ReportRange.Monthly -> LocalDateWindow(today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()))
        ReportRange.Yearly -> LocalDateWindow(today.withDayOfYear(1), today.withDayOfYear(today.lengthOfYear()))
    }

/**
 * The instant is first converted to its local date in zone, so the same instant can land on
 * different days in different zones. Dates equal to either window end count as inside.
 */
internal fun Instant.isIn(
    window: LocalDateWindow,
    zone: ZoneId,
): Boolean {
    val date = LocalDate.ofInstant(this, zone)
    return !date.isBefore(window.start) && !date.isAfter(window.endInclusive)
}

/**
 * Renders UTC time with a trailing Z, the iCalendar UTC form, for example 20240105T140700Z. A new
 * formatter is built on every call.
 */
internal fun Instant.asIcsTime(): String =
    DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneId.of("UTC")).format(this)

/**
 * Gives output such as "Jan 5, 2:07 PM" in the given zone. Month and AM/PM text follow the default
 * locale.
 */
internal fun Instant.asReportTime(zone: ZoneId): String =
    DateTimeFormatter.ofPattern("MMM d, h:mm a").withZone(zone).format(this)

// Escapes characters that are special in iCalendar text values
internal fun String.escapeIcs(): String =
    this
        .replace("\\", "\\\\")
        .replace(";", "\\;")
        .replace(",", "\\,")
        .replace("\n", "\\n")

/**
 * Complete and MealsSymptomsTrends pass all three checks, MealsOnly passes only the meals check,
 * and TrendsOnly passes only the trends check. Any value not listed in a check returns false.
 */
internal fun ReportContent.includesMeals(): Boolean =
    this == ReportContent.MealsOnly ||
        this == ReportContent.MealsAndSymptoms ||
        this == ReportContent.MealsSymptomsTrends ||
        this == ReportContent.Complete

internal fun ReportContent.includesSymptoms(): Boolean =
    this == ReportContent.MealsAndSymptoms ||
        this == ReportContent.MealsSymptomsTrends ||
        this == ReportContent.Complete

internal fun ReportContent.includesTrends(): Boolean =
    this == ReportContent.MealsSymptomsTrends ||
        this == ReportContent.TrendsOnly ||
        this == ReportContent.Complete
