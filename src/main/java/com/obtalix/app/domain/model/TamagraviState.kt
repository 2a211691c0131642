/*
 * Holds care stats, points, streak counters and history, and computes happiness, mood and featured
 * streaks on every read rather than storing them, so a copy with new stats reports a new mood. The
 * top-level functions map a meal type, photo flag or mood period to a TamagraviStreakChannel
 * constant.
 */
package com.obtalix.app.domain.model

import java.time.LocalDate

data class TamagraviState(
    val enabled: Boolean = true,
    val points: Int = 0,
    val fullness: Int = 72,
    val cleanliness: Int = 78,
    val playfulness: Int = 70,
    val affection: Int = 82,
    val mealLogStreak: Int = 0,
    val moodLogStreak: Int = 0,
    val dailyCheckInStreak: Int = 0,
    val lastMealLogDate: LocalDate? = null,
    val lastMoodLogDate: LocalDate? = null,
    val lastDailyCheckInDate: LocalDate? = null,
    val lastInteraction: TamagraviInteraction? = null,
    val streaks: List<TamagraviStreak> = emptyList(),
    val pointHistory: List<TamagraviPointHistoryEntry> = emptyList(),
    val dailyBuffs: List<TamagraviDailyBuff> = emptyList(),
) {
    /**
     * Averages the four stats as a double, truncates with toInt, then clamps to 0..100; the
     * defaults 72, 78, 70, 82 give 302 / 4 = 75.5, read as 75.
     */
    val happiness: Int
        get() = listOf(fullness, cleanliness, playfulness, affection).average().toInt().coerceIn(0, 100)

    /**
     * Branches run top-down, so each number is a lower bound: 86+ SPARKLY, 70–85 COZY, 52–69
     * HOPEFUL, below 52 NEEDS_CARE; the default 75 is COZY.
     */
    val mood: TamagraviMood
        get() = when {
            happiness >= 86 -> TamagraviMood.SPARKLY
            happiness >= 70 -> TamagraviMood.COZY
            happiness >= 52 -> TamagraviMood.HOPEFUL
            else -> TamagraviMood.NEEDS_CARE
        }

    val moodLabel: String
        get() = mood.label

    /**
     * Drops streaks at zero or below, puts the longest first with ties ordered by channel label,
     * and keeps at most four; empty when none is active.
     */
    val featuredStreaks: List<TamagraviStreak>
        get() = streaks
            .filter { it.currentStreak > 0 }
            .sortedWith(compareByDescending<TamagraviStreak> { it.currentStreak }.thenBy { it.channel.label })
            .take(4)
}

/**
 * There is no else branch, so a new MealType value must get a case here.
 */
fun TamagraviStreakChannel.Companion.forMealType(mealType: MealType): TamagraviStreakChannel =
    when (mealType) {
        MealType.Breakfast -> TamagraviStreakChannel.BREAKFAST_MEAL
        MealType.Lunch -> TamagraviStreakChannel.LUNCH_MEAL
        MealType.Dinner -> TamagraviStreakChannel.DINNER_MEAL
        MealType.Snack -> TamagraviStreakChannel.SNACK_MEAL
        MealType.Drink -> TamagraviStreakChannel.DRINK_MEAL
    }

/**
 * Each meal type splits into a photo or no-photo channel by hasPhoto.
 */
fun TamagraviStreakChannel.Companion.forMealPhoto(mealType: MealType, hasPhoto: Boolean): TamagraviStreakChannel =
    when (mealType) {
        MealType.Breakfast -> if (hasPhoto) TamagraviStreakChannel.BREAKFAST_PHOTO else TamagraviStreakChannel.BREAKFAST_NO_PHOTO
        MealType.Lunch -> if (hasPhoto) TamagraviStreakChannel.LUNCH_PHOTO else TamagraviStreakChannel.LUNCH_NO_PHOTO
        MealType.Dinner -> if (hasPhoto) TamagraviStreakChannel.DINNER_PHOTO else TamagraviStreakChannel.DINNER_NO_PHOTO
        MealType.Snack -> if (hasPhoto) TamagraviStreakChannel.SNACK_PHOTO else TamagraviStreakChannel.SNACK_NO_PHOTO
        MealType.Drink -> if (hasPhoto) TamagraviStreakChannel.DRINK_PHOTO else TamagraviStreakChannel.DRINK_NO_PHOTO
    }

/**
 * The two periods never share a channel.
 */
fun TamagraviStreakChannel.Companion.forMoodPeriod(period: TamagraviMoodCheckInPeriod): TamagraviStreakChannel =
    when (period) {
        TamagraviMoodCheckInPeriod.MORNING -> TamagraviStreakChannel.MORNING_MOOD
        TamagraviMoodCheckInPeriod.EVENING -> TamagraviStreakChannel.EVENING_MOOD
    }
