/*
 * Pairs a start date with an end date that counts as inside the window; it is visible only within
 * this module.
 */
package com.obtalix.app.data.export

import java.time.LocalDate

internal data class LocalDateWindow(
    val start: LocalDate,
    val endInclusive: LocalDate,
)
