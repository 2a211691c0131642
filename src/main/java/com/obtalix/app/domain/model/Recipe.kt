/*
 * Holds one recipe as an immutable value, with defaults for every field except name.
 */
package com.obtalix.app.domain.model

import java.time.Instant

/**
 * An omitted updatedAt takes the createdAt value, so a new recipe starts with both timestamps
 * equal.
 */
data class Recipe(
    val id: Long = 0,
    val name: String,
    val ingredients: List<String> = emptyList(),
    val preparationMethod: String = "",
    val tags: List<String> = emptyList(),
    val photoUri: String = "",
    val instructions: String = "",
    val createdAt: Instant = Instant.now(),
    val updatedAt: Instant = createdAt
)
