/*
 * Builds the screen state for a history view from live meal, symptom and wellness streams, and
 * starts calendar and report exports. Nine flows are joined into one `HistoryUiState`: the
 * combined entry lists plus eight user selections and result holders. Each emission filters the
 * entries to the selected calendar window, builds a merged timeline and, for week and month
 * ranges, a grid of per-day counts. Exports run in `viewModelScope` and publish a share target and
 * a status message. The UI must clear these through the consume calls once it has handled them.
 */
package com.obtalix.app.feature.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtalix.app.data.export.CalendarExportRepository
import com.obtalix.app.data.export.CalendarExportTarget
import com.obtalix.app.data.export.CalendarExportType
import com.obtalix.app.data.export.ReportContent
import com.obtalix.app.data.export.ReportExportRepository
import com.obtalix.app.data.export.ReportExportRequest
import com.obtalix.app.data.export.ReportFormat
import com.obtalix.app.data.export.ReportRange
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.domain.repository.AppointmentRepository
import com.obtalix.app.domain.repository.MealRepository
import com.obtalix.app.domain.repository.SymptomRepository
import com.obtalix.app.domain.repository.WellnessRepository
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Only `baseState` uses the four observed repositories, so they are not kept as fields; the two
 * export repositories are stored because the export methods call them later.
 */
class HistoryViewModel(
    mealRepository: MealRepository,
    symptomRepository: SymptomRepository,
    wellnessRepository: WellnessRepository,
    appointmentRepository: AppointmentRepository,
    private val calendarExportRepository: CalendarExportRepository,
    private val reportExportRepository: ReportExportRepository
) : ViewModel() {

    /**
     * Starts at `All`, so every entry is listed and no calendar grid is built until the user picks
     * another range.
     */
    private val selectedRange = MutableStateFlow(CalendarRange.All)
    /**
     * Every export type starts selected; toggling can empty the set, which `exportCalendar`
     * refuses.
     */
    private val calendarExportTypes = MutableStateFlow(CalendarExportType.entries.toSet())
    private val calendarExportTarget = MutableStateFlow(CalendarExportTarget.Google)
    private val reportRange = MutableStateFlow(ReportRange.Daily)
    private val reportContent = MutableStateFlow(ReportContent.Complete)
    private val reportFormat = MutableStateFlow(ReportFormat.Pdf)
    /**
     * Holds the latest export result until `consumeShareExport` clears it; a new export overwrites
     * an unconsumed one.
     */
    private val shareExport = MutableStateFlow<SharedExport?>(null)
    private val statusMessage = MutableStateFlow<String?>(null)

    // Appointments are observed, but they are not part of the history state.
    private val baseState = combine(
        mealRepository.observeMeals(),
        symptomRepository.observeSymptoms(),
        wellnessRepository.observeWellnessEntries(),
        appointmentRepository.observeAppointments()
    ) { meals, symptoms, wellnessEntries, _ ->
        HistoryBaseState(
            meals = meals,
            symptoms = symptoms,
            wellnessEntries = wellnessEntries
        )
    }

    /**
     * Nine flows exceed the typed `combine` overloads, so the array form is used and each cast
     * depends on the position in the argument list; reordering the flows without the casts causes
     * a `ClassCastException`. `WhileSubscribed(5_000)` keeps the upstream alive five seconds after
     * the last collector leaves, and `HistoryUiState()` is shown until the first emission.
     */
    val uiState: StateFlow<HistoryUiState> = combine(
        baseState,
        selectedRange,
        calendarExportTypes,
        calendarExportTarget,
        reportRange,
        reportContent,
        reportFormat,
        shareExport,
        statusMessage
    ) { values: Array<Any?> ->
        val base = values[0] as HistoryBaseState
        val range = values[1] as CalendarRange
        val types = values[2] as Set<CalendarExportType>
        val target = values[3] as CalendarExportTarget
        val selectedReportRange = values[4] as ReportRange
        val selectedReportContent = values[5] as ReportContent
        val selectedReportFormat = values[6] as ReportFormat
        val export = values[7] as SharedExport?
        val status = values[8] as String?

        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        val meals = filterMealsForRange(base.meals, today, range, zone)
        val symptoms = filterSymptomsForRange(base.symptoms, today, range, zone)
        val wellnessEntries = filterWellnessForRange(base.wellnessEntries, today, range, zone)
        // The grid takes the unfiltered lists, because its padded weeks can reach outside the
        // filtered window and still need counts.
        val calendarDays = if (range == CalendarRange.All || range == CalendarRange.Day) {
            emptyList()
        } else {
            calendarDaysFor(today, range, base.meals, base.symptoms, base.wellnessEntries, zone)
        }
        HistoryUiState(
            selectedDate = today,
            range = range,
            calendarDays = calendarDays,
            meals = meals,
            symptoms = symptoms,
            wellnessEntries = wellnessEntries,
            timeline = buildTimeline(meals, symptoms, wellnessEntries),
            calendarExportTypes = types,
            calendarExportTarget = target,
            reportRange = selectedReportRange,
            reportContent = selectedReportContent,
            reportFormat = selectedReportFormat,
            shareExport = export,
            statusMessage = status
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HistoryUiState())

    fun updateRange(range: CalendarRange) {
        selectedRange.value = range
    }

    /**
     * `update` retries on concurrent change, so a toggle is never lost; toggling the same type
     * twice restores the set.
     */
    fun toggleCalendarExportType(type: CalendarExportType) {
        calendarExportTypes.update { current ->
            if (type in current) {
                current - type
            } else {
                current + type
            }
        }
    }

    fun updateCalendarExportTarget(target: CalendarExportTarget) {
        calendarExportTarget.value = target
    }

    fun exportCalendar() {
        val types = calendarExportTypes.value
        // The check happens before launching, so an empty selection never reaches the repository;
        // the message is set immediately.
        if (types.isEmpty()) {
            statusMessage.value = "Choose at least one calendar event type to export."
            return
        }

        // Any exception thrown by the repository call lands in this handler instead of crashing
        // the scope. The target is read inside the coroutine, after the types were captured.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> statusMessage.value = "Calendar export failed." }) {
            val target = calendarExportTarget.value
            // The export runs once, before shareExport is set; if it throws, shareExport is left
            // as it was and the failure is shown instead.
            shareExport.value =
                SharedExport(
                    uri = calendarExportRepository.exportCalendar(
                        types = types,
                        target = target
                    ),
                    mimeType = "text/calendar",
                    chooserTitle = "Share with ${target.label}"
                )
            statusMessage.value = "Calendar export is ready."
        }
    }

    fun updateReportRange(range: ReportRange) {
        reportRange.value = range
    }

    fun updateReportContent(content: ReportContent) {
        reportContent.value = content
    }

    fun updateReportFormat(format: ReportFormat) {
        reportFormat.value = format
    }

    /**
     * No guard is needed here: every field of the request always has a value. Range and content
     * are read when the request is built inside the coroutine.
     */
    fun exportReport() {
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> statusMessage.value = "Report export failed." }) {
            val selectedFormat = reportFormat.value
            shareExport.value =
                SharedExport(
                    uri = reportExportRepository.exportReport(
                        ReportExportRequest(
                            range = reportRange.value,
                            content = reportContent.value,
                            format = selectedFormat
                        )
                    ),
                    mimeType = selectedFormat.mimeType,
                    chooserTitle = "Share Tater ${selectedFormat.label} report"
                )
            statusMessage.value = "${selectedFormat.label} report is ready."
        }
    }

    /**
     * Setting null makes `uiState` emit without an export, so a collector that reacts to non-null
     * values shares each export only once.
     */
    fun consumeShareExport() {
        shareExport.value = null
    }

    fun consumeStatusMessage() {
        statusMessage.value = null
    }

    private data class HistoryBaseState(
        val meals: List<MealEntry>,
        val symptoms: List<SymptomEntry>,
        val wellnessEntries: List<WellnessEntry>
    )
}

