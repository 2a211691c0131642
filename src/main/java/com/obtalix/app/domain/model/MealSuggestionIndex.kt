/*
 * Builds a meal suggestion index once and then answers text queries against it. from() drops meals
 * whose normalized names repeat and keeps the first of each. For each remaining meal, it
 * precomputes a normalized name and a space-joined text of name, category, style, context, tags,
 * triggers and ingredients. search() normalizes the query, scores every entry, and returns the
 * best-ranked meals up to the limit.
 */
package com.obtalix.app.domain.model

class MealSuggestionIndex private constructor(
    private val entries: List<MealSuggestionEntry>,
) {
    fun search(
        query: String,
        limit: Int = 6,
    ): List<MealCatalogItem> {
        val normalizedQuery = normalizeFoodName(query)
        // Queries shorter than two characters after normalization give an empty list instead of
        // broad matches.
        if (normalizedQuery.length < 2) return emptyList()

        return entries
            .asSequence()
            .mapNotNull { entry -> entry.match(normalizedQuery) }
            .sortedWith(compareBy<MealSuggestionMatch> { it.score }.thenBy { it.meal.name.lowercase() })
            .take(limit)
            .map { it.meal }
            .toList()
    }

    companion object {
        fun from(mealTemplates: List<MealCatalogItem>): MealSuggestionIndex {
            val seenNames = HashSet<String>()
            val deduped =
                mealTemplates.filter { meal ->
                    seenNames.add(normalizeFoodName(meal.name))
                }

            return MealSuggestionIndex(
                deduped.map { meal ->
                    val normalizedName = normalizeFoodName(meal.name)
                    MealSuggestionEntry(
                        meal = meal,
                        normalizedName = normalizedName,
                        searchableText =
                            buildString {
                                // Each appended part is followed by a space, so separate terms
                                // never run together in the text.
                                append(normalizedName)
                                append(' ')
                                append(normalizeFoodName(meal.category.label))
                                append(' ')
                                append(normalizeFoodName(meal.preparationStyle))
                                append(' ')
                                append(normalizeFoodName(meal.servingContext))
                                append(' ')
                                meal.tags.forEach { tag -> append(normalizeFoodName(tag)).append(' ') }
                                meal.triggerTags.forEach { trigger -> append(normalizeFoodName(trigger)).append(' ') }
                                meal.optionalIngredients.forEach { ingredient -> append(normalizeFoodName(ingredient)).append(' ') }
                                meal.ingredients.forEach { ingredient -> append(normalizeFoodName(ingredient.ingredientName)).append(' ') }
                            },
                    )
                },
            )
        }

        fun empty(): MealSuggestionIndex = MealSuggestionIndex(emptyList())
    }
}
