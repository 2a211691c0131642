/*
 * Supplies the fixed wording for each notification kind as NotificationCopy, filling in caller
 * values and substituting fallbacks for blank names. The functions only build strings and keep no
 * state. NotificationHelper calls the matching function for each kind, and every function here
 * passes expandedMessage explicitly.
 */
package com.obtalix.app.data.notification

object SupportiveNotificationCopy {
    /**
     * A blank title becomes "that meal", e.g. "" gives "Thanks for taking the time to log that
     * meal."
     */
    fun mealLogged(mealTitle: String): NotificationCopy {
        val meal = mealTitle.ifBlank { "that meal" }
        return NotificationCopy(
            title = "Thanks for logging your meal",
            message = "That entry helps your future notes make more sense.",
            expandedMessage = "Thanks for taking the time to log $meal. Short notes count, and Gravy is keeping track with you."
        )
    }

    fun mealCheckIn(label: String): NotificationCopy {
        // A blank label gives "later", producing "How are you feeling later after that meal?"
        val target = label.ifBlank { "later" }
        return NotificationCopy(
            title = "Gentle check-in with Gravy",
            message = "How are you feeling $target after that meal?",
            expandedMessage = "No pressure. If things feel okay, you can mark that quickly. If today is harder, a small note is enough."
        )
    }

    /**
     * Takes no input, so every call returns the same text.
     */
    fun dailyMood(): NotificationCopy {
        return NotificationCopy(
            title = "Hope today is being kind",
            message = "Want to add a quick mood note with Gravy?",
            expandedMessage = "A tiny check-in can help connect meals, energy, stress, and symptoms later. You are doing this at your pace."
        )
    }

    /**
     * The hour count is printed as given, with no rounding.
     */
    fun mealLoggingReminder(hoursSinceLastMeal: Long): NotificationCopy {
        return NotificationCopy(
            title = "Time for a gentle meal note?",
            message = "If you have eaten recently, a quick log can help later.",
            expandedMessage = "It has been about $hoursSinceLastMeal hours since the last meal note. Thanks for being consistent when you can. Even a tiny entry helps."
        )
    }

    fun appointmentPrep(
        doctorName: String,
        scheduledText: String,
        reminderLine: String,
        questions: String
    ): NotificationCopy {
        val doctor = doctorName.ifBlank { "your doctor" }
        // The leading space puts saved questions after the reminder line, e.g. "Bring your logs.
        // Questions saved: dosage?". Blank questions add nothing.
        val questionsPart = if (questions.isBlank()) "" else " Questions saved: $questions"
        return NotificationCopy(
            title = "Gravy can help you prep",
            message = "Tomorrow's visit notes are ready when you want them.",
            expandedMessage = "Your visit with $doctor is $scheduledText. $reminderLine$questionsPart"
        )
    }

    fun appointmentUpcoming(
        doctorName: String,
        scheduledText: String,
        reminderLine: String,
        questions: String
    ): NotificationCopy {
        // Uses the same fallbacks as appointmentPrep, but the expanded text opens with the doctor,
        // e.g. "your doctor, Monday 9:00. Bring your meters."
        val doctor = doctorName.ifBlank { "your doctor" }
        val questionsPart = if (questions.isBlank()) "" else " Questions saved: $questions"
        return NotificationCopy(
            title = "Upcoming doctor appointment",
            message = "You've got your notes together. Take it one step at a time.",
            expandedMessage = "$doctor, $scheduledText. $reminderLine$questionsPart"
        )
    }
}
