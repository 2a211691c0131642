/*
 * Report date ranges, each with the label printed at the start of the report header.
 */
package com.obtalix.app.data.export

enum class ReportRange(val label: String) {
    Daily("Daily"),
    Weekly("Weekly"),
    Monthly("Monthly"),
    Yearly("Yearly"),
}
