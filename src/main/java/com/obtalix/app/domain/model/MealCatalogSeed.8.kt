package com.obtalix.app.domain.model

// Meal catalog seed helpers: building summaries, inferring digestive trigger tags,
// title-casing words, and choosing base and dessert ingredients.
private fun buildSummary(
    category: MealCatalogCategory,
    preparationStyle: String,
    triggerTags: List<String>,
): String {
    // Tags arrive sorted, so this lists the first five alphabetically. The fallback text appears
    // only when no tags are passed.
    val triggerText = triggerTags.take(5).joinToString(", ").let {
        if (it.isBlank()) "No major seed trigger tags; personalize from your own logs." else "Watch tags: $it."
    }
    return "${category.label} template. $preparationStyle $triggerText"
}

/**
 * Explicit tags go through the same filter as inferred ones, so an explicit tag not in
 * mealDigestiveTriggerTags is dropped, and a repeat of an inferred tag appears once.
 */
private fun inferTriggerTags(
    name: String,
    ingredients: List<String>,
    explicitTags: List<String>,
): List<String> {
    // Needles are lowercase, so the joined name and ingredients are lowercased before matching.
    // Joining means a name word can set a tag no ingredient carries.
    val combined = (ingredients + name).joinToString(" ").lowercase()
    return buildList {
        addAll(explicitTags)
        fun addIf(vararg needles: String, tag: String) {
            if (combined.hasAny(*needles)) add(tag)
        }
        addIf("milk", "cheese", "cream", "butter", "yogurt", "sour cream", "custard", "alfredo", "queso", tag = "dairy")
        addIf("cream", "alfredo", "bisque", "chowder", "cream soup", "cream sauce", tag = "cream_based")
        addIf("cheese", "queso", "mozzarella", "cheddar", "parmesan", "provolone", "swiss", "feta", "gouda", tag = "cheese_heavy")
        addIf("wheat", "bread", "bun", "roll", "tortilla", "flour", "pasta", "spaghetti", "noodle", "crouton", "cracker", "biscuit", "bagel", "croissant", "panko", "wonton", "dumpling", "muffin", "cake", "cookie", "pie crust", tag = "gluten")
        addIf("egg", "eggs", "omelet", "omelette", "mayonnaise", "mayo", "custard", tag = "egg")
        addIf("soy sauce", "teriyaki", "tofu", "miso", "soy", "edamame", "sofritas", tag = "soy")
        addIf("walnut", "pecan", "almond", "pine nut", tag = "nuts")
        addIf("peanut", "peanut butter", tag = "peanuts")
        addIf("shrimp", "crab", "lobster", "clam", "shellfish", tag = "shellfish")
        addIf("fish", "salmon", "tuna", "cod", "eel", "anchovy", tag = "fish")
        addIf("beef", "steak", "burger", "meatball", "roast beef", "corned beef", "brisket", tag = "red_meat")
        addIf("pork", "bacon", "ham", "sausage", "pepperoni", "salami", "prosciutto", "bratwurst", "hot dog", "rib", tag = "pork")
        addIf("bacon", "ham", "sausage", "pepperoni", "salami", "hot dog", "bratwurst", "corned beef", tag = "processed_meat")
        addIf("fried", "crispy", "breaded", "tempura", "fries", "rings", "tenders", "nuggets", "chips", "chimichanga", "rangoon", "katsu", "crispers", tag = "fried")
        addIf("fried", "crispy", "breaded", "tempura", "fries", "rings", "tenders", "nuggets", "chips", "chimichanga", "rangoon", "katsu", "crispers", tag = "greasy")
        addIf("fried", "butter", "cream", "cheese", "bacon", "sausage", "ranch", "mayo", "mayonnaise", "custard", "ice cream", "ribeye", tag = "high_fat")
        addIf("spicy", "buffalo", "jalapeno", "chili", "chile", "hot sauce", "cajun", "chipotle", "pepper jack", "gochujang", tag = "spicy")
        addIf("tomato", "marinara", "salsa", "pizza sauce", "red sauce", "ketchup", tag = "acidic")
        addIf("tomato", "marinara", "salsa", "pizza sauce", "red sauce", "ketchup", tag = "tomato_based")
        addIf("garlic", tag = "garlic")
        addIf("onion", "onions", "onion rings", "green onion", tag = "onion")
        addIf("beans", "bean", "lentil", "chickpeas", "hummus", "refried", tag = "beans")
        addIf("broccoli", "cabbage", "cauliflower", "brussels", "coleslaw", "kale", tag = "cruciferous")
        addIf("soda", "cola", "carbonated", "sparkling", "limeade", tag = "carbonated")
        addIf("coffee", "espresso", "frappuccino", "mocha", "tea", tag = "caffeine")
        addIf("sugar", "syrup", "honey", "glaze", "sweet", "dessert", "cake", "cookie", "brownie", "donut", "shake", "frosty", "blizzard", "frappuccino", "orange sauce", "bbq sauce", "teriyaki", tag = "high_sugar")
        addIf("sugar", "syrup", "honey", "glaze", "sweet", "dessert", "cake", "cookie", "brownie", "donut", "shake", "frosty", "blizzard", "frappuccino", "orange sauce", "bbq sauce", "teriyaki", tag = "sucrose")
        addIf("sugar-free", "diet soda", "artificial sweetener", tag = "artificial_sweetener")
        addIf("raw", "lettuce", "spring mix", "cucumber", "salad", "spinach", tag = "raw_vegetables")
        addIf("beans", "lentil", "quinoa", "oats", "popcorn", "raw broccoli", "whole wheat", tag = "high_fiber")
        addIf("sauerkraut", "kimchi", "miso", "pickle", "pickled", tag = "fermented")
        addIf("vinegar", "vinaigrette", "pickle", "pickled", "mustard", tag = "vinegar")
        addIf("wine", "vodka", "marsala", "beer", tag = "alcohol_based_sauce")
    }
        .filter { it in mealDigestiveTriggerTags }
        .distinct()
        .sorted()
}

