package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportContent

/**
 * Forwards each chosen report content to the bound view model unchanged.
 */
internal class UpdateReportContentRef(private val viewModel: HistoryViewModel) : Function1<ReportContent, Unit> {
  public override operator fun invoke(content: ReportContent): Unit = viewModel.updateReportContent(content)
}
