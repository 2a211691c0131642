/*
 * Copies recipes field for field between the stored entity and the domain model, in both
 * directions. A recipe keeps its id and timestamps across a round trip. Neither direction sets
 * createdAt or updatedAt, so callers must set them.
 */
package com.obtalix.app.data.mapper

import com.obtalix.app.data.local.entity.RecipeEntity
import com.obtalix.app.domain.model.Recipe

fun RecipeEntity.asDomain(): Recipe = Recipe(
    id = id,
    name = name,
    ingredients = ingredients,
    preparationMethod = preparationMethod,
    tags = tags,
    photoUri = photoUri,
    instructions = instructions,
    createdAt = createdAt,
    updatedAt = updatedAt
)

fun Recipe.asEntity(): RecipeEntity = RecipeEntity(
    id = id,
    name = name,
    ingredients = ingredients,
    preparationMethod = preparationMethod,
    tags = tags,
    photoUri = photoUri,
    instructions = instructions,
    createdAt = createdAt,
    updatedAt = updatedAt
)
