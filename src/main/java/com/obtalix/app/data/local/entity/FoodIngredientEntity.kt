/*
 * Holds one ingredient with its names, food group, GI impact, summary, custom marker and tag sets.
 */
package com.obtalix.app.data.local.entity

import com.obtalix.app.domain.model.DietaryProperty
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.GiImpact
import com.obtalix.app.domain.model.IngredientFlag

/**
 * As sets, each dietary property or flag appears at most once.
 */
data class FoodIngredientEntity(
    val id: String,
    val name: String,
    val normalizedName: String,
    val foodGroup: FoodGroup,
    val giImpact: GiImpact,
    val dietaryProperties: Set<DietaryProperty>,
    val flags: Set<IngredientFlag>,
    val summary: String,
    val isCustom: Boolean,
)
