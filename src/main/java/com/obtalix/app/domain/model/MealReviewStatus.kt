/*
 * Lists how a meal has been marked, each paired with a label string.
 */
package com.obtalix.app.domain.model

enum class MealReviewStatus(val label: String) {
    UNMARKED("Still learning"),
    TOLERATED("Marked tolerated"),
    CAREFUL("Marked careful"),
}
