package com.obtalix.app.domain.model

/**
 * Builds the breakfast catalog: 22 named dishes, 75 hot handhelds (3 eggs × 5 proteins × 5 breads)
 * and 30 sweet or warm combos (5 bases × 6 additions), 127 items in all.
 */
private fun breakfastMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.BREAKFAST
    val breakfast = listOf(
        "Scrambled eggs" to listOf("eggs", "milk", "butter", "salt", "pepper"),
        "Fried eggs" to listOf("eggs", "butter", "salt", "pepper"),
        "Omelet" to listOf("eggs", "cheese", "bell peppers", "onion", "ham"),
        "Cheese omelet" to listOf("eggs", "cheddar cheese", "butter"),
        "Western omelet" to listOf("eggs", "ham", "bell peppers", "onion", "cheddar cheese"),
        "Breakfast burrito" to listOf("flour tortilla", "scrambled eggs", "sausage", "cheddar cheese", "potatoes", "salsa"),
        "Breakfast sandwich" to listOf("English muffin", "egg", "cheese", "bacon"),
        "Pancakes" to listOf("wheat flour", "milk", "egg", "sugar", "butter", "maple syrup"),
        "Waffles" to listOf("wheat flour", "milk", "egg", "butter", "maple syrup"),
        "French toast" to listOf("bread", "eggs", "milk", "cinnamon", "syrup"),
        "Cereal with milk" to listOf("breakfast cereal", "cow's milk", "sugar"),
        "Oatmeal" to listOf("oats", "milk", "brown sugar", "cinnamon"),
        "Grits" to listOf("corn grits", "butter", "cheese"),
        "Hash browns" to listOf("potatoes", "oil", "salt"),
        "Breakfast potatoes" to listOf("potatoes", "onion", "bell peppers", "oil"),
        "Yogurt parfait" to listOf("Greek yogurt", "granola", "berries", "honey"),
        "Bagel with cream cheese" to listOf("bagel", "cream cheese"),
        "Toast with butter" to listOf("toast", "butter"),
        "Avocado toast" to listOf("toast", "avocado", "egg", "red pepper flakes"),
        "Donuts" to listOf("wheat flour", "sugar", "frying oil", "glaze"),
        "Muffins" to listOf("wheat flour", "sugar", "egg", "milk", "butter"),
        "Croissant sandwich" to listOf("croissant", "egg", "ham", "Swiss cheese")
    )
    // Each named dish shares the same sides, note and HOMEMADE kind; only the title and ingredient
    // list differ per entry.
    val breakfastMeals = breakfast.map { (name, ingredients) ->
        mealTemplate(
            title = name,
            category = category,
            ingredients = ingredients,
            sides = listOf("fruit side", "hot sauce", "coffee"),
            description = "Common American breakfast preparation.",
            bestFor = "Breakfast or brunch",
            alternatives = emptyList(),
            note = "Log syrup, coffee, dairy, and portion size because breakfast add-ons change the pattern.",
            kind = MealCatalogSourceKind.HOMEMADE,
            tags = listOf("breakfast")
        )
    }

    // Adding an entry to eggs, hotProteins or breads multiplies the item count; one more bread
    // adds 15 handhelds, one more egg adds 25.
    val eggs = listOf("scrambled eggs", "fried egg", "egg whites")
    val hotProteins = listOf("bacon", "sausage", "ham", "turkey bacon", "spinach")
    val breads = listOf("English muffin", "bagel", "croissant", "biscuit", "flour tortilla")
    // Loop nesting sets list order: egg varies slowest and bread fastest, so the first five items
    // all use scrambled eggs with bacon.
    val hotHandheld = buildList {
        // Tags keep the raw lowercase egg and protein strings, while the title uses their
        // titleWord() forms.
        eggs.forEach { egg ->
            hotProteins.forEach { protein ->
                breads.forEach { bread ->
                    add(
                        mealTemplate(
                            title = "${egg.titleWord()} ${protein.titleWord()} breakfast ${bread.titleWord()}",
                            category = category,
                            ingredients = listOf(bread, egg, protein, "cheddar cheese", "butter"),
                            sides = listOf("salsa", "avocado", "hash browns"),
                            description = "Hot breakfast sandwich or wrap.",
                            bestFor = "Breakfast at home, cafe, or drive-through",
                            note = "Skip cheese, use corn tortilla, or log sauce separately if needed.",
                            kind = MealCatalogSourceKind.RESTAURANT_STYLE,
                            tags = listOf("breakfast", "sandwich", egg, protein)
                        )
                    )
                }
            }
        }
    }
    // Every base is paired with every addition, so each base yields six combos and the block
    // yields 30.
    val eggsOnThings = listOf("pancakes", "waffles", "French toast", "oatmeal", "grits")
    val additions = listOf("maple syrup", "berries", "banana", "chocolate chips", "peanut butter", "whipped cream")
    // Ingredients always end with butter, whatever the base or addition.
    val breakfastCombos = buildList {
        eggsOnThings.forEach { base ->
            additions.forEach { addition ->
                add(
                    mealTemplate(
                        title = "${base.titleWord()} with ${addition.titleWord()}",
                        category = category,
                        ingredients = listOf(base, addition, "butter"),
                        sides = listOf("bacon", "eggs", "coffee"),
                        description = "Sweet or warm breakfast plate.",
                        bestFor = "Breakfast or brunch",
                        note = "Measure syrup or sweet toppings when sugar is a pattern you are watching.",
                        kind = MealCatalogSourceKind.HOMEMADE,
                        tags = listOf("breakfast", base, addition)
                    )
                )
            }
        }
    }

    // Named dishes come first, then handhelds, then combos; callers that take a prefix of this
    // list see the named dishes before any generated ones.
    return breakfastMeals + hotHandheld + breakfastCombos
}

