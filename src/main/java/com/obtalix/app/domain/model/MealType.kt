/*
 * Lists the meal kinds, each with a label equal to its name.
 */
package com.obtalix.app.domain.model

enum class MealType(val label: String) {
    Breakfast("Breakfast"),
    Lunch("Lunch"),
    Dinner("Dinner"),
    Snack("Snack"),
    Drink("Drink"),
}
