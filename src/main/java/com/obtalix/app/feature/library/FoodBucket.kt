/*
 * Three food buckets, each with a display label; Curious displays as "Still Learning".
 */
package com.obtalix.app.feature.library

enum class FoodBucket(val label: String) {
    Safe("Safe"),
    Careful("Careful"),
    Curious("Still Learning")
}
