package com.obtalix.app.domain.model

data class UserPreferences(
    val displayName: String = "Friend",
    val age: String = "",
    val weight: String = "",
    val ethnicity: String = "",
    val conditions: List<String> = emptyList(),
    val profilePhotoUri: String = "",
    val remindersEnabled: Boolean = true,
    val mealLoggingReminderHours: Int = 6,
    val lastMealLoggingReminderAtMillis: Long = 0L,
    val onboardingCompleted: Boolean = false,
    val customSymptoms: List<String> = defaultSymptomChips,
    val medications: List<String> = emptyList(),
    val medicationDetails: List<MedicationDetails> = emptyList(),
    val photoReminderDismissedAtNoPhotoCount: Int = -1,
    val exampleLogsHidden: Boolean = false,
    val placeholderReminderDismissed: Boolean = false,
    val lastDailyGreetingShownEpochDay: Long = Long.MIN_VALUE,
)
