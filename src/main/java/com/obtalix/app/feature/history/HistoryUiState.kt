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
 * selectedDate reads the system clock and default time zone only when built without a date. copy()
 * keeps the existing date. Calendar export starts with every type selected, and toSet() keeps
 * their declaration order.
 */
public data class HistoryUiState(
  public val selectedDate: LocalDate = LocalDate.now(),
  public val range: CalendarRange = CalendarRange.All,
  public val calendarDays: List<CalendarDaySummary> = emptyList(),
  public val meals: List<MealEntry> = emptyList(),
  public val symptoms: List<SymptomEntry> = emptyList(),
  public val wellnessEntries: List<WellnessEntry> = emptyList(),
  public val timeline: List<TimelineItem> = emptyList(),
  public val calendarExportTypes: Set<CalendarExportType> = CalendarExportType.entries.toSet(),
  public val calendarExportTarget: CalendarExportTarget = CalendarExportTarget.Google,
  public val reportRange: ReportRange = ReportRange.Daily,
  public val reportContent: ReportContent = ReportContent.Complete,
  public val reportFormat: ReportFormat = ReportFormat.Pdf,
  public val shareExport: SharedExport? = null,
  public val statusMessage: String? = null,
)
