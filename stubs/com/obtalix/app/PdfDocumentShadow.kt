/*
 * Stand-in for the host's PDF renderer under Robolectric, which has no implementation of
 * android.graphics.pdf.PdfDocument. Each page's canvas draws on a bitmap of the page's size, and
 * writeTo hands the kept pages to Apache PDFBox, one image per page. Registered in
 * robolectric.properties, so the tests and the start both have it.
 */
package com.obtalix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.awt.image.BufferedImage
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class PdfDocumentShadow {
    private var openPage: Bitmap? = null
    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()

    @Implementation
    fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)
        openPage = bitmap
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo),
        )
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        pages += page.info to openPage!!
        openPage = null
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        PDDocument().use { pdf ->
            pages.forEach { (info, bitmap) ->
                val page = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
                pdf.addPage(page)
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
                image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
                PDPageContentStream(pdf, page).use { content ->
                    content.drawImage(LosslessFactory.createFromImage(pdf, image), 0f, 0f, page.mediaBox.width, page.mediaBox.height)
                }
            }
            pdf.save(out)
        }
    }

    @Implementation
    fun close() {
        pages.clear()
        openPage = null
    }
}
