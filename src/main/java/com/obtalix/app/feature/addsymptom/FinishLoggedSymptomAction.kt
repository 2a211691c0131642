package com.obtalix.app.feature.addsymptom

import androidx.compose.runtime.MutableState

internal class FinishLoggedSymptomAction(
    private val onLogged: () -> Unit,
    private val comfortMessage: MutableState<String>,
) : () -> Unit {
    /**
     * The state holder itself is passed, not its value, so finishLoggedSymptom reads it when
     * invoked rather than when this object is built.
     */
    override fun invoke() {
        finishLoggedSymptom(onLogged, comfortMessage)
    }
}
