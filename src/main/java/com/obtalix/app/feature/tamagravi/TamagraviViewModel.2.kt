package com.obtalix.app.feature.tamagravi

import com.obtalix.app.domain.model.TamagraviInteraction
import java.time.LocalDate
import java.time.temporal.WeekFields

val tamagraviTreatOptions = listOf(
    TamagraviCareOption("Blueberries", "food/fruit_blueberry.png"),
    TamagraviCareOption("Strawberry", "food/fruit_strawberry.png"),
    TamagraviCareOption("Banana", "food/fruit_banana.png"),
    TamagraviCareOption("Onigiri", "food/onigiri_1.png"),
    TamagraviCareOption("Cucumber", "food/vegetable_cucumber.png"),
    TamagraviCareOption("Pumpkin", "food/vegetable_pumpkin.png"),
    TamagraviCareOption("Brioche", "food/pastry_brioche.png"),
    TamagraviCareOption("Canned soup", "food/canned_soup.png"),
    TamagraviCareOption("Apple", "food/fruit_apple.png"),
    TamagraviCareOption("Cherry", "food/fruit_cherry.png"),
    TamagraviCareOption("Croissant", "food/pastry_croissant.png"),
    TamagraviCareOption("Pretzel", "food/pastry_pretzel.png"),
    TamagraviCareOption("Matcha cake", "food/cake_matcha.png"),
    TamagraviCareOption("Taro boba", "food/boba_taro.png"),
    TamagraviCareOption("Watermelon", "food/fruit_watermelon.png"),
    TamagraviCareOption("Tomato", "food/vegetable_tomato.png")
)

val tamagraviToyOptions = listOf(
    TamagraviCareOption("Ribbon 1", "items/ribbon_1.png"),
    TamagraviCareOption("Star brooch", "items/star_brooch.png"),
    TamagraviCareOption("Ribbon 5", "items/ribbon_5.png"),
    TamagraviCareOption("Pill box", "items/pill_box.png"),
    TamagraviCareOption("Tiara 2", "items/tiara_2.png"),
    TamagraviCareOption("Rose brooch", "items/rose_brooch.png"),
    TamagraviCareOption("Ribbon 2", "items/ribbon_2.png"),
    TamagraviCareOption("Ribbon 3", "items/ribbon_3.png"),
    TamagraviCareOption("Ribbon 4", "items/ribbon_4.png"),
    TamagraviCareOption("Tiara 1", "items/tiara_1.png"),
    TamagraviCareOption("Tiara 4", "items/tiara_4.png"),
    TamagraviCareOption("Pill 1", "items/pill_1.png")
)

val tamagraviCareActions = listOf(
    TamagraviInteraction.PET,
    TamagraviInteraction.GROOM,
    TamagraviInteraction.BATH,
    TamagraviInteraction.PLAY,
    TamagraviInteraction.READ_STORY
)

private val tamagraviWeeklyFreeCareActions = listOf(
    TamagraviInteraction.PET,
    TamagraviInteraction.GROOM,
    TamagraviInteraction.BATH,
    TamagraviInteraction.PLAY
)

/**
 * This is recomputed on every read, so it changes when the ISO week turns over.
 */
val tamagraviTreats: List<String>
    get() = weeklyTreatOptions().map { it.label }

val tamagraviToys: List<String>
    get() = weeklyToyOptions().map { it.label }

fun weeklyTreatOptions(): List<TamagraviCareOption> =
    rotatingWindow(tamagraviTreatOptions, weeklyRotationSeed(), 6)

fun weeklyToyOptions(): List<TamagraviCareOption> =
    rotatingWindow(tamagraviToyOptions, weeklyRotationSeed() * 2, 5)

fun weeklyPreferredTreat(): TamagraviCareOption =
    weeklyTreatOptions()[floorMod(weeklyRotationSeed(), weeklyTreatOptions().size)]

fun weeklyPreferredToy(): TamagraviCareOption =
    weeklyToyOptions()[floorMod(weeklyRotationSeed() + 1, weeklyToyOptions().size)]

/**
 * READ_STORY is left out, so it is never the free action; the free action repeats every four
 * weeks.
 */
fun weeklyFreeCareAction(): TamagraviInteraction =
    tamagraviWeeklyFreeCareActions[
        floorMod(weeklyRotationSeed(), tamagraviWeeklyFreeCareActions.size)
    ]

private fun <T> rotatingWindow(
    items: List<T>,
    startOffset: Int,
    count: Int
): List<T> {
    // This guard keeps floorMod from dividing by zero.
    if (items.isEmpty()) return emptyList()
    // A count above the list size returns each item once, never a repeat.
    val safeCount = count.coerceAtMost(items.size)
    return List(safeCount) { index ->
        items[floorMod(startOffset + index, items.size)]
    }
}

// Seed that stays the same for a whole ISO week and changes each week.
private fun weeklyRotationSeed(date: LocalDate = LocalDate.now()): Int {
    val weekFields = WeekFields.ISO
    // The week-based year is used, not the calendar year, because late-December days can belong to
    // week 1 of the next year; the calendar year would change the seed mid-week.
    val isoYear = date.get(weekFields.weekBasedYear())
    val isoWeek = date.get(weekFields.weekOfWeekBasedYear())
    // Multiplying by 53 leaves room for the longest ISO year, so no two weeks share a seed and
    // each week's seed is larger than the one before.
    return isoYear * 53 + isoWeek
}

/**
 * Unlike %, the result is always in 0 until divisor, even for a negative value.
 */
private fun floorMod(value: Int, divisor: Int): Int =
    Math.floorMod(value, divisor)