/**
 * Builds the Mexican and Tex-Mex catalog: 20 named dishes plus 180 combos (6 formats × 6 fillings
 * × 5 sauces), 200 items in all.
 */
private fun mexicanTexMexMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.MEXICAN_TEX_MEX
    val dishes = listOf(
        "Tacos" to listOf("corn tortillas", "seasoned beef", "lettuce", "cheese", "salsa", "onion"),
        "Burritos" to listOf("flour tortilla", "rice", "beans", "meat", "cheese", "salsa", "sour cream"),
        "Burrito bowls" to listOf("rice", "beans", "chicken", "salsa", "cheese", "lettuce", "sour cream"),
        "Quesadillas" to listOf("flour tortilla", "cheese", "chicken", "sour cream", "salsa"),
        "Enchiladas" to listOf("corn tortillas", "shredded chicken", "enchilada sauce", "cheese", "onion"),
        "Nachos" to listOf("tortilla chips", "queso", "seasoned beef", "beans", "jalapenos", "sour cream"),
        "Fajitas" to listOf("flour tortillas", "grilled chicken", "bell peppers", "onions", "sour cream", "salsa"),
        "Tamales" to listOf("masa dough", "pork filling", "chile sauce", "corn husk"),
        "Chilaquiles" to listOf("tortilla chips", "salsa verde", "eggs", "cheese", "crema", "onion"),
        "Chimichangas" to listOf("flour tortilla", "beef", "beans", "cheese", "frying oil", "salsa"),
        "Refried beans" to listOf("pinto beans", "lard", "onion", "garlic", "cheese"),
        "Spanish rice" to listOf("white rice", "tomato sauce", "onion", "garlic", "chicken broth"),
        "Guacamole" to listOf("avocado", "lime juice", "onion", "cilantro", "jalapeno"),
        "Salsa" to listOf("tomatoes", "onion", "jalapeno", "lime juice", "cilantro"),
        "Carne asada" to listOf("grilled steak", "citrus marinade", "garlic", "corn tortillas", "salsa"),
        "Al pastor" to listOf("marinated pork", "pineapple", "corn tortillas", "onion", "cilantro"),
        "Carnitas" to listOf("slow-cooked pork", "corn tortillas", "onion", "cilantro", "salsa"),
        "Barbacoa" to listOf("slow-cooked beef", "corn tortillas", "onion", "cilantro", "salsa"),
        "Pozole" to listOf("hominy", "pork", "chile broth", "cabbage", "radish", "lime"),
        "Tortilla soup" to listOf("chicken broth", "tomatoes", "chicken", "tortilla strips", "avocado", "cheese")
    )
    // All named dishes here are RESTAURANT_STYLE and share one note and one set of sides.
    val namedMeals = dishes.map { (name, ingredients) ->
        mealTemplate(
            title = name,
            category = category,
            ingredients = ingredients,
            sides = listOf("hot sauce", "guacamole", "extra cheese"),
            description = "Common Mexican or Tex-Mex preparation.",
            bestFor = "Restaurant meal, takeout, or homemade dinner",
            alternatives = emptyList(),
            kind = MealCatalogSourceKind.RESTAURANT_STYLE,
            note = "Log tortilla type, beans, cheese, salsa, spice, onion, and garlic because they change digestive risk.",
            tags = listOf("Mexican", "Tex-Mex")
        )
    }

    // The raw format string goes through formatBase() for the first ingredient, while the tags
    // keep the raw format.
    val formats = listOf("taco", "burrito", "bowl", "quesadilla", "nachos", "enchilada")
    val fillings = listOf("chicken", "steak", "ground beef", "carnitas", "barbacoa", "black bean")
    val sauces = listOf("salsa roja", "salsa verde", "queso", "guacamole", "sour cream")
    // The format loop is outermost, so all 30 taco combos come before any burrito combo; sauce
    // varies fastest.
    val productCombos = buildList {
        // Every combo lists rice, beans, cheese, onion and cilantro, even for formats such as
        // nachos, so those ingredients appear in all 180 items.
        formats.forEach { format ->
            fillings.forEach { filling ->
                sauces.forEach { sauce ->
                    add(
                        mealTemplate(
                            title = "${filling.titleWord()} ${format.titleWord()} with ${sauce.titleWord()}",
                            category = category,
                            ingredients = listOf(formatBase(format), filling, "rice", "beans", "cheese", sauce, "onion", "cilantro"),
                            sides = listOf("jalapenos", "lettuce", "tomato", "crema"),
                            description = "Tex-Mex format assembled with protein, starch, beans, cheese, and salsa.",
                            bestFor = "Fast-casual, restaurant, or homemade meal",
                            note = "Use corn tortilla, skip beans or onion, and keep spicy sauces separate if helpful.",
                            kind = MealCatalogSourceKind.RESTAURANT_STYLE,
                            tags = listOf("Mexican", format, filling)
                        )
                    )
                }
            }
        }
    }

    // Named dishes are placed before the generated combos.
    return namedMeals + productCombos
}

