/*
 * This is the app's root composable. It reads stored preferences once to choose between onboarding
 * and Home, then hosts every screen in one NavHost under a Scaffold with a bottom bar, a Me
 * dropdown and an add button. Each route builds its ViewModel from the shared container. The three
 * add screens write whether they hold input into logHasInput. The bar, the dropdown, the chooser
 * and Back on an add screen all go through leave, which parks the navigation in pendingLeave while
 * that flag is set on an add route. The dialog at the end then runs or drops it. Onboarding
 * completion and messages from RootViewModel drive navigation and snackbars through effects.
 */
package com.obtalix.app.core.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.addLogTypeIcon
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.cancelButtonText
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.discardAndLeaveButtonText
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.keepEditingButtonText
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.leaveLogTitle
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.localDiningIcon
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.logPromptText
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.monitorHeartIcon
import com.obtalix.app.core.navigation.ComposableSingletonsObtaLixAppKt.petsIcon
import com.obtalix.app.data.AppContainer
import com.obtalix.app.feature.addmeal.AddMealScreen
import com.obtalix.app.feature.addmeal.AddMealViewModel
import com.obtalix.app.feature.addmeal.hasInput
import com.obtalix.app.feature.addsymptom.AddSymptomScreen
import com.obtalix.app.feature.addsymptom.AddSymptomViewModel
import com.obtalix.app.feature.addsymptom.hasInput
import com.obtalix.app.feature.appointments.AppointmentsScreen
import com.obtalix.app.feature.appointments.AppointmentsViewModel
import com.obtalix.app.feature.careteam.CareTeamScreen
import com.obtalix.app.feature.careteam.CareTeamViewModel
import com.obtalix.app.feature.gallery.MealGalleryScreen
import com.obtalix.app.feature.gallery.MealGalleryViewModel
import com.obtalix.app.feature.history.HistoryScreen
import com.obtalix.app.feature.history.HistoryViewModel
import com.obtalix.app.feature.home.HomeScreen
import com.obtalix.app.feature.home.HomeViewModel
import com.obtalix.app.feature.library.FoodLibraryScreen
import com.obtalix.app.feature.library.FoodLibraryViewModel
import com.obtalix.app.feature.library.RecipesScreen
import com.obtalix.app.feature.library.RecipesViewModel
import com.obtalix.app.feature.library.SupportScreen
import com.obtalix.app.feature.library.SupportViewModel
import com.obtalix.app.feature.mealdetail.MealDetailScreen
import com.obtalix.app.feature.mealdetail.MealDetailViewModel
import com.obtalix.app.feature.medications.MedicationsScreen
import com.obtalix.app.feature.medications.MedicationsViewModel
import com.obtalix.app.feature.onboarding.OnboardingScreen
import com.obtalix.app.feature.onboarding.OnboardingViewModel
import com.obtalix.app.feature.settings.SettingsScreen
import com.obtalix.app.feature.settings.SettingsViewModel
import com.obtalix.app.feature.wellness.AddWellnessScreen
import com.obtalix.app.feature.wellness.AddWellnessViewModel
import com.obtalix.app.feature.wellness.hasInput
import com.obtalix.app.feature.tamagravi.TamagraviScreen
import com.obtalix.app.feature.tamagravi.TamagraviViewModel
import com.obtalix.app.feature.trends.TrendsScreen
import com.obtalix.app.feature.trends.TrendsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * These are the routes of the three add screens; the leave guard, the Back guard and open's
 * saveState all check membership here.
 */
private val addLogRoutes = listOf(
    ObtaLixDestination.AddMeal,
    ObtaLixDestination.AddSymptom,
    ObtaLixDestination.AddWellness,
).map { it.route }

/**
 * The navigation host: onboarding until it is completed, then Home with the bottom bar, the "Me"
 * flyout and the add button. Every screen's ViewModel is built from the one [container].
 */
