/*
 * Holds the root state: the onboarding flag, the user preferences and an optional message.
 */
package com.obtalix.app.core.navigation

import com.obtalix.app.domain.model.UserPreferences

data class RootUiState(
    val onboardingCompleted: Boolean = false,
    val preferences: UserPreferences = UserPreferences(),
    val message: String? = null,
)
