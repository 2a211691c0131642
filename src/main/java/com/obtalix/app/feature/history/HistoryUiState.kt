/*
 * Holds one immutable snapshot of the history screen: the selected day and calendar range, the
 * meal, symptom, wellness and timeline lists, the calendar and report export choices, and any
 * pending share or status message.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.data.export.CalendarExportTarget
import com.obtalix.app.data.export.CalendarExportType
import com.obtalix.app.data.export.ReportContent
import com.obtalix.app.data.export.ReportFormat
import com.obtalix.app.data.export.ReportRange
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import java.time.LocalDate

/**
 * All calendar export types start selected, with Google as target, and a daily complete PDF
 * report; selectedDate takes today's date when each instance is built without one.
 */
data class HistoryUiState(
  val selectedDate: LocalDate = LocalDate.now(),
  val range: CalendarRange = CalendarRange.All,
  val calendarDays: List<CalendarDaySummary> = emptyList(),
  val meals: List<MealEntry> = emptyList(),
  val symptoms: List<SymptomEntry> = emptyList(),
  val wellnessEntries: List<WellnessEntry> = emptyList(),
  val timeline: List<TimelineItem> = emptyList(),
  val calendarExportTypes: Set<CalendarExportType> = CalendarExportType.entries.toSet(),
  val calendarExportTarget: CalendarExportTarget = CalendarExportTarget.Google,
  val reportRange: ReportRange = ReportRange.Daily,
  val reportContent: ReportContent = ReportContent.Complete,
  val reportFormat: ReportFormat = ReportFormat.Pdf,
  val shareExport: SharedExport? = null,
  val statusMessage: String? = null,
)
