/*
 * Describes one care_team_members row, holding contact details, notes and document URIs; an id of
 * 0 lets the database generate the key.
 */
package com.obtalix.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "care_team_members")
data class CareTeamMemberEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val specialty: String,
    val phoneNumber: String,
    val emailAddress: String,
    val address: String,
    val notes: String,
    val documentUris: List<String>
)
