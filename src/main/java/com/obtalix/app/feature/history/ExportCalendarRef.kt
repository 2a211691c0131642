/*
 * Adapts HistoryViewModel.exportCalendar into a no-argument function object for callers.
 */
package com.obtalix.app.feature.history

internal class ExportCalendarRef(private val viewModel: HistoryViewModel) : () -> Unit {
  override fun invoke() = viewModel.exportCalendar()
}
