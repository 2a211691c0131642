package com.obtalix.app.domain.model

/**
 * Builds this category's entries in a fixed order: 12 rolls, then 12 other dishes, then 20
 * generated bowls, for 44 items in all.
 */
private fun sushiAndJapaneseMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.SUSHI_JAPANESE
    // Each pair is a roll name and its own fillings. The map step appends "soy sauce" to every
    // list, so soy sauce is always the last ingredient and is never listed in a pair. Every roll
    // shares the same substitutes, note, source and keywords.
    val rolls = listOf(
        "California roll" to listOf("sushi rice", "nori", "imitation crab", "avocado", "cucumber", "sesame seeds"),
        "Spicy tuna roll" to listOf("sushi rice", "nori", "tuna", "spicy mayo", "cucumber"),
        "Salmon roll" to listOf("sushi rice", "nori", "salmon"),
        "Tuna roll" to listOf("sushi rice", "nori", "tuna"),
        "Philadelphia roll" to listOf("sushi rice", "nori", "salmon", "cream cheese", "cucumber"),
        "Shrimp tempura roll" to listOf("sushi rice", "nori", "shrimp tempura", "avocado", "eel sauce"),
        "Dragon roll" to listOf("sushi rice", "nori", "shrimp tempura", "eel", "avocado", "eel sauce"),
        "Rainbow roll" to listOf("sushi rice", "nori", "imitation crab", "avocado", "cucumber", "tuna", "salmon", "shrimp"),
        "Eel avocado roll" to listOf("sushi rice", "nori", "eel", "avocado", "eel sauce"),
        "Vegetable roll" to listOf("sushi rice", "nori", "cucumber", "avocado", "carrot"),
        "Avocado roll" to listOf("sushi rice", "nori", "avocado"),
        "Cucumber roll" to listOf("sushi rice", "nori", "cucumber")
    ).map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = category,
            ingredients = ingredients + "soy sauce",
            substitutes = listOf("wasabi", "pickled ginger", "spicy mayo"),
            description = "Sushi roll sliced into pieces.",
            sourceLabel = "Sushi restaurant or grocery sushi tray",
            quick = emptyList(),
            note = "Use tamari for gluten-free soy sauce needs and log spicy mayo or tempura separately.",
            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
            keywords = listOf("sushi", "roll")
        )
    }

    // These calls pass every argument by position, unlike the named calls around them. Their
    // meaning therefore depends on mealTemplate's parameter order, and reordering those parameters
    // would silently shift these values into other fields.
    val others = arrayOf(
        mealTemplate("Nigiri", category, listOf("sushi rice", "raw fish", "wasabi", "soy sauce"), listOf("salmon", "tuna", "shrimp", "eel"), "Slices of fish over rice.", "Sushi meal", listOf("fish", "soy", "gluten")),
        mealTemplate("Sashimi", category, listOf("raw fish", "soy sauce", "wasabi"), listOf("salmon", "tuna", "yellowtail"), "Slices of raw fish without rice.", "Sushi meal", listOf("fish", "soy", "gluten")),
        mealTemplate("Poke bowl", category, listOf("sushi rice", "raw tuna", "soy sauce", "sesame oil", "edamame", "cucumber", "seaweed salad", "spicy mayo"), listOf("salmon", "avocado", "mango"), "Rice bowl with raw fish and toppings.", "Fast-casual bowl", listOf("fish", "soy", "gluten", "spicy", "high_fat")),
        mealTemplate("Teriyaki chicken bowl", category, listOf("white rice", "chicken", "teriyaki sauce", "broccoli", "carrots"), listOf("sesame seeds", "green onion"), "Chicken bowl with sweet soy glaze.", "Japanese-inspired quick meal", listOf("soy", "gluten", "high_sugar")),
        mealTemplate("Chicken katsu", category, listOf("chicken cutlet", "panko breading", "frying oil", "katsu sauce", "rice", "cabbage"), listOf("Japanese curry"), "Breaded fried chicken cutlet.", "Japanese restaurant entree", listOf("gluten", "fried", "greasy", "cruciferous")),
        mealTemplate("Tonkatsu", category, listOf("pork cutlet", "panko breading", "frying oil", "katsu sauce", "rice", "cabbage"), listOf("Japanese curry"), "Breaded fried pork cutlet.", "Japanese restaurant entree", listOf("pork", "gluten", "fried", "greasy", "cruciferous")),
        mealTemplate("Tempura shrimp", category, listOf("shrimp", "tempura batter", "frying oil", "tempura dipping sauce"), listOf("rice", "udon"), "Lightly battered fried shrimp.", "Japanese appetizer or entree", listOf("shellfish", "gluten", "fried", "soy")),
        mealTemplate("Tempura vegetables", category, listOf("sweet potato", "zucchini", "onion", "tempura batter", "frying oil", "dipping sauce"), listOf("mushrooms", "broccoli"), "Battered fried vegetables.", "Japanese appetizer", listOf("gluten", "fried", "onion", "soy")),
        mealTemplate("Miso soup", category, listOf("miso paste", "dashi broth", "tofu", "seaweed", "green onion"), listOf("mushrooms"), "Savory fermented soybean soup.", "Sushi side soup", listOf("soy", "fermented")),
        mealTemplate("Japanese ramen", category, listOf("ramen noodles", "pork broth", "chashu pork", "soft-boiled egg", "soy sauce", "green onion"), listOf("corn", "bamboo shoots", "chili oil"), "Noodle soup with rich broth and toppings.", "Ramen shop meal", listOf("gluten", "soy", "pork", "egg", "high_fat")),
        mealTemplate("Yakisoba", category, listOf("wheat noodles", "pork", "cabbage", "carrots", "onion", "yakisoba sauce"), listOf("pickled ginger", "mayo"), "Stir-fried noodles with sweet-savory sauce.", "Japanese festival or takeout meal", listOf("gluten", "soy", "pork", "cruciferous", "onion")),
        mealTemplate("Gyoza", category, listOf("wheat dumpling wrappers", "pork", "cabbage", "garlic", "ginger", "soy dipping sauce"), listOf("chili oil"), "Pan-fried dumplings.", "Appetizer or side", listOf("gluten", "pork", "cruciferous", "garlic", "soy"))
    ).toList()

    // Each protein is also added as a bowl keyword. Entries here must stay distinct, or the
    // generated bowl names repeat.
    val bowlProteins = listOf("chicken", "salmon", "tofu", "beef", "shrimp")
    val sauces = listOf("teriyaki sauce", "spicy mayo", "soy ginger sauce", "Japanese curry sauce")
    // Protein is the outer loop, so output is grouped by protein: all four chicken bowls come
    // first, then salmon, and so on. That gives 5 proteins × 4 sauces = 20 bowls. Unlike the
    // rolls, quick is not passed here, so mealTemplate's default applies.
    val generatedBowls = bowlProteins.flatMap { protein ->
        sauces.map { sauce ->
            mealTemplate(
                name = "${protein.titleWord()} rice bowl with ${sauce.titleWord()}",
                category = category,
                ingredients = listOf("white rice", protein, sauce, "cucumber", "carrots", "seaweed", "sesame seeds"),
                substitutes = listOf("avocado", "edamame", "pickled ginger"),
                description = "Japanese-inspired rice bowl with protein, sauce, and vegetables.",
                sourceLabel = "Takeout bowl or meal prep",
                note = "Use tamari if soy sauce gluten matters and keep spicy mayo on the side.",
                sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                keywords = listOf("Japanese", "rice bowl", protein)
            )
        }
    }

    // Concatenation keeps the order rolls, others, generated bowls. Nothing here removes duplicate
    // names across the three lists.
    return rolls + others + generatedBowls
}

