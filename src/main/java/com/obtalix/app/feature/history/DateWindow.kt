/*
 * A start date paired with an end date whose name marks it as inclusive.
 */
package com.obtalix.app.feature.history

import java.time.LocalDate

data class DateWindow(
    val start: LocalDate,
    val endInclusive: LocalDate
)
