package com.obtalix.app.feature.careteam

import com.obtalix.app.domain.model.CareTeamMember

/**
 * Stored members plus the add/edit form. A null editingMemberId means the form adds a new member.
 */
data class CareTeamUiState(
    val members: List<CareTeamMember> = emptyList(),
    val isFormOpen: Boolean = false,
    val editingMemberId: Long? = null,
    val name: String = "",
    val specialty: String = "",
    val phoneNumber: String = "",
    val emailAddress: String = "",
    val address: String = "",
    val notes: String = "",
    val documentUris: List<String> = emptyList(),
    val message: String? = null
)
