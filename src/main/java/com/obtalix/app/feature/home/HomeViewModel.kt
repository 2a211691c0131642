package com.obtalix.app.feature.home

/**
 * 8 and up gives ":)", 5 to 7 gives ":|", anything lower gives "<3".
 */
private fun moodEmoji(rating: Int): String {
    return when {
        rating >= 8 -> ":)"
        rating >= 5 -> ":|"
        else -> "<3"
    }
}
