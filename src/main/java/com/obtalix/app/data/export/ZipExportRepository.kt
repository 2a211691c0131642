/*
 * Packs the current journal data into a zip of CSV files and returns a content URI that can be
 * shared. exportCsvZip takes one snapshot from each repository and passes them to CsvExportWriter,
 * which turns them into name and content pairs. Each pair is written as an entry in an archive in
 * the app cache, and FileProvider then exposes that file. The file name holds only today's date,
 * so a second export on the same day overwrites the first.
 */
package com.obtalix.app.data.export

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.obtalix.app.data.repository.seedMeals
import com.obtalix.app.data.repository.seedSymptoms
import com.obtalix.app.data.repository.seedWellnessEntries
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.CareTeamRepository
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.PreferencesRepository
import com.obtalix.app.domain.repository.RecipeRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.WellnessRepository
import java.io.File
import java.time.LocalDate
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first

class ZipExportRepository(
    private val context: Context,
    private val mealRepository: MealRepository,
    private val symptomRepository: SymptomRepository,
    private val checkInRepository: CheckInRepository,
    private val wellnessRepository: WellnessRepository,
    private val appointmentRepository: AppointmentRepository,
    private val careTeamRepository: CareTeamRepository,
    private val recipeRepository: RecipeRepository,
    private val preferencesRepository: PreferencesRepository,
    private val csvExportWriter: CsvExportWriter
) : ExportRepository {
    override suspend fun exportCsvZip(): Uri {
        // The result of mkdirs is not checked, so a directory that cannot be created only shows up
        // as an error when the output stream opens.
        val exportDir = File(context.cacheDir, "exports").apply { mkdirs() }
        // LocalDate.toString gives the ISO year-month-day form, taken in the device's default time
        // zone.
        val targetFile = File(exportDir, "food-journal-${LocalDate.now()}.zip")
        // Each first() suspends until its flow emits, then keeps only that one snapshot. The
        // examples shown while nothing is logged are not the user's data and are left out.
        val files = csvExportWriter.writeFiles(
            meals = mealRepository.observeMeals().first().filterNot { it in seedMeals },
            symptoms = symptomRepository.observeSymptoms().first().filterNot { it in seedSymptoms },
            checkIns = checkInRepository.observeCheckIns().first(),
            wellnessEntries = wellnessRepository.observeWellnessEntries().first().filterNot { it in seedWellnessEntries },
            appointments = appointmentRepository.observeAppointments().first(),
            careTeam = careTeamRepository.observeCareTeam().first(),
            recipes = recipeRepository.observeRecipes().first(),
            medicationDetails = preferencesRepository.observePreferences().first().medicationDetails
        )
        // use closes the stream even when a write throws, and closing is what writes the zip's
        // central directory.
        ZipOutputStream(targetFile.outputStream()).use { zip ->
            files.forEach { (name, content) ->
                zip.putNextEntry(ZipEntry(name))
                // Kotlin's toByteArray encodes as UTF-8; an entry name repeated by the writer
                // makes putNextEntry throw ZipException.
                zip.write(content.toByteArray())
                zip.closeEntry()
            }
        }
        // getUriForFile throws IllegalArgumentException unless a provider with this authority has
        // a path covering cache/exports.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", targetFile)
    }
}
