package com.obtalix.app.feature.history

/**
 * Runs report export as a no-argument callback bound to one view model.
 */
internal class ExportReportRef(private val viewModel: HistoryViewModel) : Function0<Unit> {
  public override operator fun invoke(): Unit = viewModel.exportReport()
}
