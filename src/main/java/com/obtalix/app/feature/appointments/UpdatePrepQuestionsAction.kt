package com.obtalix.app.feature.appointments

/**
 * The questions text is forwarded as-is to the bound view model.
 */
internal class UpdatePrepQuestionsAction(
    private val viewModel: AppointmentsViewModel
) : (String) -> Unit {
    override fun invoke(questions: String) {
        viewModel.updatePrepQuestions(questions)
    }
}
