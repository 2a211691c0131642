/*
 * Adapts HistoryViewModel.updateCalendarExportTarget into a one-argument function object,
 * forwarding the chosen target unchanged.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.data.export.CalendarExportTarget

internal class UpdateCalendarExportTargetRef(private val viewModel: HistoryViewModel) : (CalendarExportTarget) -> Unit {
  override fun invoke(target: CalendarExportTarget) = viewModel.updateCalendarExportTarget(target)
}
