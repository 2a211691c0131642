package com.obtalix.app.domain.model

/**
 * Pairs a catalog meal with its precomputed normalized name and search text and scores a
 * normalized query against them. The rules are tried in order and the first hit wins: an exact
 * name gives 0, a name prefix gives 1, a later word of the name that starts with the query gives
 * 2, and a hit anywhere in the search text gives 3. For example, "rice" against the name "rice
 * bowl" scores 1.
 */
internal data class MealSuggestionEntry(
    val meal: MealCatalogItem,
    val normalizedName: String,
    val searchableText: String,
) {
    // Lower score means a closer match; null when the query matches nothing.
    fun match(normalizedQuery: String): MealSuggestionMatch? =
        when {
            normalizedName == normalizedQuery -> MealSuggestionMatch(meal, 0)
            normalizedName.startsWith(normalizedQuery) -> MealSuggestionMatch(meal, 1)
            normalizedName.contains(" $normalizedQuery") -> MealSuggestionMatch(meal, 2)
            searchableText.contains(normalizedQuery) -> MealSuggestionMatch(meal, 3)
            else -> null
        }
}
