package com.obtalix.app.feature.history

import com.obtalix.app.data.export.ReportContent

/**
 * Forwards each chosen report content to the bound view model unchanged.
 */
internal class UpdateReportContentRef(private val receiver: HistoryViewModel) : Function1<ReportContent, Unit> {
  public override operator fun invoke(content: ReportContent): Unit = receiver.updateReportContent(content)
}
