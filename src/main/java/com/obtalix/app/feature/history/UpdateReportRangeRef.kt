/*
 * Forwards a chosen ReportRange to HistoryViewModel.updateReportRange as a function object.
 */
package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportRange

internal class UpdateReportRangeRef(private val viewModel: HistoryViewModel) : (ReportRange) -> Unit {
  override fun invoke(range: ReportRange) = viewModel.updateReportRange(range)
}
