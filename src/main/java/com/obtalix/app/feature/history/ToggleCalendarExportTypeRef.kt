/*
 * Adapts HistoryViewModel.toggleCalendarExportType into a one-argument function object, forwarding
 * the chosen type unchanged.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.data.export.CalendarExportType

internal class ToggleCalendarExportTypeRef(private val viewModel: HistoryViewModel) : (CalendarExportType) -> Unit {
  override fun invoke(type: CalendarExportType) = viewModel.toggleCalendarExportType(type)
}
