/*
 * Keeps one shared RowScope composable lambda that renders the give-toy text, appending the cost
 * label of TamagraviInteraction.TOY.
 */
package com.obtalix.app.feature.tamagravi

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.obtalix.app.domain.model.TamagraviInteraction

object TamagraviScreenLambdas {
    val giveToyLabel: @Composable RowScope.() -> Unit = {
        Text("Give toy - ${TamagraviInteraction.TOY.costLabel()}")
    }
}
