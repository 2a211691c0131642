/*
 * Output formats for an exported report, each with a display label, MIME type and file extension.
 */
package com.obtalix.app.data.export

enum class ReportFormat(val label: String, val mimeType: String, val extension: String) {
    Pdf("PDF", "application/pdf", "pdf"),
    Png("PNG", "image/png", "png"),
}