private fun String.hasAny(vararg needles: String): Boolean {
    // This is a plain substring test: "rib" also matches "ribeye", and "cream" matches "ice
    // cream".
    return needles.any { this.contains(it) }
}

private fun String.titleWord(): String {
    // Hyphens and slashes become spaces: "stir-fry/wok" gives "Stir Fry Wok". Only each word's
    // first character changes; the rest keeps its case.
    return split(" ", "-", "/")
        .filter { it.isNotBlank() }
        .joinToString(" ") { word -> word.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase() else char.toString() } }
}

private fun formatBase(format: String): String {
    // Any format not listed, including an empty one, gets "rice" as its base.
    return when (format) {
        "taco" -> "corn tortilla"
        "quesadilla" -> "flour tortilla"
        "burrito" -> "flour tortilla"
        "nachos" -> "tortilla chips"
        "enchilada" -> "corn tortillas"
        else -> "rice"
    }
}

private fun dessertIngredients(dessert: String, flavor: String): List<String> {
    val base = when (dessert) {
        "donut" -> listOf("wheat flour", "sugar", "frying oil", "glaze")
        "milkshake" -> listOf("milk", "cream", "sugar")
        "ice cream" -> listOf("milk", "cream", "sugar")
        "pie" -> listOf("pie crust", "sugar", "butter")
        else -> listOf("wheat flour", "sugar", "egg", "butter")
    }
    // A flavor not listed becomes the ingredient as written, so "vanilla" adds "vanilla".
    val flavorIngredient = when (flavor) {
        "chocolate" -> "cocoa"
        "peanut butter" -> "peanut butter"
        "pumpkin spice" -> "pumpkin puree"
        "lemon" -> "lemon juice"
        else -> flavor
    }
    // The result is the base list plus one flavor ingredient: four items for a milkshake, five for
    // the default cake-style base.
    return base + flavorIngredient
}
