/*
 * Builds the INSERT OR REPLACE statement for meal template ingredient rows. It then binds an
 * entity's four fields, as text, to the placeholders.
 */
package com.obtalix.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.data.local.entity.FoodMealTemplateIngredientEntity

internal class FoodMealTemplateIngredientInsertAdapter : EntityInsertAdapter<FoodMealTemplateIngredientEntity>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `food_meal_template_ingredients` " +
            "(`id`,`mealTemplateId`,`ingredientName`,`amountNote`) VALUES (?,?,?,?)"

    /**
     * Placeholder indexes start at 1 and must follow the column order listed in createQuery.
     */
    override fun bind(statement: SQLiteStatement, entity: FoodMealTemplateIngredientEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.mealTemplateId)
        statement.bindText(3, entity.ingredientName)
        statement.bindText(4, entity.amountNote)
    }
}