/**
 * Returns the inclusive window used for filtering. With today a Wednesday (`dayOfWeek` 3),
 * `SevenDays` gives Monday (today minus 2) to Sunday (today plus 4). `ThirtyDays` gives the first
 * to the last day of the current calendar month, so its length is 28 to 31 days. `All` uses
 * `LocalDate.MIN` to `LocalDate.MAX` so that every date passes.
 */
internal fun dateRangeFor(today: LocalDate, range: CalendarRange): DateWindow {
    return when (range) {
        CalendarRange.All -> DateWindow(LocalDate.MIN, LocalDate.MAX)
        CalendarRange.Day -> DateWindow(today, today)
        CalendarRange.SevenDays -> {
            val start = today.minusDays((today.dayOfWeek.value - 1).toLong())
            val end = today.plusDays((7 - today.dayOfWeek.value).toLong())
            DateWindow(start, end)
        }
        CalendarRange.ThirtyDays -> {
            val start = today.withDayOfMonth(1)
            val end = today.withDayOfMonth(today.lengthOfMonth())
            DateWindow(start, end)
        }
    }
}

/**
 * Both ends are inclusive, so an entry dated exactly on `start` or `endInclusive` is kept.
 */
private fun isWithin(date: LocalDate, start: LocalDate, endInclusive: LocalDate): Boolean {
    return !date.isBefore(start) && !date.isAfter(endInclusive)
}

/**
 * Each meal's `loggedAt` instant is turned into a local date in `zone` before comparison. An entry
 * logged late in the evening can therefore fall on a different day in another zone.
 */
