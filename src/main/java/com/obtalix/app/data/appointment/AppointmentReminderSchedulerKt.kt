@file:JvmName("AppointmentReminderSchedulerKt")

package com.obtalix.app.data.appointment

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val appointmentFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("EEE, MMM d 'at' h:mm a")

/**
 * Uses the device zone and locale at scheduling time, so the text stays fixed until shown.
 */
internal fun Instant.asAppointmentTime(): String =
    atZone(ZoneId.systemDefault()).format(appointmentFormatter)
