/*
 * Lists the kinds of entries that can be exported, each with a display label.
 */
package com.obtalix.app.data.export

enum class CalendarExportType(val label: String) {
    Meals("Meals"),
    Symptoms("Symptoms"),
    Appointments("Appointments"),
    Notes("Notes"),
}
