/*
 * Formats instants as short times and dates in the device's default time zone, using shared
 * formatters that follow the default locale.
 */
package com.obtalix.app.feature.common

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal val timeFormatter = DateTimeFormatter.ofPattern("h:mm a")
internal val dateFormatter = DateTimeFormatter.ofPattern("EEE, MMM d")

fun Instant.asFriendlyTime(): String = atZone(ZoneId.systemDefault()).format(timeFormatter)

fun Instant.asFriendlyDate(): String = atZone(ZoneId.systemDefault()).format(dateFormatter)
