/*
 * Carries one trend finding as title, detail and confidence-label text.
 */
package com.obtalix.app.domain.model

data class TrendInsight(
    val title: String,
    val detail: String,
    val confidenceLabel: String,
)
