/*
 * Lists every streak channel with a display label and three fixed point values, each set in the
 * entry's constructor call and exposed as read-only properties.
 */
package com.obtalix.app.domain.model

/**
 * For every entry, streakBonusAtSevenDays is larger than streakBonusAtThreeDays.
 */
enum class TamagraviStreakChannel(
    val label: String,
    val basePoints: Int,
    val streakBonusAtThreeDays: Int,
    val streakBonusAtSevenDays: Int,
) {
    /**
     * Mood and meal entries put most of their value in basePoints: BREAKFAST_MEAL, for example,
     * has 6 base against bonuses of 2 and 5.
     */
    MORNING_MOOD("Morning mood check-in", basePoints = 5, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 5),
    EVENING_MOOD("Evening mood check-in", basePoints = 5, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 5),
    BREAKFAST_MEAL("Breakfast logging", basePoints = 6, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 5),
    LUNCH_MEAL("Lunch logging", basePoints = 6, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 5),
    DINNER_MEAL("Dinner logging", basePoints = 6, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 5),
    SNACK_MEAL("Snack logging", basePoints = 5, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 4),
    DRINK_MEAL("Drink logging", basePoints = 4, streakBonusAtThreeDays = 1, streakBonusAtSevenDays = 3),
    /**
     * Photo entries reverse that balance: BREAKFAST_PHOTO has only 2 base but bonuses of 4 and 9,
     * both above the meal entry's.
     */
    BREAKFAST_PHOTO("Breakfast photo streak", basePoints = 2, streakBonusAtThreeDays = 4, streakBonusAtSevenDays = 9),
    LUNCH_PHOTO("Lunch photo streak", basePoints = 2, streakBonusAtThreeDays = 4, streakBonusAtSevenDays = 9),
    DINNER_PHOTO("Dinner photo streak", basePoints = 2, streakBonusAtThreeDays = 4, streakBonusAtSevenDays = 9),
    SNACK_PHOTO("Snack photo streak", basePoints = 1, streakBonusAtThreeDays = 3, streakBonusAtSevenDays = 7),
    DRINK_PHOTO("Drink photo streak", basePoints = 1, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 6),
    /**
     * No-photo entries have basePoints 0, so only their two bonus fields are nonzero, and these
     * stay below the matching photo entry's (3 versus 9 for breakfast).
     */
    BREAKFAST_NO_PHOTO("Breakfast without photo streak", basePoints = 0, streakBonusAtThreeDays = 1, streakBonusAtSevenDays = 3),
    LUNCH_NO_PHOTO("Lunch without photo streak", basePoints = 0, streakBonusAtThreeDays = 1, streakBonusAtSevenDays = 3),
    DINNER_NO_PHOTO("Dinner without photo streak", basePoints = 0, streakBonusAtThreeDays = 1, streakBonusAtSevenDays = 3),
    SNACK_NO_PHOTO("Snack without photo streak", basePoints = 0, streakBonusAtThreeDays = 1, streakBonusAtSevenDays = 2),
    DRINK_NO_PHOTO("Drink without photo streak", basePoints = 0, streakBonusAtThreeDays = 1, streakBonusAtSevenDays = 2),
    DAILY_CHECK_IN("Daily check-in", basePoints = 4, streakBonusAtThreeDays = 2, streakBonusAtSevenDays = 5);

    /**
     * An empty companion still gives Kotlin a receiver for companion extension members.
     */
    companion object
}
