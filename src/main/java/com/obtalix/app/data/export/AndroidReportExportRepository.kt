/*
 * Takes one snapshot of meals, symptoms, wellness entries and appointments, leaving out the seed
 * examples, and has ReportExportWriter turn them into a PrintableReport. The report is drawn
 * either onto a single PDF page or onto a PNG bitmap. Both formats share drawReport, which draws
 * the title, then text lines until the bottom margin, then up to four photos in one row. The file
 * goes into the cache exports folder and is returned as a FileProvider content Uri.
 */
package com.obtalix.app.data.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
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
import java.io.FileOutputStream
import java.time.LocalDate
import java.util.Locale

import kotlinx.coroutines.flow.first

class AndroidReportExportRepository(
    private val context: Context,
    private val mealRepository: MealRepository,
    private val symptomRepository: SymptomRepository,
    private val wellnessRepository: WellnessRepository,
    private val appointmentRepository: AppointmentRepository,
    private val writer: ReportExportWriter = ReportExportWriter()
) : ReportExportRepository {
    override suspend fun exportReport(request: ReportExportRequest): Uri {
        // The examples shown while nothing is logged are not the user's data and are left out.
        val meals = mealRepository.observeMeals().first().filterNot { it in seedMeals }
        val symptoms = symptomRepository.observeSymptoms().first().filterNot { it in seedSymptoms }
        val wellness = wellnessRepository.observeWellnessEntries().first().filterNot { it in seedWellnessEntries }
        // Appointments have no seed list to filter, so every appointment is kept.
        val appointments = appointmentRepository.observeAppointments().first()
        val printable = writer.createReport(request, meals, symptoms, wellness, appointments)
        val directory = File(context.cacheDir, "exports").apply { mkdirs() }
        // Range, content, date and format extension make up the name, so repeating the same
        // request on the same day overwrites the earlier file.
        val file = File(
            directory,
            "food-journal-${request.range.name.lowercase(Locale.ROOT)}-${request.content.name.lowercase(Locale.ROOT)}-${LocalDate.now()}.${request.format.extension}"
        )
        // Each ReportFormat needs its own branch here.
        when (request.format) {
            ReportFormat.Pdf -> writePdf(file, printable)
            ReportFormat.Png -> writePng(file, printable)
        }
        return FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            file
        )
    }

    private fun writePdf(file: File, report: PrintableReport) {
        val document = PdfDocument()
        // 612 by 792 points is one US Letter page at 72 points per inch. Anything that does not
        // fit is dropped, not moved to a second page.
        val page = document.startPage(PdfDocument.PageInfo.Builder(612, 792, 1).create())
        drawReport(page.canvas, report, 612, report.includePhotos)
        document.finishPage(page)
        // finishPage must come before writeTo, and close releases the document only after it has
        // been written.
        FileOutputStream(file).use(document::writeTo)
        document.close()
    }

    private fun writePng(file: File, report: PrintableReport) {
        // At 4 bytes per pixel this bitmap takes 1080 × 1600 × 4 = 6,912,000 bytes in memory.
        val bitmap = Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)
        drawReport(Canvas(bitmap), report, 1080, report.includePhotos)
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(file).use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        }
    }

    private fun drawReport(
        canvas: Canvas,
        report: PrintableReport,
        width: Int,
        includePhotos: Boolean
    ) {
        canvas.drawColor(Color.rgb(255, 250, 244))
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(71, 52, 48)
            // The 700 threshold picks the size set. PNG (width 1080) gets 42/24 text and a 56
            // margin, while PDF (width 612) gets 24/13 and a 36 margin.
            textSize = if (width > 700) 42f else 24f
            isFakeBoldText = true
        }
        val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(71, 52, 48)
            textSize = if (width > 700) 24f else 13f
        }
        val mutedPaint = Paint(bodyPaint).apply {
            color = Color.rgb(110, 91, 86)
        }
        val margin = if (width > 700) 56f else 36f
        var y = margin
        canvas.drawText(report.title, margin, y, titlePaint)
        // y is a text baseline. For PDF, the title sits at 36 and the first line at 36 + 24 + 20 =
        // 80.
        y += titlePaint.textSize + 20f
        // Lines past the bottom margin are skipped rather than wrapped onto a new page.
        report.lines.forEach { line ->
            if (y <= canvas.height - margin) {
                val paint = if (line.startsWith(" - ")) mutedPaint else bodyPaint
                // Lines are cut to 86 characters with no wrapping.
                canvas.drawText(line.take(86), margin, y, paint)
                y += bodyPaint.textSize + 10f
            }
        }
        if (includePhotos) {
            // The cut to four happens before loading, so a photo that fails to load is not
            // replaced by a fifth one.
            val bitmaps = report.photoUris.take(4).mapNotNull(::loadBitmap)
            // Photos are drawn only if at least 220 units remain below y, which leaves room for
            // the label and the images.
            if (bitmaps.isNotEmpty() && y < canvas.height - 220f) {
                y += 18f
                canvas.drawText("Meal photos included", margin, y, bodyPaint)
                y += 16f
                val photoSize = if (width > 700) 150f else 110f
                bitmaps.forEachIndexed { index, bitmap ->
                    val left = margin + index * (photoSize + 12f)
                    if (left + photoSize <= width - margin) {
                        // A null source rectangle scales the whole bitmap into the square, so its
                        // aspect ratio is not kept.
                        canvas.drawBitmap(
                            bitmap,
                            null,
                            RectF(left, y, left + photoSize, y + photoSize),
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Any thrown exception, a null stream or an undecodable image all yield null, so that photo is
     * skipped.
     */
    private fun loadBitmap(uri: String): Bitmap? =
        runCatching {
            context.contentResolver.openInputStream(Uri.parse(uri))?.use(BitmapFactory::decodeStream)
        }.getOrNull()
}
