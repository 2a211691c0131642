package com.obtalix.app.feature.history

import com.obtalix.app.data.export.CalendarExportTarget

/**
 * Forwards each chosen calendar target to the bound view model unchanged.
 */
internal class UpdateCalendarExportTargetRef(private val viewModel: HistoryViewModel) : Function1<CalendarExportTarget, Unit> {
  public override operator fun invoke(target: CalendarExportTarget): Unit = viewModel.updateCalendarExportTarget(target)
}
