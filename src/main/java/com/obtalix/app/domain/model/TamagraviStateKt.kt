@file:JvmName("TamagraviStateKt")

package com.obtalix.app.domain.model

/**
 * No else branch, so adding a MealType fails compilation until it is mapped here.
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
 * Photo and no-photo meals of the same type build separate streaks.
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
 * Morning and evening check-ins keep independent streaks.
 */
fun TamagraviStreakChannel.Companion.forMoodPeriod(period: TamagraviMoodCheckInPeriod): TamagraviStreakChannel =
    when (period) {
        TamagraviMoodCheckInPeriod.MORNING -> TamagraviStreakChannel.MORNING_MOOD
        TamagraviMoodCheckInPeriod.EVENING -> TamagraviStreakChannel.EVENING_MOOD
    }
