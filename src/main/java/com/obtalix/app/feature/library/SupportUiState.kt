/*
 * Holds the support topics, which default to an empty list.
 */
package com.obtalix.app.feature.library

import com.obtalix.app.domain.model.ConditionEducationTopic

data class SupportUiState(
    val topics: List<ConditionEducationTopic> = emptyList()
)
