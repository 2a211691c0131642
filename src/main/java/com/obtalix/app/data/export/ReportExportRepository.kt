/*
 * Declares one suspending export call that takes a ReportExportRequest and returns a Uri.
 */
package com.obtalix.app.data.export

import android.net.Uri

interface ReportExportRepository {
    suspend fun exportReport(request: ReportExportRequest): Uri
}
