package com.obtalix.app.domain.model

class MealSuggestionIndex private constructor(
    private val entries: List<MealSuggestionEntry>,
) {
    fun search(
        query: String,
        limit: Int = 6,
    ): List<MealCatalogItem> {
        val normalizedQuery = query.normalizeFoodName()
        // Queries shorter than two characters after normalizing always return an empty list.
        if (normalizedQuery.length < 2) return emptyList()

        // Equal scores sort by lowercased name, so results are stable; limit applies after
        // sorting.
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
            // Keeps the first template for each normalized name; later duplicates are dropped, so
            // input order decides which survives.
            val deduped =
                mealTemplates.filter { meal ->
                    seenNames.add(meal.name.normalizeFoodName())
                }

            return MealSuggestionIndex(
                deduped.map { meal ->
                    val normalizedName = meal.name.normalizeFoodName()
                    MealSuggestionEntry(
                        meal = meal,
                        normalizedName = normalizedName,
                        searchableText =
                            buildString {
                                // Fields are joined with spaces and normalized like the query, so
                                // one contains() check covers them all; a trailing space remains.
                                append(normalizedName)
                                append(' ')
                                append(meal.category.label.normalizeFoodName())
                                append(' ')
                                append(meal.preparationStyle.normalizeFoodName())
                                append(' ')
                                append(meal.servingContext.normalizeFoodName())
                                append(' ')
                                meal.tags.forEach { tag -> append(tag.normalizeFoodName()).append(' ') }
                                meal.triggerTags.forEach { trigger -> append(trigger.normalizeFoodName()).append(' ') }
                                meal.optionalIngredients.forEach { ingredient -> append(ingredient.normalizeFoodName()).append(' ') }
                                meal.ingredients.forEach { ingredient -> append(ingredient.ingredientName.normalizeFoodName()).append(' ') }
                            },
                    )
                },
            )
        }

        fun empty(): MealSuggestionIndex = MealSuggestionIndex(emptyList())
    }
}
