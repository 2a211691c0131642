/*
 * Carries a report's title, its text lines and photo URI strings, and a flag saying whether photos
 * are included.
 */
package com.obtalix.app.data.export

data class PrintableReport(
    val title: String,
    val lines: List<String>,
    val photoUris: List<String>,
    val includePhotos: Boolean,
)
