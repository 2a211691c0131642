/*
 * Turns one report request and the logged meals, symptoms, body notes and appointments into a
 * PrintableReport made of text lines. Each list is first cut to the request's date window and
 * sorted. A fixed header comes next. The request's content setting then decides which detail and
 * pattern sections follow. The photo URIs of meals in the window are passed along with the lines.
 */
package com.obtalix.app.data.export

import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import java.time.LocalDate
import java.time.ZoneId

class ReportExportWriter {
    /**
     * today and zone default to the current date and the system zone. Passing fixed values makes
     * the window and the printed times independent of the device clock and zone.
     */
    fun createReport(
        request: ReportExportRequest,
        meals: List<MealEntry>,
        symptoms: List<SymptomEntry>,
        wellnessEntries: List<WellnessEntry>,
        appointments: List<DoctorAppointment>,
        today: LocalDate = LocalDate.now(),
        zone: ZoneId = ZoneId.systemDefault(),
    ): PrintableReport {
        // The window depends only on the range and today. Every entry below is kept or dropped by
        // isIn against this window, in the given zone.
        val dateRange = dateWindowFor(request.range, today)
        val rangeMeals = meals
            .filter { it.loggedAt.isIn(dateRange, zone) }
            .sortedByDescending { it.loggedAt }
        val rangeSymptoms = symptoms
            .filter { it.onsetTime.isIn(dateRange, zone) }
            .sortedByDescending { it.onsetTime }
        val rangeWellness = wellnessEntries
            .filter { it.startTime.isIn(dateRange, zone) }
            .sortedByDescending { it.startTime }
        // Appointments are listed oldest first. The other three lists put the newest entry first.
        val rangeAppointments = appointments
            .filter { it.scheduledAt.isIn(dateRange, zone) }
            .sortedBy { it.scheduledAt }

        val body = buildList {
            add("${request.range.label} ${request.content.label.lowercase()} report")
            add("Window: ${dateRange.start} to ${dateRange.endInclusive}")
            // Counts use the full filtered lists. For example, 20 meals in the window print as 20
            // here, even though the Meals section shows only 12.
            add("Counts: ${rangeMeals.size} meals, ${rangeSymptoms.size} symptoms, ${rangeWellness.size} body notes, ${rangeAppointments.size} appointments")

            // TrendsOnly skips every detail section. Other content values choose sections through
            // the includes checks.
            if (request.content != ReportContent.TrendsOnly) {
                if (request.content.includesMeals()) {
                    add("")
                    add("Meals")
                    rangeMeals.take(12).forEach { meal ->
                        add(" - ${meal.loggedAt.asReportTime(zone)} ${meal.title} (${meal.mealType.label})")
                        // Only the first 6 ingredient names are joined. The line is left out for a
                        // meal with no ingredients.
                        if (meal.ingredients.isNotEmpty()) add(" - Foods: ${meal.ingredients.take(6).joinToString { it.name }}")
                        if (meal.notes.isNotBlank()) add(" - Note: ${meal.notes}")
                    }
                }
                if (request.content.includesSymptoms()) {
                    add("")
                    add("Symptoms")
                    rangeSymptoms.take(12).forEach { symptom ->
                        add(" - ${symptom.onsetTime.asReportTime(zone)} ${symptom.symptomTypes.joinToString()} (${symptom.symptomRating}/10)")
                        if (symptom.stomachReaction.isNotBlank()) add(" - Reaction: ${symptom.stomachReaction}")
                    }
                }
                // Only Complete adds body notes, medications and appointments.
                if (request.content == ReportContent.Complete) {
                    add("")
                    add("Body notes and medications")
                    rangeWellness.take(8).forEach { entry ->
                        add(" - ${entry.startTime.asReportTime(zone)} ${entry.category.label}: ${entry.type} (${entry.rating}/10)")
                    }
                    // Medications are gathered from every meal in the window, not just the 12
                    // listed. Duplicates are removed before the cap of 8 is applied.
                    rangeMeals.flatMap { it.medications }.distinct().take(8).forEach { add(" - Medication noted: $it") }
                    rangeAppointments.take(6).forEach { appointment ->
                        add(" - Appointment: ${appointment.doctorName}, ${appointment.scheduledAt.asReportTime(zone)}")
                    }
                }
            }
            if (request.content.includesTrends()) {
                add("")
                add("Possible patterns to review")
                // Counts each symptom type across all symptoms in the window and prints only the 6
                // most frequent. For example, if bloating is tagged on 3 symptoms, the line reads
                // "bloating: 3 notes".
                val topSymptomTypes = rangeSymptoms.flatMap { it.symptomTypes }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(6)
                topSymptomTypes.forEach { add(" - ${it.key}: ${it.value} notes") }
                // If two meals share an id, associateBy keeps the later one in the list.
                val mealsById = rangeMeals.associateBy { it.id }
                // Symptoms whose linked meal is not among the window's meals are dropped here.
                val linkedMeals = rangeSymptoms.mapNotNull { mealsById[it.linkedMealId] }
                // A meal linked by two symptoms contributes its ingredients twice. So rice in that
                // meal yields "rice appeared before 2 linked symptom notes".
                linkedMeals.flatMap { meal -> meal.ingredients.map { it.name } }.groupingBy { it }.eachCount().entries
                    .sortedByDescending { it.value }.take(6)
                    .forEach { add(" - ${it.key} appeared before ${it.value} linked symptom notes") }
                add(" - These are review notes, not diagnoses.")
            }
        }
        // photoUris come from all meals in the window, not only the listed ones, and null or blank
        // URIs are skipped. includePhotos is true for Complete or whenever meals are included.
        return PrintableReport(
            title = "Tater Report",
            lines = body,
            photoUris = rangeMeals.mapNotNull { it.photoUri?.takeIf(String::isNotBlank) },
            includePhotos = request.content == ReportContent.Complete || request.content.includesMeals(),
        )
    }
}
