/*
 * Holds one care team contact; only name is required, and every other field defaults to zero or
 * empty.
 */
package com.obtalix.app.domain.model

data class CareTeamMember(
    val id: Long = 0,
    val name: String,
    val specialty: String = "",
    val phoneNumber: String = "",
    val emailAddress: String = "",
    val address: String = "",
    val notes: String = "",
    val documentUris: List<String> = emptyList(),
)
