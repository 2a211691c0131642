/*
 * Exports the selected event types for a target, returning the file's Uri.
 */
package com.obtalix.app.data.export

import android.net.Uri

interface CalendarExportRepository {
    suspend fun exportCalendar(
        types: Set<CalendarExportType>,
        target: CalendarExportTarget,
    ): Uri
}
