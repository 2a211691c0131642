package com.obtalix.app.domain.usecase

/**
 * This class is private, so only this file can create or read it.
 */
private data class FoodPattern(
    val name: String,
    val totalCount: Int,
    val signalCount: Int
)
