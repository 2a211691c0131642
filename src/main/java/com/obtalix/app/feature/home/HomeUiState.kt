/*
 * Holds the snapshot the home screen renders; the defaults are the state shown before the view
 * model's combined flows first emit.
 */
package com.obtalix.app.feature.home

import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.TamagraviState

/**
 * A new greeting is chosen at random whenever dailyGreeting is left out, so two default instances
 * can differ. The default mood of 7 matches the view model's starting rating.
 */
data class HomeUiState(
    val displayName: String = "Friend",
    val meals: List<MealEntry> = emptyList(),
    val symptoms: List<SymptomEntry> = emptyList(),
    val dueCheckIns: List<MealCheckIn> = emptyList(),
    val nextCheckIn: MealCheckIn? = null,
    val upcomingAppointments: List<DoctorAppointment> = emptyList(),
    val noPhotoMealCount: Int = 0,
    val showMealPhotoReminder: Boolean = true,
    val showPlaceholderEntriesReminder: Boolean = false,
    val showDailyGreetingPopup: Boolean = false,
    val dailyMoodRating: Int = 7,
    val dailyGreeting: String = randomDailyGravyGreeting(),
    val tamagravi: TamagraviState = TamagraviState(),
)
