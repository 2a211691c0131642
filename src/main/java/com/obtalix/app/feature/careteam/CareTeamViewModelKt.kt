@file:JvmName("CareTeamViewModelKt")

package com.obtalix.app.feature.careteam

import com.obtalix.app.domain.model.CareTeamMember

fun printableCareTeam(members: List<CareTeamMember>): String {
    val sb = StringBuilder("Tater care team\n\n")
    // The heading is always printed, even with no members.
    if (members.isEmpty()) sb.appendLine("No doctors or caregivers saved yet.")
    members.forEach { member ->
        sb.appendLine(member.name)
        // Documents join with "; ", so an empty list becomes blank and its line is skipped like
        // other blank fields.
        listOf("Specialty" to member.specialty, "Phone" to member.phoneNumber, "Email" to member.emailAddress, "Address" to member.address, "Notes" to member.notes, "Documents" to member.documentUris.joinToString("; ")).forEach { (label, value) ->
            if (value.isNotBlank()) sb.appendLine("$label: $value")
        }
        // A blank line separates members.
        sb.appendLine()
    }
    return sb.toString()
}
