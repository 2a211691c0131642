package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportContent

/**
 * Forwards each chosen report content to the bound view model unchanged.
 */
internal class UpdateReportContentRef(private val receiver: HistoryViewModel) : Function1<ReportContent, Unit> {
  public override operator fun invoke(p0: ReportContent): Unit = receiver.updateReportContent(p0)
}
