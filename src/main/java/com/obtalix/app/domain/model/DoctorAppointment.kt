/*
 * Holds one doctor appointment as an immutable data class, changed through copy(); only
 * doctorName, purpose and scheduledAt lack defaults.
 */
package com.obtalix.app.domain.model

import java.time.Instant

/**
 * A new appointment gets id 0 and no careTeamMemberId unless they are given, and both reminders
 * start on.
 */
data class DoctorAppointment(
    val id: Long = 0,
    val careTeamMemberId: Long? = null,
    val doctorName: String,
    val purpose: String,
    val scheduledAt: Instant,
    val location: String = "",
    val customLocation: String = "",
    val useCustomLocation: Boolean = false,
    val notes: String = "",
    val bringMeters: Boolean = true,
    val bringLogs: Boolean = true,
    val prepQuestions: List<String> = emptyList(),
    val reminderDayBefore: Boolean = true,
    val reminderMorningOf: Boolean = true,
    val includeMapsRoute: Boolean = false
)
