/*
 * Bundles the date range, content selection and output format chosen for one report export.
 */
package com.obtalix.app.data.export

data class ReportExportRequest(
    val range: ReportRange,
    val content: ReportContent,
    val format: ReportFormat,
)
