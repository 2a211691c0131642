/*
 * Immutable snapshot of onboarding form input; age and weight stay raw text, and only the display
 * name decides whether the user can continue.
 */
package com.obtalix.app.feature.onboarding

data class OnboardingUiState(
    val displayName: String = "",
    val age: String = "",
    val weight: String = "",
    val ethnicity: String = "",
    val conditions: List<String> = emptyList(),
    val suggestedMedications: List<String> = emptyList(),
    val selectedMedications: List<String> = emptyList(),
    val customMedicationText: String = "",
    val profilePhotoUri: String = "",
) {
    /**
     * A name of only whitespace, such as "  ", counts as blank and blocks continuing.
     */
    val canContinue: Boolean
        get() = displayName.isNotBlank()
}
