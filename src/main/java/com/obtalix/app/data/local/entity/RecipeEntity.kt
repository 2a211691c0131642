package com.obtalix.app.data.local.entity

import java.time.Instant

/**
 * 菜谱实体
 */
data class RecipeEntity(
    val id: Long = 0,
    val name: String,
    val ingredients: List<String>,
    val preparationMethod: String,
    val tags: List<String>,
    val photoUri: String,
    val instructions: String,
    val createdAt: Instant,
    val updatedAt: Instant
)
