/*
 * Defines each navigation destination as a singleton with a route string, a display label and an
 * optional icon, and groups some of them into ordered lists. MealDetail's route holds a {mealId}
 * placeholder pattern, and its createRoute builds the concrete path for one meal. The flyout list
 * joins the history group and the care group, with history first.
 */
package com.obtalix.app.core.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.AutoGraph
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Pets
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material.icons.outlined.RestaurantMenu
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The icon defaults to null, so destinations built without one, such as Onboarding, the Add
 * entries, FoodLibrary and Appointments, have no icon; any code that reads icon must handle null.
 */
sealed class ObtaLixDestination(
    val route: String,
    val label: String,
    val icon: ImageVector? = null,
) {
    /**
     * This entry has only a route and a label and no icon.
     */
    data object Onboarding : ObtaLixDestination("onboarding", "Welcome")

    data object Home : ObtaLixDestination("home", "Home", Icons.Outlined.Home)
    data object AddMeal : ObtaLixDestination("add_meal", "Meal")
    data object AddSymptom : ObtaLixDestination("add_symptom", "Symptom")
    data object AddWellness : ObtaLixDestination("add_wellness", "Wellness")
    data object History : ObtaLixDestination(
        route = "history",
        label = "History",
        icon = Icons.Outlined.CalendarMonth,
    )
    data object Trends : ObtaLixDestination("trends", "Trends", Icons.Outlined.AutoGraph)
    data object Tamagravi : ObtaLixDestination("tamagravi", "Gravy", Icons.Outlined.Pets)
    data object Me : ObtaLixDestination("me", "Me", Icons.Outlined.Person)
    data object Settings : ObtaLixDestination(
        route = "settings",
        label = "Settings",
        icon = Icons.Outlined.Settings,
    )
    data object MealGallery : ObtaLixDestination(
        route = "meal_gallery",
        label = "Gallery",
        icon = Icons.Outlined.PhotoLibrary,
    )
    /**
     * The route keeps the literal {mealId} pattern, while createRoute fills in a real id, so
     * createRoute(42) yields "meal_detail/42".
     */
    data object MealDetail : ObtaLixDestination("meal_detail/{mealId}", "Meal Detail") {
        fun createRoute(mealId: Long): String = "meal_detail/$mealId"
    }
    data object FoodLibrary : ObtaLixDestination("food_library", "Library")
    data object Recipes : ObtaLixDestination(
        route = "recipes",
        label = "Recipes",
        icon = Icons.Outlined.RestaurantMenu,
    )
    data object Medications : ObtaLixDestination(
        route = "medications",
        label = "Medications",
        icon = Icons.Outlined.Medication,
    )
    data object CareTeam : ObtaLixDestination("care_team", "Care team", Icons.Outlined.Badge)
    data object Appointments : ObtaLixDestination("appointments", "Appointments")
    data object Support : ObtaLixDestination(
        route = "support",
        label = "Support",
        icon = Icons.AutoMirrored.Outlined.MenuBook,
    )
}

/**
 * These five entries were all given an icon, and the list keeps the order written here, starting
 * with Home and ending with Settings.
 */
val bottomBarDestinations = listOf(
    ObtaLixDestination.Home,
    ObtaLixDestination.Me,
    ObtaLixDestination.Tamagravi,
    ObtaLixDestination.Trends,
    ObtaLixDestination.Settings,
)

val meFlyoutHistoryDestinations = listOf(ObtaLixDestination.History)

/**
 * All five care entries also carry an icon.
 */
val meFlyoutCareDestinations = listOf(
    ObtaLixDestination.Recipes,
    ObtaLixDestination.Support,
    ObtaLixDestination.CareTeam,
    ObtaLixDestination.MealGallery,
    ObtaLixDestination.Medications,
)

/**
 * List plus builds a new list in order, so this holds History followed by the five care entries,
 * six in all.
 */
val meFlyoutDestinations = meFlyoutHistoryDestinations + meFlyoutCareDestinations
