/*
 * Wraps an optional message given after a save, which stays null when none is given.
 */
package com.obtalix.app.feature.addsymptom

data class AddSymptomSaveResult(
    val comfortMessage: String? = null,
)
