/*
 * Pairs a resource title and its source name with a URL string.
 */
package com.obtalix.app.domain.model

data class EducationResourceLink(
    val title: String,
    val sourceName: String,
    val url: String
)
