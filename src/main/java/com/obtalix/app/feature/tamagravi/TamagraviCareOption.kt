/*
 * Pairs a display label with the path of its asset.
 */
package com.obtalix.app.feature.tamagravi

data class TamagraviCareOption(
    val label: String,
    val assetPath: String
)