/**
 * Returns 16 hand-listed comfort dishes followed by 100 generated casseroles, 116 items in all.
 */
private fun comfortAndCasseroleMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.COMFORT_CASSEROLE
    // Ingredients are used as given, with nothing appended, unlike the sushi rolls. All these
    // dishes share the same substitutes, note and HOMEMADE source kind.
    val comfort = listOf(
        "Green bean casserole" to listOf("green beans", "cream of mushroom soup", "fried onions", "milk"),
        "Broccoli cheese casserole" to listOf("broccoli", "cheddar cheese", "rice", "cream soup", "breadcrumbs"),
        "Tater tot casserole" to listOf("tater tots", "ground beef", "cream soup", "cheddar cheese", "green beans"),
        "Breakfast casserole" to listOf("eggs", "sausage", "hash browns", "cheddar cheese", "milk"),
        "King ranch chicken" to listOf("chicken", "corn tortillas", "cream soup", "tomatoes with chiles", "cheddar cheese", "onion"),
        "Shepherd's pie" to listOf("ground beef", "mashed potatoes", "peas", "carrots", "onion", "gravy"),
        "Pot pie" to listOf("pie crust", "chicken", "peas", "carrots", "potatoes", "cream sauce"),
        "Biscuits and gravy" to listOf("buttermilk biscuits", "sausage gravy", "milk", "flour"),
        "Mashed potatoes and gravy" to listOf("potatoes", "butter", "milk", "gravy"),
        "Baked beans" to listOf("beans", "brown sugar", "molasses", "bacon", "onion"),
        "Cornbread" to listOf("cornmeal", "wheat flour", "egg", "milk", "sugar"),
        "Sloppy joes" to listOf("hamburger bun", "ground beef", "tomato sauce", "onion", "brown sugar"),
        "Stuffed peppers" to listOf("bell peppers", "ground beef", "rice", "tomato sauce", "cheese"),
        "Stuffed cabbage" to listOf("cabbage leaves", "ground beef", "rice", "tomato sauce", "onion"),
        "Goulash" to listOf("elbow macaroni", "ground beef", "tomato sauce", "onion", "cheddar cheese"),
        "Hamburger helper-style beef pasta" to listOf("pasta", "ground beef", "cheese sauce", "milk", "seasoning")
    ).map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = category,
            ingredients = ingredients,
            substitutes = listOf("hot sauce", "extra cheese", "gluten-free crumbs"),
            description = "Baked or simmered homemade comfort meal.",
            sourceLabel = "Family dinner, potluck, or leftovers",
            quick = emptyList(),
            note = "Swap cream soup, cheese, or wheat toppings when those are personal watch items.",
            sourceKind = MealCatalogSourceKind.HOMEMADE,
            keywords = listOf("comfort", "casserole")
        )
    }

    // "vegetable" is treated like any protein. It appears in the name, in the ingredients and as a
    // keyword.
    val proteins = listOf("chicken", "ground beef", "turkey", "tuna", "vegetable")
    val starches = listOf("rice", "egg noodles", "tater tots", "mashed potatoes", "cornbread topping")
    val sauces = listOf("cream soup", "cheese sauce", "tomato sauce", "brown gravy")
    // Nesting runs protein, then starch, then sauce, so 5 × 5 × 4 = 100 casseroles. Sauce varies
    // fastest, for example chicken with rice comes with cream soup, cheese sauce, tomato sauce,
    // then brown gravy. Each combination gets the same extra ingredients: onion, cheddar cheese
    // and butter.
    val generatedCasseroles = proteins.flatMap { protein ->
        starches.flatMap { starch ->
            sauces.map { sauce ->
                mealTemplate(
                    name = "${protein.titleWord()} ${starch.titleWord()} casserole with ${sauce.titleWord()}",
                    category = category,
                    ingredients = listOf(protein, starch, sauce, "onion", "cheddar cheese", "butter"),
                    substitutes = listOf("peas", "carrots", "fried onions", "breadcrumbs"),
                    description = "Layered casserole baked until hot and browned.",
                    sourceLabel = "Homemade dinner or leftovers",
                    note = "Use dairy-free sauce, skip onion, or choose rice instead of wheat noodles if helpful.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    keywords = listOf("casserole", protein, starch)
                )
            }
        }
    }

    // The hand-listed dishes come before the generated ones, so any lookup by position sees them
    // first.
    return comfort + generatedCasseroles
}
