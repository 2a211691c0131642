/*
 * Builds a calendar file from the user's logged meals, symptoms, wellness entries and
 * appointments, and returns a shareable content Uri for it. calendarEventsFor keeps only the
 * requested types and turns them into events. CalendarExportWriter serialises the events to text,
 * which is saved in the app cache. FileProvider then exposes that file to other apps.
 */
package com.obtalix.app.data.export

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import com.obtalix.app.data.repository.seedMeals
import com.obtalix.app.data.repository.seedSymptoms
import com.obtalix.app.data.repository.seedWellnessEntries
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.WellnessRepository

import java.io.File
import java.time.LocalDate
import java.util.Locale

import kotlinx.coroutines.flow.first

class AndroidCalendarExportRepository(
    private val context: Context,
    private val mealRepository: MealRepository,
    private val symptomRepository: SymptomRepository,
    private val wellnessRepository: WellnessRepository,
    private val appointmentRepository: AppointmentRepository,
    private val writer: CalendarExportWriter = CalendarExportWriter()
) : CalendarExportRepository {
    override suspend fun exportCalendar(
        types: Set<CalendarExportType>,
        target: CalendarExportTarget
    ): Uri {
        // Each flow is read once with first(), so the export is a snapshot of the data at call
        // time. The examples shown while nothing is logged are not the user's data and are left out.
        val events = calendarEventsFor(
            types = types,
            meals = mealRepository.observeMeals().first().filterNot { it in seedMeals },
            symptoms = symptomRepository.observeSymptoms().first().filterNot { it in seedSymptoms },
            wellnessEntries = wellnessRepository.observeWellnessEntries().first().filterNot { it in seedWellnessEntries },
            appointments = appointmentRepository.observeAppointments().first()
        )
        // mkdirs creates the exports folder when it is absent; its Boolean result is ignored, so
        // an existing folder is fine.
        val directory = File(context.cacheDir, "exports").apply { mkdirs() }
        // The name holds the lowercased target name and today's ISO date, so a second export for
        // the same target on the same day overwrites the first. Locale.ROOT keeps the lowercasing
        // independent of the device language.
        val file = File(
            directory,
            "food-journal-${target.name.lowercase(Locale.ROOT)}-${LocalDate.now()}.ics"
        )
        // writeText replaces any earlier content of the file.
        file.writeText(writer.write(events), Charsets.UTF_8)
        // getUriForFile throws IllegalArgumentException unless a provider with this package-based
        // authority is set up to cover the cache exports path.
        return FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
    }
}
