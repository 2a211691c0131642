/*
 * Holds one doctor appointment as immutable data: who, why, when and where, what to bring, prep
 * questions, and reminder and route choices.
 */
package com.obtalix.app.data.local.entity

import java.time.Instant

/**
 * Only id, careTeamMemberId, customLocation, useCustomLocation and includeMapsRoute have defaults;
 * careTeamMemberId is the one nullable field.
 */
data class DoctorAppointmentEntity(
    val id: Long = 0L,
    val careTeamMemberId: Long? = null,
    val doctorName: String,
    val purpose: String,
    val scheduledAt: Instant,
    val location: String,
    val customLocation: String = "",
    val useCustomLocation: Boolean = false,
    val notes: String,
    val bringMeters: Boolean,
    val bringLogs: Boolean,
    val prepQuestions: List<String>,
    val reminderDayBefore: Boolean,
    val reminderMorningOf: Boolean,
    val includeMapsRoute: Boolean = false
)
