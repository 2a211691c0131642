@file:JvmName("ObtaLixDestinationKt")

package com.obtalix.app.core.navigation

/**
 * Every destination listed here has a non-null icon.
 */
val bottomBarDestinations = listOf(
    ObtaLixDestination.Home,
    ObtaLixDestination.Me,
    ObtaLixDestination.Tamagravi,
    ObtaLixDestination.Trends,
    ObtaLixDestination.Settings,
)

val meFlyoutHistoryDestinations = listOf(ObtaLixDestination.History)

val meFlyoutCareDestinations = listOf(
    ObtaLixDestination.Recipes,
    ObtaLixDestination.Support,
    ObtaLixDestination.CareTeam,
    ObtaLixDestination.MealGallery,
    ObtaLixDestination.Medications,
)

/**
 * History entries come first, followed by the care entries in their listed order.
 */
val meFlyoutDestinations = meFlyoutHistoryDestinations + meFlyoutCareDestinations
