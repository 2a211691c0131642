@file:JvmName("MedicationsViewModelKt")

package com.obtalix.app.feature.medications

import com.obtalix.app.domain.model.MedicationDetails

/**
 * Output is a header, a blank line, then per medication its name, non-blank fields in fixed order,
 * and a blank line.
 */
fun printableMedicationList(medications: List<MedicationDetails>): String {
    val builder = StringBuilder()
    builder.appendLine("Tater medication list")
    builder.appendLine()
    if (medications.isEmpty()) {
        builder.appendLine("No medications saved yet.")
    } else {
        medications.forEach { med ->
            builder.appendLine(med.name)
            listOf(
                "Dosage" to med.dosage,
                "Frequency" to med.frequency,
                "Prescribing doctor" to med.prescribingDoctor,
                "Reason" to med.reason,
                "Notes" to med.notes
            ).forEach { (label, value) ->
                if (value.isNotBlank()) {
                    builder.appendLine("$label: $value")
                }
            }
            builder.appendLine()
        }
    }
    return builder.toString()
}
