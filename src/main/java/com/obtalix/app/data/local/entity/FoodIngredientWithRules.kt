/*
 * Groups one ingredient with its list of condition rule entities.
 */
package com.obtalix.app.data.local.entity

data class FoodIngredientWithRules(
    val ingredient: FoodIngredientEntity,
    val rules: List<FoodConditionRuleEntity>,
)
