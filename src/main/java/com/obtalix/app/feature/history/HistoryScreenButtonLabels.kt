/*
 * Fixed text for two export buttons, declared on RowScope so they can be called only inside a
 * Row's content.
 */
package com.obtalix.app.feature.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.exportCalendarFileLabel() {
    Text("Export calendar file")
}

@Composable
internal fun RowScope.exportReportLabel() {
    Text("Export report")
}
