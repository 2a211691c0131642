/*
 * Morning and evening mood check-in periods, each with a display label.
 */
package com.obtalix.app.domain.model

enum class TamagraviMoodCheckInPeriod(val label: String) {
    MORNING("Morning mood check-in"),
    EVENING("Evening mood check-in"),
}
