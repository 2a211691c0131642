package com.obtalix.app.feature.history

/**
 * Runs calendar export as a no-argument callback bound to one view model.
 */
internal class ExportCalendarRef(private val viewModel: HistoryViewModel) : Function0<Unit> {
  public override operator fun invoke(): Unit = viewModel.exportCalendar()
}
