/*
 * Holds one calendar event's UID, times, text and location, stamped with its creation time.
 */
package com.obtalix.app.data.export

import java.time.Instant

data class CalendarExportEvent(
    val uid: String,
    val start: Instant,
    val end: Instant,
    val summary: String,
    val description: String,
    val location: String = "",
    val dtStamp: Instant = Instant.now(),
)
