package com.obtalix.app.feature.gallery

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.runtime.Composable
import com.obtalix.app.core.designsystem.GentleListItem

/**
 * Shared composable lambdas for the gallery screen. Holds empty-state content for a section card
 * with no meal photos yet; MealGalleryScreen does not use it and shows its own text instead.
 */
internal object MealGalleryScreenSingletons {
    /**
     * Needs a ColumnScope receiver, so only callable inside a Column; kept in an object so one
     * fixed lambda instance is shared across every call.
     */
    internal val emptyGalleryContent: @Composable ColumnScope.() -> Unit = {
        GentleListItem(
            "Photos will appear here",
            "Take or attach a picture while logging a meal to build your gallery.",
            Icons.Outlined.PhotoLibrary
        )
    }
}
