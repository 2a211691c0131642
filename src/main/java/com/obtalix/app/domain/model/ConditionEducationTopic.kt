/*
 * One education topic: its display text, matched condition names and resource links.
 */
package com.obtalix.app.domain.model

data class ConditionEducationTopic(
    val id: String,
    val title: String,
    val plainLanguageSummary: String,
    val matchingConditionNames: Set<String>,
    val resources: List<EducationResourceLink>,
)
