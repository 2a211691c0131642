/*
 * Stores one ingredient line of a meal template, linked to its template only by mealTemplateId
 * matching that template's id.
 */
package com.obtalix.app.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The mealTemplateId index is not unique, so one template can own many ingredient rows.
 */
@Entity(
    tableName = "food_meal_template_ingredient",
    indices = [Index(value = ["mealTemplateId"])]
)
data class FoodMealTemplateIngredientEntity(
    @PrimaryKey val id: String,
    val mealTemplateId: String,
    val ingredientName: String,
    val amountNote: String
)
