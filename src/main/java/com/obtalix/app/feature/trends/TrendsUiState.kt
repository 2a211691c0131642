/*
 * Holds the insights the trends screen renders, which default to none.
 */
package com.obtalix.app.feature.trends

import com.obtalix.app.domain.model.TrendInsight

data class TrendsUiState(
    val insights: List<TrendInsight> = emptyList()
)
