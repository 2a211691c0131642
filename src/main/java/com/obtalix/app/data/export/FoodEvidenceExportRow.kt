/*
 * Holds one exported food row: the two counts are integers, and every other field is already text.
 */
package com.obtalix.app.data.export

data class FoodEvidenceExportRow(
    val foodName: String,
    val riskCategory: String,
    val eatenCount: Int,
    val linkedReactionCount: Int,
    val topFlags: String,
    val lastEatenAt: String,
)
