package com.obtalix.app.feature.appointments

/**
 * The questions text is forwarded as-is, and the receiver must be an AppointmentsViewModel.
 */
internal class UpdatePrepQuestionsAction(
    private val receiver: Any
) : Function1<String, Unit> {
    override fun invoke(questions: String) {
        (receiver as AppointmentsViewModel).updatePrepQuestions(questions)
    }
}
