/*
 * Lists the calendar destinations a user can choose, each with a display label.
 */
package com.obtalix.app.data.export

enum class CalendarExportTarget(val label: String) {
    Google("Google Calendar"),
    Outlook("Outlook Calendar"),
    Yahoo("Yahoo Calendar"),
    Other("Other calendar app"),
}