/**
 * Builds the Asian takeout catalog: 18 named dishes plus 120 combos (5 proteins × 6 sauces × 4
 * bases), 138 items in all.
 */
private fun asianTakeoutMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.ASIAN_TAKEOUT
    val dishes = listOf(
        "Orange chicken" to listOf("fried chicken", "orange sauce", "soy sauce", "sugar", "rice"),
        "General Tso's chicken" to listOf("fried chicken", "sweet spicy sauce", "soy sauce", "garlic", "chiles", "rice"),
        "Sesame chicken" to listOf("fried chicken", "sweet sesame sauce", "soy sauce", "rice"),
        "Sweet and sour chicken" to listOf("fried chicken", "sweet and sour sauce", "pineapple", "bell peppers", "rice"),
        "Beef and broccoli" to listOf("beef", "broccoli", "soy sauce", "garlic", "rice"),
        "Mongolian beef" to listOf("beef", "soy sauce", "brown sugar", "garlic", "green onions", "rice"),
        "Fried rice" to listOf("rice", "egg", "soy sauce", "peas", "carrots", "onion"),
        "Drunken noodles" to listOf("rice noodles", "soy sauce", "fish sauce", "chiles", "basil", "chicken"),
        "Thai curry" to listOf("coconut milk", "curry paste", "chicken", "vegetables", "rice"),
        "Banh mi" to listOf("baguette", "pork", "pickled carrots", "cucumber", "cilantro", "mayonnaise", "jalapenos"),
        "Bibimbap" to listOf("rice", "beef", "egg", "gochujang", "spinach", "carrots", "bean sprouts"),
        "Korean BBQ beef" to listOf("beef", "soy sauce", "sugar", "garlic", "sesame oil", "rice"),
        "Egg rolls" to listOf("wheat wrapper", "cabbage", "pork", "carrots", "frying oil"),
        "Spring rolls" to listOf("rice paper", "shrimp", "lettuce", "rice noodles", "peanut sauce"),
        "Dumplings" to listOf("wheat wrapper", "pork", "cabbage", "garlic", "soy dipping sauce"),
        "Crab rangoon" to listOf("wonton wrapper", "cream cheese", "crab or imitation crab", "frying oil", "sweet sauce"),
        "Wonton soup" to listOf("wontons", "pork filling", "broth", "green onion"),
        "Hot and sour soup" to listOf("broth", "tofu", "mushrooms", "egg", "vinegar", "white pepper")
    )
    // The shared note flags wheat in soy sauce because the catalog targets digestive logging
    // rather than recipes.
    val namedMeals = dishes.map { (name, ingredients) ->
        mealTemplate(
            title = name,
            category = category,
            ingredients = ingredients,
            sides = listOf("extra sauce", "chili oil", "white rice"),
            description = "American takeout-style preparation.",
            bestFor = "Takeout or restaurant meal",
            alternatives = emptyList(),
            note = "Soy sauce often contains wheat; sweet sauces, garlic, onion, fried pieces, and spice are worth logging.",
            kind = MealCatalogSourceKind.RESTAURANT_STYLE,
            tags = listOf("takeout", "Asian-American")
        )
    }

    // Adding one protein adds 24 combos; adding one sauce adds 20; adding one base adds 30.
    val proteins = listOf("chicken", "beef", "shrimp", "tofu", "pork")
    val sauceTypes = listOf("orange sauce", "teriyaki sauce", "garlic sauce", "sesame sauce", "sweet and sour sauce", "Thai basil sauce")
    val bases = listOf("white rice", "fried rice", "lo mein noodles", "rice noodles")
    // The protein loop is outermost and the base loop innermost, so the first four items are
    // chicken with orange sauce over each base.
    val productCombos = buildList {
        // The base goes into ingredients but not tags; tags hold only "takeout", the protein and
        // the sauce.
        proteins.forEach { protein ->
            sauceTypes.forEach { sauce ->
                bases.forEach { base ->
                    add(
                        mealTemplate(
                            title = "${protein.titleWord()} with ${sauce.titleWord()} over ${base.titleWord()}",
                            category = category,
                            ingredients = listOf(protein, sauce, base, "soy sauce", "garlic", "onion", "vegetables"),
                            sides = listOf("chili oil", "sesame seeds", "egg roll"),
                            description = "Takeout-style protein and sauce served over a starch.",
                            bestFor = "Chinese, Thai, Korean, or Vietnamese-inspired takeout meal",
                            note = "Ask about wheat in soy sauce, keep sauce on the side, and note fried or spicy add-ons.",
                            kind = MealCatalogSourceKind.RESTAURANT_STYLE,
                            tags = listOf("takeout", protein, sauce)
                        )
                    )
                }
            }
        }
    }

    // Named dishes are placed ahead of the generated combos, matching the other catalog builders.
    return namedMeals + productCombos
}
