package com.obtalix.app.feature.mealdetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared button labels for the meal detail screen.
object MealDetailScreenSingletons {
    /**
     * Each label is held once in this object, so every use shares one instance.
     */
    internal val backButtonText: @Composable RowScope.() -> Unit = {
        Text("Back")
    }

    internal val markToleratedButtonText: @Composable RowScope.() -> Unit = {
        Text("Mark tolerated")
    }

    internal val markCarefulButtonText: @Composable RowScope.() -> Unit = {
        Text("Mark careful")
    }
}
