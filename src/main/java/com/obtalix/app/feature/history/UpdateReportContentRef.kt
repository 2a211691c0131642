/*
 * Forwards a chosen ReportContent to HistoryViewModel.updateReportContent through a one-argument
 * function object.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportContent

internal class UpdateReportContentRef(private val viewModel: HistoryViewModel) : (ReportContent) -> Unit {
  override fun invoke(content: ReportContent) = viewModel.updateReportContent(content)
}
