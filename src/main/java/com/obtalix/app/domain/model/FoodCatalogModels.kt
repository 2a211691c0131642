/*
 * Maps free-text condition names and ingredient names onto catalog data and turns a meal's
 * ingredients into a ranked safety review. Condition names pass through a first-match keyword
 * table that yields DigestiveCondition values. Ingredient names are normalized by
 * normalizeFoodName, which also feeds catalogId slugs and overrideKey lookups, so changing it
 * changes all three together. buildMealSafetyReview resolves each ingredient against the catalog
 * and ranks the user's overrides above the guide's per-condition guidance. It then folds the
 * non-friendly results into one MealSafetyReview.
 */
package com.obtalix.app.domain.model

/**
 * Tag keys in lower snake case; as a Set, lookups are exact and case-sensitive, so a tag must
 * match one of these strings character for character.
 */
internal val mealDigestiveTriggerTags = setOf(
    "dairy",
    "gluten",
    "egg",
    "soy",
    "nuts",
    "peanuts",
    "shellfish",
    "fish",
    "red_meat",
    "pork",
    "fried",
    "high_fat",
    "spicy",
    "acidic",
    "tomato_based",
    "garlic",
    "onion",
    "beans",
    "cruciferous",
    "carbonated",
    "caffeine",
    "high_sugar",
    "sucrose",
    "artificial_sweetener",
    "high_fiber",
    "cream_based",
    "cheese_heavy",
    "processed_meat",
    "greasy",
    "raw_vegetables",
    "fermented",
    "vinegar",
    "alcohol_based_sauce",
)

/**
 * Each name yields at most one condition, and names that match no keyword are dropped; distinct
 * keeps the first occurrence, so ["IBS", "irritable bowel syndrome", "GERD"] gives [IBS, GERD].
 */
fun supportedDigestiveConditionsFor(conditionNames: List<String>): List<DigestiveCondition> =
    conditionNames.flatMap(::digestiveConditionAliases).distinct()

private fun digestiveConditionAliases(raw: String): List<DigestiveCondition> {
    // Drops case, spaces and punctuation, so "Crohn's Disease" becomes "crohnsdisease" and "Type 2
    // Diabetes" becomes "type2diabetes", matching the joined-up keywords below.
    val normalized = raw.lowercase().filter { it.isLetterOrDigit() }
    return buildList {
        // The when takes only the first branch that matches, so order decides ties: "Microscopic
        // colitis" hits MICROSCOPIC_COLITIS before the later colitis branch can turn it into IBD,
        // and "dairy allergy" maps to LACTOSE_INTOLERANCE, not FOOD_ALLERGY.
        when {
            normalized.contains("csid") || normalized.contains("sucrase") || normalized.contains("isomaltase") ->
                add(DigestiveCondition.CSID)
            normalized.contains("fructose") -> add(DigestiveCondition.FRUCTOSE_MALABSORPTION)
            normalized.contains("lactose") || normalized.contains("dairy") ->
                add(DigestiveCondition.LACTOSE_INTOLERANCE)
            // "ibs" must equal the whole name rather than be contained, so a longer word holding
            // those letters does not count; the spelled-out phrase is matched by containment.
            normalized.contains("irritablebowelsyndrome") || normalized == "ibs" ->
                add(DigestiveCondition.IBS)
            normalized.contains("inflammatoryboweldisease") || normalized == "ibd" ->
                add(DigestiveCondition.IBD)
            normalized.contains("microscopic") -> add(DigestiveCondition.MICROSCOPIC_COLITIS)
            normalized.contains("crohn") || normalized.contains("ulcerative") || normalized.contains("colitis") ->
                add(DigestiveCondition.IBD)
            normalized.contains("celiac") || normalized.contains("coeliac") -> add(DigestiveCondition.CELIAC_DISEASE)
            normalized.contains("type1diabetes") ||
                normalized.contains("type2diabetes") ||
                normalized.contains("diabetes") -> add(DigestiveCondition.DIABETES)
            normalized.contains("sibo") ||
                normalized.contains("smallintestinalbacterialovergrowth") -> add(DigestiveCondition.SIBO)
            normalized.contains("fodmap") -> add(DigestiveCondition.FODMAP_SENSITIVITY)
            normalized.contains("gerd") || normalized.contains("reflux") -> add(DigestiveCondition.GERD)
            normalized.contains("gastroparesis") -> add(DigestiveCondition.GASTROPARESIS)
            normalized.contains("bile") || normalized.contains("gallbladder") ->
                add(DigestiveCondition.BILE_ACID_MALABSORPTION)
            normalized.contains("pancreatic") || normalized.contains("pancreas") ->
                add(DigestiveCondition.PANCREATIC_INSUFFICIENCY)
            normalized.contains("constipation") -> add(DigestiveCondition.CHRONIC_CONSTIPATION)
            normalized.contains("diarrhea") || normalized.contains("diarrhoea") ->
                add(DigestiveCondition.CHRONIC_DIARRHEA)
            normalized.contains("diverticulitis") -> add(DigestiveCondition.DIVERTICULITIS)
            normalized.contains("allergy") -> add(DigestiveCondition.FOOD_ALLERGY)
            normalized.contains("histamine") -> add(DigestiveCondition.HISTAMINE_INTOLERANCE)
            // A name that matches no branch leaves the list empty.
            normalized.contains("other") || normalized.contains("learning") -> add(DigestiveCondition.OTHER)
        }
    }
}

