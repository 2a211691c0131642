/*
 * Serializes events into iCalendar text, writing one VEVENT per event in list order. All times are
 * written in UTC, and summary, description and location are escaped before they are written.
 */
package com.obtalix.app.data.export

class CalendarExportWriter {
    fun write(events: List<CalendarExportEvent>): String = buildString {
        appendLine("BEGIN:VCALENDAR")
        appendLine("VERSION:2.0")
        appendLine("PRODID:-//Tater//Local Calendar Export//EN")
        appendLine("CALSCALE:GREGORIAN")
        events.forEach { event ->
            appendLine("BEGIN:VEVENT")
            appendLine("UID:${event.uid}")
            appendLine("DTSTAMP:${event.dtStamp.asIcsTime()}")
            appendLine("DTSTART:${event.start.asIcsTime()}")
            appendLine("DTEND:${event.end.asIcsTime()}")
            appendLine("SUMMARY:${event.summary.escapeIcs()}")
            appendLine("DESCRIPTION:${event.description.escapeIcs()}")
            // The description is always written, even when empty, but LOCATION appears only when
            // the location is non-blank.
            if (event.location.isNotBlank()) appendLine("LOCATION:${event.location.escapeIcs()}")
            appendLine("END:VEVENT")
        }
        appendLine("END:VCALENDAR")
    }
}
