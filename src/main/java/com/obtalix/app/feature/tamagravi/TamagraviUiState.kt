/*
 * Holds one immutable snapshot of the pet screen: the pet state, the chosen treat and toy labels,
 * the status message, and this week's option lists, favorites and free action. Every default is
 * computed for the current week. Selections are stored as labels and turned back into options when
 * read, so the preferred checks and the free check compare whole values with ==.
 */
package com.obtalix.app.feature.tamagravi

import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.model.TamagraviState

data class TamagraviUiState(
    val tamagravi: TamagraviState = TamagraviState(),
    val selectedTreat: String = weeklyTreatOptions().first().label,
    val selectedToy: String = weeklyToyOptions().first().label,
    val message: String = "Gravy is here for cozy optional care.",
    val weeklyTreatOptions: List<TamagraviCareOption> = weeklyTreatOptions(),
    val weeklyToyOptions: List<TamagraviCareOption> = weeklyToyOptions(),
    val preferredTreat: TamagraviCareOption = weeklyPreferredTreat(),
    val preferredToy: TamagraviCareOption = weeklyPreferredToy(),
    val weeklyFreeCareAction: TamagraviInteraction = weeklyFreeCareAction(),
    val careActions: List<TamagraviInteraction> = tamagraviCareActions
) {
    val suggestedTreat: String
        get() = preferredTreat.label

    val suggestedToy: String
        get() = preferredToy.label

    /**
     * Looks the label up by first match, so with duplicate labels the earliest entry wins. A label
     * that is not in this week's list falls back to the first option, and an empty list makes
     * first() throw.
     */
    val selectedTreatOption: TamagraviCareOption
        get() = weeklyTreatOptions.firstOrNull { it.label == selectedTreat }
            ?: weeklyTreatOptions.first()

    val selectedToyOption: TamagraviCareOption
        get() = weeklyToyOptions.firstOrNull { it.label == selectedToy }
            ?: weeklyToyOptions.first()

    val selectedTreatIsPreferred: Boolean
        get() = selectedTreatOption == preferredTreat

    val selectedToyIsPreferred: Boolean
        get() = selectedToyOption == preferredToy

    fun isWeeklyFree(interaction: TamagraviInteraction): Boolean {
        return interaction == weeklyFreeCareAction
    }
}
