/*
 * Holds one medication's name plus optional details, each defaulting to an empty string.
 */
package com.obtalix.app.domain.model

data class MedicationDetails(
    val name: String,
    val dosage: String = "",
    val frequency: String = "",
    val prescribingDoctor: String = "",
    val reason: String = "",
    val notes: String = ""
)
