/*
 * Forwards a chosen ReportFormat to HistoryViewModel.updateReportFormat through a one-argument
 * function object.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportFormat

internal class UpdateReportFormatRef(private val viewModel: HistoryViewModel) : (ReportFormat) -> Unit {
  override fun invoke(format: ReportFormat) = viewModel.updateReportFormat(format)
}