/**
 * Trims, lowercases and collapses each whitespace run to one space: "  Greek\tYogurt " gives
 * "greek yogurt". Inner punctuation is kept.
 */
fun normalizeFoodName(value: String): String = value.trim().lowercase().replace(Regex("\\s+"), " ")

fun catalogId(prefix: String, name: String): String {
    // Example: prefix "ing" with "Greek Yogurt (plain)" gives "ing-greek-yogurt-plain". Letters
    // and digits of any script are kept. A name with no letters or digits becomes "ing-item", so
    // such names share one id.
    val slug =
        normalizeFoodName(name)
            .replace(Regex("[^\\p{L}\\p{N}]+"), "-")
            .trim('-')
            .ifBlank { "item" }
    return "$prefix-$slug"
}

/**
 * Builds a new index from the templates on every call and passes query and limit straight through;
 * six results unless the caller sets limit.
 */
fun findMealSuggestions(
    query: String,
    mealTemplates: List<MealCatalogItem>,
    limit: Int = 6,
): List<MealCatalogItem> = MealSuggestionIndex.from(mealTemplates).search(query, limit)

fun buildMealSafetyReview(
    ingredientNames: List<String>,
    selectedConditions: List<DigestiveCondition>,
    catalog: FoodCatalogSnapshot,
): MealSafetyReview {
    // With no ingredients or no conditions there is nothing to assess, so the default review is
    // returned.
    if (ingredientNames.isEmpty() || selectedConditions.isEmpty()) {
        return MealSafetyReview()
    }
    // The guide's own items come before the user's custom ones, which carry no rules, so a custom
    // name never hides a guide item's aliases or matches.
    val guideFirst = catalog.ingredients.sortedBy { it.isCustom }
    // Maps each alias to its item: the full normalized name plus each piece split at "/", "(", ")"
    // or "," that is longer than two characters after normalizing. "Milk (whole)" yields "milk
    // (whole)", "milk" and "whole". distinctBy keeps the first pair per alias, which by the
    // ordering above is a guide item.
    val ingredientsByName =
        guideFirst
            .flatMap { item ->
                val aliases = buildList {
                    add(normalizeFoodName(item.name))
                    addAll(
                        item.name
                            .split("/", "(", ")", ",")
                            .map(::normalizeFoodName)
                            .filter { it.length > 2 },
                    )
                }
                aliases.map { it to item }
            }
            .distinctBy { it.first }
            .toMap()
    // associateBy keeps the last override for a repeated key, so with two overrides for the same
    // name and condition the later one in the list wins.
    val overrides =
        catalog.overrides.associateBy { override ->
            overrideKey(override.ingredientName, override.condition)
        }
    val resolvedSelections =
        ingredientNames.mapNotNull { rawName ->
            val normalized = normalizeFoodName(rawName)
            // Blank or whitespace-only entries are dropped before matching.
            if (normalized.isBlank()) {
                null
            } else {
                // A custom item found by exact name is discarded here, so custom items are reached
                // only through the fuzzy search below.
                val exact = ingredientsByName[normalized]?.takeUnless { it.isCustom }
                // The fuzzy fallback accepts containment in either direction and takes the first
                // catalog item in order, guide items first; a custom item with the same name is last.
                val matched = exact ?: guideFirst.firstOrNull { item ->
                    val candidate = normalizeFoodName(item.name)
                    candidate.contains(normalized) || normalized.contains(candidate)
                }
                // The user's trimmed text is kept as the label, with null when nothing matched;
                // that label drives the override lookup and the UNKNOWN entry.
                rawName.trim() to matched
            }
        }

    // One candidate per ingredient and condition pair, with null results dropped. Entries for the
    // same normalized name and condition then collapse to the first, and the rest are sorted by
    // descending level priority, then by name ignoring case.
    val referencedSuggestions =
        resolvedSelections.flatMap { (ingredientLabel, item) -> selectedConditions.mapNotNull { condition ->
            val staticAssessment = item?.guidance?.firstOrNull { it.condition == condition }
            // The user's own wording is tried first, then the catalog item's name, so an override
            // saved under either spelling applies.
            val personalOverride =
                overrides[overrideKey(ingredientLabel, condition)]
                    ?: item?.let { overrides[overrideKey(it.name, condition)] }

            when {
                // An override outranks the guide: its level replaces the static one even when the
                // guide rates the item worse.
                personalOverride != null -> {
                    val suggestion =
                        FoodSafetySuggestion(
                            ingredientName = ingredientLabel,
                            condition = condition,
                            safetyLevel = personalOverride.safetyLevel,
                            explanation = personalOverride.note.ifBlank {
                                "Your personal note is guiding this item."
                            },
                            isPersonalOverride = true,
                        )
                    // An override marked FRIENDLY suppresses the entry altogether, and the guide's
                    // rating for that pair is then not shown.
                    suggestion.takeUnless { it.safetyLevel == FoodSafetyLevel.FRIENDLY }
                }

                // staticAssessment is non-null only when item is, so item!! holds here; the entry
                // is labelled with the catalog name rather than what the user typed.
                staticAssessment != null && staticAssessment.safetyLevel != FoodSafetyLevel.FRIENDLY ->
                    FoodSafetySuggestion(
                        ingredientName = item!!.name,
                        condition = condition,
                        safetyLevel = staticAssessment.safetyLevel,
                        explanation = staticAssessment.explanation,
                        safeAlternatives = staticAssessment.safeAlternatives,
                        safeWith = staticAssessment.safeWith,
                        cautionWith = staticAssessment.cautionWith,
                        smallAmountNote = staticAssessment.smallAmountNote,
                        largeAmountNote = staticAssessment.largeAmountNote,
                        sourceRefs = staticAssessment.sourceRefs,
                    )

                // Reached only for text that matched no catalog item and had no override, which is
                // reported as UNKNOWN for each selected condition; a matched item with no
                // non-friendly guidance falls to the else branch and is not listed.
                item == null ->
                    FoodSafetySuggestion(
                        ingredientName = ingredientLabel,
                        condition = condition,
                        safetyLevel = FoodSafetyLevel.UNKNOWN,
                        explanation =
                            "This ingredient is not in the guide yet. Save it anyway if it matters to your real life.",
                        smallAmountNote =
                            "Start with your own usual comfortable amount, if you already know one.",
                        largeAmountNote =
                            "Large portions are still personal data until you have logs to compare.",
                    )

                else -> null
            }
        } }
        .distinctBy { suggestion ->
            "${normalizeFoodName(suggestion.ingredientName)}|${suggestion.condition}"
        }
        .sortedWith(
            compareByDescending<FoodSafetySuggestion> { it.safetyLevel.priority }
                .thenBy { it.ingredientName.lowercase() },
        )

    // The highest-priority level sets the overall level; with no entries left, for example when
    // every pair is friendly or overridden to FRIENDLY, the meal counts as FRIENDLY.
    val highestRisk = referencedSuggestions.maxByOrNull { it.safetyLevel.priority }?.safetyLevel
        ?: FoodSafetyLevel.FRIENDLY

    // The three lists are gathered from the already sorted suggestions, so entries from the
    // riskiest ones come first; each is deduplicated ignoring case, keeping the first spelling,
    // and capped at eight.
    return MealSafetyReview(
        overallLevel = highestRisk,
        suggestions = referencedSuggestions,
        alternatives =
            referencedSuggestions
                .flatMap { it.safeAlternatives }
                .distinctBy { it.lowercase() }
                .take(8),
        safeWith =
            referencedSuggestions
                .flatMap { it.safeWith }
                .distinctBy { it.lowercase() }
                .take(8),
        cautionWith =
            referencedSuggestions
                .flatMap { it.cautionWith }
                .distinctBy { it.lowercase() }
                .take(8),
    )
}

/**
 * The key joins the normalized name with the enum constant name, so names that differ only in case
 * or spacing find the same override.
 */
fun overrideKey(
    ingredientName: String,
    condition: DigestiveCondition,
): String = "${normalizeFoodName(ingredientName)}|${condition.name}"