@Composable
fun ObtaLixApp(
    container: AppContainer,
    modifier: Modifier = Modifier,
) {
    // Built outside the NavHost, so it belongs to the hosting owner and lives across route
    // changes.
    val rootViewModel = viewModel { RootViewModel(container.preferencesRepository) }
    val rootState by rootViewModel.uiState.collectAsStateWithLifecycle()
    // RootUiState reads "not onboarded" until preferences emit, so the start waits for the stored
    // preferences; the reminders start from the stored setting at the same time. The read resumes on
    // the main thread, as the composition does, whatever thread the store answers on.
    val startRoute by produceState<String?>(null, container) {
        val preferences = withContext(Dispatchers.Main.immediate) {
            container.preferencesRepository.observePreferences().first()
        }
        // The scheduler is set before the route is published, so reminders follow the stored
        // setting even while onboarding is shown.
        container.reminderScheduler.setEnabled(preferences.remindersEnabled)
        // For example, onboardingCompleted true starts at Home and false starts at Onboarding.
        value = if (preferences.onboardingCompleted) ObtaLixDestination.Home.route else ObtaLixDestination.Onboarding.route
    }
    // Until the route is known, nothing is drawn: no Scaffold and no NavHost.
    val start = startRoute ?: return

    val navController = rememberNavController()
    // This is the destination's route pattern, so MealDetail gives its template rather than a
    // filled id; it is null until the graph reports an entry.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    val snackbarHostState = remember { SnackbarHostState() }
    var meFlyoutOpen by remember { mutableStateOf(false) }
    var logChooserOpen by remember { mutableStateOf(false) }
    // An add screen's route block sets this from its ViewModel's state while it is shown.
    var logHasInput by remember { mutableStateOf(false) }
    // Holds a navigation that waits for the leave dialog; while it is non-null, that dialog is
    // shown.
    var pendingLeave by remember { mutableStateOf<(() -> Unit)?>(null) }
    // Leaving an add screen that holds input asks first; everything else leaves at once.
    val leave: (() -> Unit) -> Unit = { action ->
        if (currentRoute in addLogRoutes && logHasInput) pendingLeave = action else action()
    }
    val open: (String) -> Unit = { route ->
        leave {
            // Pops back to Home before pushing the target, so the stack stays Home plus one
            // screen.
            navController.navigate(route) {
                // A log that is left was saved or discarded: it is not kept for the next one.
                popUpTo(ObtaLixDestination.Home.route) { saveState = currentRoute !in addLogRoutes }
                // launchSingleTop avoids a second copy of the screen on top, and restoreState
                // brings back a screen whose state was saved, so Trends reopened after Settings
                // keeps its state.
                launchSingleTop = true
                restoreState = true
            }
        }
    }

    // An add screen's Back reads its ViewModel at that moment; a saved or logged entry leaves at once.
    val leaveLog: (Boolean) -> Unit = { hasInput ->
        logHasInput = hasInput
        leave { navController.popBackStack() }
    }
    // Used after a save or log: it clears the flag so the Back guard turns off, and it pops
    // without asking.
    val finishLog: () -> Unit = {
        logHasInput = false
        navController.popBackStack()
    }

    // Keyed on the flag, so it runs at start and again when onboarding completes. Popping
    // Onboarding inclusively keeps Back from returning to it. When the app starts at Home, the
    // route check makes it do nothing.
    LaunchedEffect(rootState.onboardingCompleted) {
        if (rootState.onboardingCompleted && currentRoute == ObtaLixDestination.Onboarding.route) {
            navController.navigate(ObtaLixDestination.Home.route) {
                popUpTo(ObtaLixDestination.Onboarding.route) { inclusive = true }
            }
        }
    }
    // showSnackbar suspends until the snackbar is dismissed, and only then is the message
    // consumed; a new message restarts the effect and cancels the one still showing.
    LaunchedEffect(rootState.message) {
        rootState.message?.let {
            snackbarHostState.showSnackbar(it)
            rootViewModel.consumeMessage()
        }
    }
    // The bar and the add button are hidden on onboarding and before the first route is known.
    val showChrome = currentRoute != null && currentRoute != ObtaLixDestination.Onboarding.route
    Scaffold(
        modifier = modifier,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (showChrome) {
                // The add button only opens the chooser; navigation happens from the dialog.
                FloatingActionButton(onClick = { logChooserOpen = true }, content = addLogTypeIcon)
            }
        },
        bottomBar = {
            if (showChrome) {
                NavigationBar {
                    // The Me item is selected when the current route is any of its dropdown
                    // routes, and other items match their own route. Clicking Me opens the
                    // dropdown instead of navigating.
                    bottomBarDestinations.forEach { destination ->
                        val isMe = destination == ObtaLixDestination.Me
                        NavigationBarItem(
                            selected = if (isMe) meFlyoutDestinations.any { it.route == currentRoute } else currentRoute == destination.route,
                            onClick = { if (isMe) meFlyoutOpen = true else open(destination.route) },
                            icon = {
                                Box {
                                    // Each bar and dropdown destination needs an icon, or the !!
                                    // throws here.
                                    Icon(destination.icon!!, contentDescription = null)
                                    if (isMe) {
                                        // Placed in the same Box as the Me icon so that the
                                        // dropdown anchors to it.
                                        DropdownMenu(expanded = meFlyoutOpen, onDismissRequest = { meFlyoutOpen = false }) {
                                            meFlyoutDestinations.forEach { item ->
                                                DropdownMenuItem(
                                                    text = { Text(item.label) },
                                                    leadingIcon = { Icon(item.icon!!, contentDescription = null) },
                                                    onClick = {
                                                        meFlyoutOpen = false
                                                        open(item.route)
                                                    },
                                                )
                                            }
                                        }
                                    }
                                }
                            },
                            label = { Text(destination.label) },
                        )
                    }
                }
            }
        },
    ) { innerPadding ->
        NavHost(navController = navController, startDestination = start) {
            composable(ObtaLixDestination.Onboarding.route) {
                // Inside a route, viewModel is scoped to that back-stack entry, so each route has
                // its own instance, which is cleared when the entry is popped unless its state was
                // saved.
                val viewModel = viewModel { OnboardingViewModel(container.preferencesRepository) }
                OnboardingScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            composable(ObtaLixDestination.Home.route) {
                val viewModel = viewModel {
                    HomeViewModel(
                        container.mealRepository,
                        container.symptomRepository,
                        container.preferencesRepository,
                        container.wellnessRepository,
                        container.tamagraviRepository,
                        container.appointmentRepository,
                        container.checkInRepository,
                        container.completeMealCheckInUseCase,
                    )
                }
                // Home's add, history, library and appointment links push straight onto Home, so
                // Back returns to it; only Tamagravi and Settings go through open.
                HomeScreen(
                    innerPadding = innerPadding,
                    viewModel = viewModel,
                    onAddMeal = { navController.navigate(ObtaLixDestination.AddMeal.route) },
                    onAddSymptom = { navController.navigate(ObtaLixDestination.AddSymptom.route) },
                    onAddWellness = { navController.navigate(ObtaLixDestination.AddWellness.route) },
                    onOpenHistory = { navController.navigate(ObtaLixDestination.History.route) },
                    onOpenLibrary = { navController.navigate(ObtaLixDestination.FoodLibrary.route) },
                    onOpenAppointments = { navController.navigate(ObtaLixDestination.Appointments.route) },
                    onOpenTamagravi = { open(ObtaLixDestination.Tamagravi.route) },
                    onOpenSettings = { open(ObtaLixDestination.Settings.route) },
                    onOpenMeal = { navController.navigate(ObtaLixDestination.MealDetail.createRoute(it)) },
                )
            }
            composable(ObtaLixDestination.FoodLibrary.route) {
                val viewModel = viewModel {
                    FoodLibraryViewModel(
                        container.mealRepository,
                        container.symptomRepository,
                        container.foodCatalogRepository,
                        container.preferencesRepository,
                        container.recipeRepository,
                    )
                }
                // Library, Recipes, Support and Meal detail get an onBack that simply pops; the
                // other screens here have none and are left through the bar or system Back.
                FoodLibraryScreen(innerPadding = innerPadding, viewModel = viewModel, onBack = { navController.popBackStack() })
            }
            composable(ObtaLixDestination.Recipes.route) {
                val viewModel = viewModel { RecipesViewModel(container.recipeRepository, container.foodCatalogRepository) }
                RecipesScreen(innerPadding = innerPadding, viewModel = viewModel, onBack = { navController.popBackStack() })
            }
            composable(ObtaLixDestination.Support.route) {
                val viewModel = viewModel { SupportViewModel(container.preferencesRepository) }
                SupportScreen(innerPadding = innerPadding, viewModel = viewModel, onBack = { navController.popBackStack() })
            }
            composable(ObtaLixDestination.Medications.route) {
                val viewModel = viewModel { MedicationsViewModel(container.preferencesRepository) }
                MedicationsScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            composable(ObtaLixDestination.Settings.route) {
                val viewModel = viewModel {
                    SettingsViewModel(
                        container.preferencesRepository,
                        container.reminderScheduler,
                        container.checkInScheduler,
                        container.appointmentReminderScheduler,
                        container.mealRepository,
                        container.symptomRepository,
                        container.checkInRepository,
                        container.wellnessRepository,
                        container.appointmentRepository,
                        container.careTeamRepository,
                        container.recipeRepository,
                        container.exportRepository,
                        container.tamagraviRepository,
                    )
                }
                SettingsScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            composable(ObtaLixDestination.CareTeam.route) {
                val viewModel = viewModel { CareTeamViewModel(container.careTeamRepository) }
                CareTeamScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            composable(ObtaLixDestination.Appointments.route) {
                val viewModel = viewModel {
                    AppointmentsViewModel(container.appointmentRepository, container.appointmentReminderScheduler, container.careTeamRepository)
                }
                AppointmentsScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            composable(ObtaLixDestination.Trends.route) {
                val viewModel = viewModel { TrendsViewModel(container.observeTrendInsightsUseCase) }
                TrendsScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            composable(ObtaLixDestination.History.route) {
                val viewModel = viewModel {
                    HistoryViewModel(
                        container.mealRepository,
                        container.symptomRepository,
                        container.wellnessRepository,
                        container.appointmentRepository,
                        container.calendarExportRepository,
                        container.reportExportRepository,
                    )
                }
                HistoryScreen(
                    innerPadding = innerPadding,
                    viewModel = viewModel,
                    onOpenMeal = { navController.navigate(ObtaLixDestination.MealDetail.createRoute(it)) },
                )
            }
            composable(ObtaLixDestination.MealGallery.route) {
                val viewModel = viewModel { MealGalleryViewModel(container.mealRepository, container.symptomRepository) }
                MealGalleryScreen(
                    innerPadding = innerPadding,
                    viewModel = viewModel,
                    onOpenMeal = { navController.navigate(ObtaLixDestination.MealDetail.createRoute(it)) },
                )
            }
            composable(
                ObtaLixDestination.MealDetail.route,
                arguments = listOf(navArgument("mealId") { type = NavType.LongType }),
            ) { entry ->
                val mealId = entry.arguments?.getLong("mealId") ?: 0L
                // The factory runs only when this entry has no ViewModel yet, so mealId is fixed
                // for each entry.
                val viewModel = viewModel {
                    MealDetailViewModel(mealId, container.mealRepository, container.symptomRepository, container.checkInRepository)
                }
                MealDetailScreen(innerPadding = innerPadding, viewModel = viewModel, onBack = { navController.popBackStack() })
            }
            composable(ObtaLixDestination.Tamagravi.route) {
                val viewModel = viewModel { TamagraviViewModel(container.tamagraviRepository) }
                TamagraviScreen(innerPadding = innerPadding, viewModel = viewModel)
            }
            // Each add screen reports whether it holds input while it is shown.
            composable(ObtaLixDestination.AddMeal.route) {
                val viewModel = viewModel {
                    AddMealViewModel(
                        container.mealRepository,
                        container.foodCatalogRepository,
                        container.preferencesRepository,
                        container.checkInRepository,
                        container.checkInScheduler,
                        container.entryNotificationSender,
                        container.tamagraviRepository,
                    )
                }
                // Collected only while the lifecycle is at least started.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                // SideEffect runs after every successful composition and copies the latest
                // hasInput into the shared flag that leave and the Back guard read.
                SideEffect { logHasInput = state.hasInput() }
                AddMealScreen(
                    innerPadding = innerPadding,
                    viewModel = viewModel,
                    onBack = { leaveLog(viewModel.uiState.value.hasInput()) },
                    onSaved = finishLog,
                )
            }
            composable(ObtaLixDestination.AddSymptom.route) {
                val viewModel = viewModel {
                    AddSymptomViewModel(container.mealRepository, container.preferencesRepository, container.symptomRepository)
                }
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                // Same pattern as AddMeal: the shared flag follows this screen's input, and Back
                // reads the live value.
                SideEffect { logHasInput = state.hasInput() }
                AddSymptomScreen(
                    innerPadding = innerPadding,
                    viewModel = viewModel,
                    onBack = { leaveLog(viewModel.uiState.value.hasInput()) },
                    onLogged = finishLog,
                )
            }
            composable(ObtaLixDestination.AddWellness.route) {
                val viewModel = viewModel { AddWellnessViewModel(container.wellnessRepository, container.tamagraviRepository) }
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                // Same pattern again for wellness entries; a finished log leaves through finishLog
                // without asking.
                SideEffect { logHasInput = state.hasInput() }
                AddWellnessScreen(
                    innerPadding = innerPadding,
                    viewModel = viewModel,
                    onBack = { leaveLog(viewModel.uiState.value.hasInput()) },
                    onLogged = finishLog,
                )
            }
        }
        // Registered after the NavHost's own back handling, so it comes first while a log holds input.
        BackHandler(enabled = currentRoute in addLogRoutes && logHasInput) {
            // On an add route with input, leave parks this pop in pendingLeave, so the dialog
            // opens instead of the screen closing.
            leave { navController.popBackStack() }
        }
    }

    if (logChooserOpen) {
        // Picking an entry closes the chooser and navigates through open, so moving from AddMeal
        // with text to AddSymptom still asks first.
        AlertDialog(
            onDismissRequest = { logChooserOpen = false },
            title = logPromptText,
            text = {
                Column {
                    listOf(
                        ObtaLixDestination.AddMeal to localDiningIcon,
                        ObtaLixDestination.AddSymptom to monitorHeartIcon,
                        ObtaLixDestination.AddWellness to petsIcon,
                    ).forEach { (destination, icon) ->
                        ListItem(
                            headlineContent = { Text(destination.label) },
                            leadingContent = icon,
                            modifier = Modifier.clickable {
                                logChooserOpen = false
                                open(destination.route)
                            },
                        )
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { logChooserOpen = false }, content = cancelButtonText) },
        )
    }
    // Confirm clears the pending action and the input flag before running the action, so the Back
    // guard turns off. Keep editing or dismissing drops the action and leaves the screen and its
    // input as they were.
    pendingLeave?.let { action ->
        AlertDialog(
            onDismissRequest = { pendingLeave = null },
            title = leaveLogTitle,
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingLeave = null
                        logHasInput = false
                        action()
                    },
                    content = discardAndLeaveButtonText,
                )
            },
            dismissButton = { TextButton(onClick = { pendingLeave = null }, content = keepEditingButtonText) },
        )
    }
}
