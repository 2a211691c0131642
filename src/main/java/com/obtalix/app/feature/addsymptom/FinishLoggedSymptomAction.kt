package com.obtalix.app.feature.addsymptom

import androidx.compose.runtime.MutableState

internal class FinishLoggedSymptomAction(
    private val onLogged: () -> Unit,
    private val comfortMessage: MutableState<String>,
) : () -> Unit {
    /**
     * The state holder itself is passed, not its value, so finishLoggedSymptom can clear it when
     * invoked.
     */
    override fun invoke() {
        finishLoggedSymptom(onLogged, comfortMessage)
    }
}
