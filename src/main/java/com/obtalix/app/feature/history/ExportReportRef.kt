/*
 * Adapts HistoryViewModel.exportReport into a no-argument function object for callers.
 */
package com.obtalix.app.feature.history

internal class ExportReportRef(private val viewModel: HistoryViewModel) : () -> Unit {
  override fun invoke() = viewModel.exportReport()
}
