package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportRange

/**
 * Forwards each chosen report range to the bound view model unchanged.
 */
internal class UpdateReportRangeRef(private val viewModel: HistoryViewModel) : Function1<ReportRange, Unit> {
  public override operator fun invoke(range: ReportRange): Unit = viewModel.updateReportRange(range)
}
