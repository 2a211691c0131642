/*
 * Holds a user's profile details, reminder settings and dismissal markers in one immutable record
 * where every field has a default, so UserPreferences() alone gives a complete starting state. Two
 * top-level lists sit beside it: defaultSymptomChips seeds customSymptoms, while
 * defaultDigestiveConditions is a separate list of condition names.
 */
package com.obtalix.app.domain.model

/**
 * All fields are val, so any change means building a new instance through copy(). The defaults -1
 * and Long.MIN_VALUE sit below any non-negative count or epoch day.
 */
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

/**
 * Shared default for customSymptoms, with eight entries.
 */
val defaultSymptomChips = listOf("Bloating", "Cramping", "Gas", "Nausea", "Reflux", "Urgency", "Diarrhea", "Fatigue")

/**
 * Ends with an "Other / still learning" entry for conditions not listed.
 */
val defaultDigestiveConditions = listOf(
    "CSID / Sucrase-isomaltase deficiency",
    "Fructose malabsorption",
    "Lactose intolerance",
    "Irritable bowel syndrome (IBS)",
    "Inflammatory bowel disease (IBD)",
    "Crohn's disease",
    "Ulcerative colitis",
    "Celiac disease",
    "Type 1 diabetes",
    "Type 2 diabetes",
    "Diabetes - type not specified",
    "Small intestinal bacterial overgrowth (SIBO)",
    "FODMAP sensitivity",
    "GERD / reflux",
    "Gastroparesis",
    "Bile acid malabsorption",
    "Post-gallbladder digestion changes",
    "Pancreatic insufficiency",
    "Chronic constipation",
    "Chronic diarrhea",
    "Diverticulitis",
    "Microscopic colitis",
    "Food allergy",
    "Histamine intolerance",
    "Other / still learning"
)
