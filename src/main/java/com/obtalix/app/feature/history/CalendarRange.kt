/*
 * Selectable ranges that pair a display label with a day count; All uses 0.
 */
package com.obtalix.app.feature.history

enum class CalendarRange(val label: String, val days: Int) {
    All("All", 0),
    Day("Today", 1),
    SevenDays("7 days", 7),
    ThirtyDays("30 days", 30)
}
