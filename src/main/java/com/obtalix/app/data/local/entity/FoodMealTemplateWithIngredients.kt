/*
 * Room loads a meal template together with every ingredient row whose mealTemplateId equals the
 * template's id; a template without ingredients gets an empty list.
 */
package com.obtalix.app.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class FoodMealTemplateWithIngredients(
    @Embedded val meal: FoodMealTemplateEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "mealTemplateId"
        )
    val ingredients: List<FoodMealTemplateIngredientEntity>
)
