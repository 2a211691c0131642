/*
 * Lists the five report content choices, each paired with a human-readable label string.
 */
package com.obtalix.app.data.export

enum class ReportContent(val label: String) {
    MealsOnly("Meals only"),
    MealsAndSymptoms("Meals and symptoms"),
    MealsSymptomsTrends("Meals, symptoms, and trends"),
    TrendsOnly("Trends only"),
    Complete("Complete summary"),
}