internal fun filterMealsForRange(
    meals: List<MealEntry>,
    selectedDate: LocalDate,
    range: CalendarRange,
    zone: ZoneId,
): List<MealEntry> {
    val dateRange = dateRangeFor(selectedDate, range)
    return meals.filter { meal ->
        val mealDate = LocalDate.ofInstant(meal.loggedAt, zone)
        isWithin(mealDate, dateRange.start, dateRange.endInclusive)
    }
}

/**
 * Same window logic as for meals, keyed on `onsetTime`.
 */
internal fun filterSymptomsForRange(
    symptoms: List<SymptomEntry>,
    selectedDate: LocalDate,
    range: CalendarRange,
    zone: ZoneId,
): List<SymptomEntry> {
    val dateRange = dateRangeFor(selectedDate, range)
    return symptoms.filter { symptom ->
        val symptomDate = LocalDate.ofInstant(symptom.onsetTime, zone)
        isWithin(symptomDate, dateRange.start, dateRange.endInclusive)
    }
}

/**
 * Same window logic, keyed on `startTime`; an entry that spans midnight counts only on the day it
 * started.
 */
internal fun filterWellnessForRange(
    wellnessEntries: List<WellnessEntry>,
    selectedDate: LocalDate,
    range: CalendarRange,
    zone: ZoneId,
): List<WellnessEntry> {
    val dateRange = dateRangeFor(selectedDate, range)
    return wellnessEntries.filter { wellness ->
        val date = LocalDate.ofInstant(wellness.startTime, zone)
        isWithin(date, dateRange.start, dateRange.endInclusive)
    }
}

/**
 * Merges the three lists and sorts them in descending order of `time`. The sort is stable, so
 * items with equal times keep the order meals, then symptoms, then wellness.
 */
internal fun buildTimeline(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
    wellnessEntries: List<WellnessEntry>,
): List<TimelineItem> {
    val items = mutableListOf<TimelineItem>()
    meals.forEach { items.add(TimelineItem.MealItem(it)) }
    symptoms.forEach { items.add(TimelineItem.SymptomItem(it)) }
    wellnessEntries.forEach { items.add(TimelineItem.WellnessItem(it)) }
    return items.sortedByDescending { it.time }
}

/**
 * Builds the cells of a calendar grid from `start` up to but not including `endExclusive`. For
 * `All` the two bounds are equal, so the result is empty; `Day` yields one cell.
 */
internal fun calendarDaysFor(
    selectedDate: LocalDate,
    range: CalendarRange,
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
    wellnessEntries: List<WellnessEntry>,
    zone: ZoneId,
): List<CalendarDaySummary> {
    val start = when (range) {
        CalendarRange.All -> selectedDate
        CalendarRange.Day -> selectedDate
        CalendarRange.SevenDays -> selectedDate.minusDays((selectedDate.dayOfWeek.value - 1).toLong())
        CalendarRange.ThirtyDays -> {
            // Month grid is padded out to whole Monday-to-Sunday weeks.
            val monthStart = selectedDate.withDayOfMonth(1)
            // For a month starting on a Wednesday, this steps back two days to the Monday before.
            monthStart.minusDays((monthStart.dayOfWeek.value - 1).toLong())
        }
    }
    val endExclusive = when (range) {
        CalendarRange.All -> selectedDate
        CalendarRange.Day -> selectedDate.plusDays(1)
        CalendarRange.SevenDays -> start.plusDays(7)
        CalendarRange.ThirtyDays -> {
            val monthEnd = selectedDate.withDayOfMonth(selectedDate.lengthOfMonth())
            // Moves the month's last day forward to Sunday, then adds one day to make the bound
            // exclusive. For a 31-day month from Wednesday to Friday, this gives 2 + 31 + 2 = 35
            // cells, which is five full weeks.
            monthEnd.plusDays((7 - monthEnd.dayOfWeek.value).toLong()).plusDays(1)
        }
    }
    // The value fits in an `Int` because the grid spans at most six weeks.
    val totalDays = ChronoUnit.DAYS.between(start, endExclusive).toInt()
    val today = LocalDate.now()
    val currentMonth = selectedDate.month

    // Each cell scans all three lists, so the cost grows with the number of days multiplied by the
    // number of entries.
    return (0 until totalDays).map { offset ->
        val date = start.plusDays(offset.toLong())
        // `isInCurrentMonth` compares only the month, which marks the padding days from
        // neighbouring months. `isToday` uses a fresh `LocalDate.now()` rather than
        // `selectedDate`.
        CalendarDaySummary(
            date = date,
            isToday = date == today,
            isInCurrentMonth = date.month == currentMonth,
            mealCount = meals.count { LocalDate.ofInstant(it.loggedAt, zone) == date },
            symptomCount = symptoms.count { LocalDate.ofInstant(it.onsetTime, zone) == date },
            wellnessCount = wellnessEntries.count { LocalDate.ofInstant(it.startTime, zone) == date },
        )
    }
}
