/*
 * Converts food catalog data between local storage entities and domain models in both directions.
 * Ingredients load through FoodIngredientWithRules, which carries condition rules as a separate
 * list, and meals load through FoodMealTemplateWithIngredients, which carries ingredient join
 * rows. Saving splits each of these back apart: asEntity produces only the parent row, so rules
 * and meal ingredient rows must be built and written separately. Going to an entity always
 * recomputes normalizedName from name, and going back to the domain drops it. Overrides and custom
 * triggers are copied field for field.
 */
package com.obtalix.app.data.mapper

import com.obtalix.app.data.local.entity.CustomFoodTriggerEntity
import com.obtalix.app.data.local.entity.FoodConditionRuleEntity
import com.obtalix.app.data.local.entity.FoodExperienceOverrideEntity
import com.obtalix.app.data.local.entity.FoodIngredientEntity
import com.obtalix.app.data.local.entity.FoodIngredientWithRules
import com.obtalix.app.data.local.entity.FoodMealTemplateEntity
import com.obtalix.app.data.local.entity.FoodMealTemplateIngredientEntity
import com.obtalix.app.data.local.entity.FoodMealTemplateWithIngredients
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.FoodExperienceOverride
import com.obtalix.app.domain.model.IngredientCatalogItem
import com.obtalix.app.domain.model.IngredientConditionGuidance
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.catalogId
import com.obtalix.app.domain.model.normalizeFoodName

/**
 * Each attached rule becomes one guidance entry, so the guidance order follows the order of the
 * rules list.
 */
fun FoodIngredientWithRules.asDomain(): IngredientCatalogItem = ingredient.asDomain(
    rules.map { it.asDomain() }
)

/**
 * guidance defaults to empty, so calling this on a bare entity gives an item with no guidance
 * rather than failing.
 */
fun FoodIngredientEntity.asDomain(guidance: List<IngredientConditionGuidance> = emptyList()) = IngredientCatalogItem(
    id = id,
    name = name,
    foodGroup = foodGroup,
    giImpact = giImpact,
    dietaryProperties = dietaryProperties,
    flags = flags,
    summary = summary,
    guidance = guidance,
    isCustom = isCustom
)

/**
 * Guidance is not part of this entity. Callers must write it separately, with
 * IngredientConditionGuidance.asEntity and this item's id. normalizedName is derived on every
 * conversion, so it keeps up with a renamed item.
 */
fun IngredientCatalogItem.asEntity() = FoodIngredientEntity(
    id = id,
    name = name,
    normalizedName = normalizeFoodName(name),
    foodGroup = foodGroup,
    giImpact = giImpact,
    dietaryProperties = dietaryProperties,
    flags = flags,
    summary = summary,
    isCustom = isCustom
)

/**
 * The rule's own id and ingredientId are dropped. The link back to the ingredient exists only
 * through the enclosing FoodIngredientWithRules.
 */
fun FoodConditionRuleEntity.asDomain() = IngredientConditionGuidance(
    condition = condition,
    safetyLevel = safetyLevel,
    explanation = explanation,
    safeAlternatives = safeAlternatives,
    safeWith = safeWith,
    cautionWith = cautionWith,
    smallAmountNote = smallAmountNote,
    largeAmountNote = largeAmountNote,
    sourceRefs = sourceRefs
)

/**
 * Rule ids join the ingredient id and the lowercased condition name, so "oat" with
 * CELIAC_DISEASE gives "oat-celiac_disease". That allows one rule per ingredient and condition; a
 * second guidance entry for the same condition yields the same id.
 */
fun IngredientConditionGuidance.asEntity(ingredientId: String) = FoodConditionRuleEntity(
    id = "$ingredientId-${condition.name.lowercase()}",
    ingredientId = ingredientId,
    condition = condition,
    safetyLevel = safetyLevel,
    explanation = explanation,
    safeAlternatives = safeAlternatives,
    safeWith = safeWith,
    cautionWith = cautionWith,
    smallAmountNote = smallAmountNote,
    largeAmountNote = largeAmountNote,
    sourceRefs = sourceRefs
)

/**
 * Join-row ids and mealTemplateId are dropped here, and the row order from the query becomes the
 * domain ingredient order.
 */
fun FoodMealTemplateWithIngredients.asDomain() = MealCatalogItem(
    id = meal.id,
    name = meal.name,
    category = meal.category,
    summary = meal.summary,
    ingredients = ingredients.map {
        MealCatalogIngredient(ingredientName = it.ingredientName, amountNote = it.amountNote)
    },
    optionalIngredients = meal.optionalIngredients,
    preparationStyle = meal.preparationStyle,
    servingContext = meal.servingContext,
    triggerTags = meal.triggerTags,
    substitutionNotes = meal.substitutionNotes,
    sourceKind = meal.sourceKind,
    sourceQuality = meal.sourceQuality,
    tags = meal.tags,
    isCustom = meal.isCustom
)

/**
 * The ingredient list is not stored in this entity. ingredientEntities builds the matching join
 * rows, and both must be saved for the meal to load back complete.
 */
fun MealCatalogItem.asEntity() = FoodMealTemplateEntity(
    id = id,
    name = name,
    normalizedName = normalizeFoodName(name),
    category = category,
    summary = summary,
    optionalIngredients = optionalIngredients,
    preparationStyle = preparationStyle,
    servingContext = servingContext,
    triggerTags = triggerTags,
    substitutionNotes = substitutionNotes,
    sourceKind = sourceKind,
    sourceQuality = sourceQuality,
    tags = tags,
    isCustom = isCustom
)

/**
 * Each row id joins the meal id, the list position and catalogId of the ingredient name. For
 * example, meal "m1" with its third ingredient gives "m1-2-" followed by that catalog id. The
 * index keeps ids distinct even when the same ingredient name appears twice, and it ties each id
 * to the order the ingredients are listed in.
 */
fun MealCatalogItem.ingredientEntities() = ingredients.mapIndexed { index, ingredient ->
    FoodMealTemplateIngredientEntity(
        id = "$id-$index-${catalogId("ingredient", ingredient.ingredientName)}",
        mealTemplateId = id,
        ingredientName = ingredient.ingredientName,
        amountNote = ingredient.amountNote
    )
}

/**
 * id and updatedAt are copied as stored, and no timestamp is refreshed during mapping.
 */
fun FoodExperienceOverrideEntity.asDomain() = FoodExperienceOverride(
    id = id,
    ingredientName = ingredientName,
    condition = condition,
    safetyLevel = safetyLevel,
    note = note,
    updatedAt = updatedAt
)

fun FoodExperienceOverride.asEntity() = FoodExperienceOverrideEntity(
    id = id,
    ingredientName = ingredientName,
    condition = condition,
    safetyLevel = safetyLevel,
    note = note,
    updatedAt = updatedAt
)

/**
 * createdAt passes through unchanged, so the caller decides when a trigger counts as created.
 */
fun CustomFoodTriggerEntity.asDomain() = CustomFoodTrigger(
    id = id,
    name = name,
    condition = condition,
    reactionNote = reactionNote,
    createdAt = createdAt
)

fun CustomFoodTrigger.asEntity() = CustomFoodTriggerEntity(
    id = id,
    name = name,
    condition = condition,
    reactionNote = reactionNote,
    createdAt = createdAt
)
