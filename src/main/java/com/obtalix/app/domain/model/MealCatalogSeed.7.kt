package com.obtalix.app.domain.model

/**
 * Every listed soup shares the same optional ingredients, notes and tags, so they differ only by
 * name and ingredients.
 */
private fun soupStewChiliMeals(): List<MealCatalogItem> {
    val base = listOf(
        "Tomato soup" to listOf("tomatoes", "cream", "onion", "garlic", "broth"),
        "Broccoli cheddar soup" to listOf("broccoli", "cheddar cheese", "cream", "carrots", "onion"),
        "Potato soup" to listOf("potatoes", "cream", "bacon", "cheddar cheese", "onion"),
        "Vegetable soup" to listOf("broth", "tomatoes", "carrots", "celery", "onion", "green beans"),
        "Lentil soup" to listOf("lentils", "carrots", "celery", "onion", "garlic", "broth"),
        "Split pea soup" to listOf("split peas", "ham", "carrots", "onion", "broth"),
        "White chicken chili" to listOf("chicken", "white beans", "green chiles", "cream cheese", "onion", "garlic"),
        "French onion soup" to listOf("onions", "beef broth", "bread", "Gruyere cheese"),
        "Gumbo" to listOf("roux", "sausage", "shrimp", "okra", "rice", "onion", "peppers"),
        "Jambalaya" to listOf("rice", "sausage", "chicken", "shrimp", "tomatoes", "onion", "peppers"),
    ).map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = MealCatalogCategory.SOUP_STEW_CHILI,
            ingredients = ingredients,
            optionalIngredients = listOf("crackers", "bread", "hot sauce"),
            preparationStyle = "Soup, stew, or chili simmered in one pot.",
            servingContext = "Lunch, dinner, or leftovers",
            substitutionNotes = "Cream, beans, onion, garlic, broth base, spice, and fat level are useful details to keep.",
            sourceKind = MealCatalogSourceKind.HOMEMADE,
            tags = listOf("soup", "stew"),
        )
    }
    // Each value here is used three ways: in the generated name, as an ingredient, and as a tag.
    val styles = listOf("chicken broth", "beef broth", "tomato broth", "cream broth", "coconut curry broth")
    val proteins = listOf("chicken", "beef", "sausage", "beans", "shrimp", "tofu")
    val thickeners = listOf("noodles", "rice", "potatoes", "dumplings", "tortilla strips")
    // This yields 5 styles × 6 proteins × 5 thickeners = 150 soups. Each name embeds all three
    // values, so names stay distinct only while these lists hold no duplicates.
    val generated = styles.flatMap { style ->
        proteins.flatMap { protein ->
            thickeners.map { thickener ->
                mealTemplate(
                    name = "${titleWord(protein)} ${titleWord(thickener)} soup with ${titleWord(style)}",
                    category = MealCatalogCategory.SOUP_STEW_CHILI,
                    ingredients = listOf(style, protein, thickener, "carrots", "celery", "onion", "garlic"),
                    optionalIngredients = listOf("cream", "cheese", "hot sauce", "crackers"),
                    preparationStyle = "Simmered soup or stew with protein, vegetables, and starch.",
                    servingContext = "Homemade soup, deli soup, or leftovers",
                    substitutionNotes = "Choose broth-based instead of cream-based, skip onion/garlic, or reduce beans when needed.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    tags = listOf("soup", protein, thickener),
                )
            }
        }
    }
    // The hand-written meals come first, then the generated ones, for 10 + 150 = 160 items.
    return base + generated
}

/**
 * All listed snacks share one optional list and are marked GENERIC rather than HOMEMADE.
 */
private fun snackSideAppetizerMeals(): List<MealCatalogItem> {
    val base = listOf(
        "French fries" to listOf("potatoes", "frying oil", "salt"),
        "Onion rings" to listOf("onion", "batter", "frying oil"),
        "Mozzarella sticks" to listOf("mozzarella cheese", "breadcrumbs", "frying oil", "marinara sauce"),
        "Nachos" to listOf("tortilla chips", "cheese sauce", "beans", "jalapenos", "sour cream", "salsa"),
        "Chips and salsa" to listOf("tortilla chips", "tomato salsa", "onion", "jalapeno"),
        "Chips and queso" to listOf("tortilla chips", "queso cheese dip"),
        "Potato chips" to listOf("potatoes", "oil", "salt"),
        "Pretzels" to listOf("wheat flour", "salt"),
        "Popcorn" to listOf("popcorn kernels", "butter", "salt"),
        "Crackers" to listOf("wheat crackers", "salt", "oil"),
        "Cheese and crackers" to listOf("cheese", "wheat crackers"),
        "Hummus and pita" to listOf("chickpeas", "tahini", "garlic", "lemon juice", "pita bread"),
        "Jalapeno poppers" to listOf("jalapenos", "cream cheese", "breading", "frying oil"),
        "Garlic bread" to listOf("Italian bread", "garlic butter", "parmesan cheese"),
        "Breadsticks" to listOf("bread dough", "garlic oil", "parmesan cheese"),
        "Baked potato" to listOf("potato", "butter", "sour cream"),
        "Loaded baked potato" to listOf("potato", "butter", "sour cream", "cheddar cheese", "bacon", "chives"),
        "Rice" to listOf("white rice", "butter", "salt"),
        "Corn on the cob" to listOf("corn", "butter", "salt"),
        "Green beans" to listOf("green beans", "butter", "salt"),
        "Roasted vegetables" to listOf("carrots", "zucchini", "broccoli", "olive oil", "garlic"),
    ).map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = MealCatalogCategory.SNACK_SIDE_APPETIZER,
            ingredients = ingredients,
            optionalIngredients = listOf("ranch", "hot sauce", "cheese sauce"),
            preparationStyle = "Snack, side, or appetizer preparation.",
            servingContext = "Side dish, appetizer, or snack",
            substitutionNotes = "Dips, frying oil, cheese, garlic, onion, and portion size can change how this feels.",
            sourceKind = MealCatalogSourceKind.GENERIC,
            tags = listOf("snack", "side"),
        )
    }
    // Mixed capitalisation is fine for tags, because mealTemplate dedupes tags by
    // normalizeFoodName.
    val dips = listOf("ranch", "queso", "salsa", "hummus", "guacamole", "spinach artichoke dip", "Buffalo chicken dip")
    val foods = listOf("fries", "tots", "chips", "pretzels", "crackers", "vegetable sticks")
    // Food is the outer loop and dip the inner one, giving 6 × 7 = 42 combinations ordered food by
    // food.
    val generated = foods.flatMap { food ->
        dips.map { dip ->
            mealTemplate(
                name = "${titleWord(food)} with ${titleWord(dip)}",
                category = MealCatalogCategory.SNACK_SIDE_APPETIZER,
                ingredients = listOf(food, dip),
                optionalIngredients = listOf("hot sauce", "extra cheese", "bacon bits"),
                preparationStyle = "Snack plate with dip or topping.",
                servingContext = "Snack, party appetizer, or restaurant side",
                substitutionNotes = "Keep dip portion separate when dairy, garlic, beans, or spice are watch items.",
                sourceKind = MealCatalogSourceKind.GENERIC,
                tags = listOf("snack", food, dip),
            )
        }
    }
    // The total is 21 listed snacks + 42 generated ones = 63 items.
    return base + generated
}

/**
 * Breakfast items with syrup are filed here under DESSERT_SWEET along with the cakes and pies.
 */
private fun dessertMeals(): List<MealCatalogItem> {
    val base = listOf(
        "Chocolate cake" to listOf("wheat flour", "sugar", "cocoa", "egg", "milk", "butter", "frosting"),
        "Vanilla cake" to listOf("wheat flour", "sugar", "egg", "milk", "butter", "vanilla frosting"),
        "Cheesecake" to listOf("cream cheese", "sugar", "egg", "graham cracker crust", "sour cream"),
        "Brownies" to listOf("wheat flour", "sugar", "cocoa", "egg", "butter", "chocolate chips"),
        "Cookies" to listOf("wheat flour", "sugar", "butter", "egg", "chocolate chips"),
        "Ice cream" to listOf("milk", "cream", "sugar", "vanilla"),
        "Milkshake" to listOf("ice cream", "milk", "syrup", "whipped cream"),
        "Pie" to listOf("pie crust", "fruit filling", "sugar", "butter"),
        "Apple pie" to listOf("pie crust", "apples", "sugar", "butter", "cinnamon"),
        "Pumpkin pie" to listOf("pie crust", "pumpkin", "evaporated milk", "sugar", "egg"),
        "Pudding" to listOf("milk", "sugar", "cornstarch", "vanilla"),
        "Rice pudding" to listOf("rice", "milk", "sugar", "cinnamon"),
        "Banana pudding" to listOf("bananas", "vanilla pudding", "wafers", "whipped topping"),
        "Cinnamon rolls" to listOf("wheat dough", "cinnamon sugar", "butter", "cream cheese icing"),
        "Candy bars" to listOf("chocolate", "sugar", "milk", "peanuts", "caramel"),
        "Cupcakes" to listOf("wheat flour", "sugar", "egg", "butter", "frosting"),
        "Pancakes with syrup" to listOf("pancakes", "butter", "maple syrup"),
        "Waffles with syrup" to listOf("waffles", "butter", "maple syrup"),
    ).map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = MealCatalogCategory.DESSERT_SWEET,
            ingredients = ingredients,
            optionalIngredients = listOf("whipped cream", "chocolate sauce", "nuts"),
            preparationStyle = "Sweet dessert or bakery item.",
            servingContext = "Dessert, snack, holiday, or celebration",
            substitutionNotes = "Sugar, dairy, gluten, chocolate, fat, and artificial sweeteners are the most useful details to log.",
            sourceKind = MealCatalogSourceKind.GENERIC,
            tags = listOf("dessert", "sweet"),
        )
    }
    val desserts = listOf("cake", "cupcake", "cookie", "brownie", "ice cream", "milkshake", "donut", "muffin", "pie")
    val flavors = listOf("chocolate", "vanilla", "strawberry", "peanut butter", "caramel", "pumpkin spice", "lemon")
    // This yields 9 desserts × 7 flavors = 63 items. Ingredients come from dessertIngredients
    // rather than a fixed list, so each pair can differ.
    val generated = desserts.flatMap { dessert ->
        flavors.map { flavor ->
            mealTemplate(
                name = "${titleWord(flavor)} ${titleWord(dessert)}",
                category = MealCatalogCategory.DESSERT_SWEET,
                ingredients = dessertIngredients(dessert, flavor),
                optionalIngredients = listOf("whipped cream", "frosting", "nuts", "chocolate chips"),
                preparationStyle = "Sweet baked, frozen, or mixed dessert.",
                servingContext = "Dessert, snack, holiday, or restaurant sweet",
                substitutionNotes = "Log sugar-free sweeteners, dairy-free versions, and serving size because dessert tolerance can be dose-based.",
                sourceKind = MealCatalogSourceKind.GENERIC,
                tags = listOf("dessert", dessert, flavor),
            )
        }
    }
    // The total is 18 listed desserts + 63 generated ones = 81 items.
    return base + generated
}

/**
 * The arguments are passed to ChainSeedItem in declaration order. Both optional lists default to
 * empty.
 */
private fun chainItem(
    name: String,
    ingredients: List<String>,
    optionalIngredients: List<String> = emptyList(),
    triggerTags: List<String> = emptyList(),
): ChainSeedItem = ChainSeedItem(name, ingredients, optionalIngredients, triggerTags)

/**
 * Only name, category, ingredients, preparationStyle and servingContext are required. The other
 * arguments fall back to the generic defaults below.
 */
private fun mealTemplate(
    name: String,
    category: MealCatalogCategory,
    ingredients: List<String>,
    optionalIngredients: List<String> = emptyList(),
    preparationStyle: String,
    servingContext: String,
    explicitTriggers: List<String> = emptyList(),
    substitutionNotes: String = "Adjust ingredients, portion, and preparation style to match what you actually ate.",
    sourceKind: MealCatalogSourceKind = MealCatalogSourceKind.GENERIC,
    sourceQuality: MealCatalogSourceQuality = MealCatalogSourceQuality.GENERIC_STYLE,
    tags: List<String> = emptyList(),
): MealCatalogItem {
    // Optional ingredients and tags feed trigger inference along with the real ingredients. Adding
    // an entry such as "hot sauce" to a helper's optional list can change the triggers of every
    // meal that helper builds.
    val triggers = inferTriggerTags(name, ingredients + optionalIngredients + tags, explicitTriggers)
    // The id is built only from the "meal" prefix and the name. Two meals with the same name pass
    // identical arguments, and renaming a meal changes its id inputs.
    return MealCatalogItem(
        id = catalogId("meal", name),
        name = name,
        category = category,
        summary = buildSummary(category, preparationStyle, triggers),
        commonIngredients = ingredients.map { MealCatalogIngredient(it) },
        optionalIngredients = optionalIngredients.distinctBy { normalizeFoodName(it) },
        preparationStyle = preparationStyle,
        servingContext = servingContext,
        potentialTriggerTags = triggers,
        substitutionNotes = substitutionNotes,
        sourceKind = sourceKind,
        sourceQuality = sourceQuality,
        tags = (tags + category.label + triggers).distinctBy { normalizeFoodName(it) },
    )
}

/**
 * Crust and sauce become the first two ingredients, ahead of the toppings, and are also added as
 * tags.
 */
private fun pizza(name: String, crust: String, sauce: String, toppings: List<String>): MealCatalogItem =
    mealTemplate(
        name = name,
        category = MealCatalogCategory.PIZZA,
        ingredients = listOf(crust, sauce) + toppings,
        optionalIngredients = listOf("garlic butter", "ranch dip", "red pepper flakes", "parmesan cheese"),
        preparationStyle = "Pizza baked with crust, sauce, cheese, and toppings.",
        servingContext = "Pizza night, takeout, party, or leftovers",
        substitutionNotes = "Log crust type, sauce, cheese amount, and processed meats because those change the digestive profile.",
        sourceKind = MealCatalogSourceKind.GENERIC,
        tags = listOf("pizza", crust, sauce),
    )

/**
 * The noodle and sauce lead the ingredient list and are repeated as tags next to "pasta" and
 * "noodles".
 */
private fun pasta(name: String, noodle: String, sauce: String, extras: List<String>): MealCatalogItem =
    mealTemplate(
        name = name,
        category = MealCatalogCategory.PASTA_NOODLE,
        ingredients = listOf(noodle, sauce) + extras,
        optionalIngredients = listOf("garlic bread", "red pepper flakes", "extra parmesan cheese"),
        preparationStyle = "Noodles boiled and served with sauce, protein, and toppings.",
        servingContext = "Dinner, restaurant meal, or leftovers",
        substitutionNotes = "Use gluten-free noodles, lighter sauce, or onion/garlic-free sauce when those details matter.",
        sourceKind = MealCatalogSourceKind.GENERIC,
        tags = listOf("pasta", "noodles", noodle, sauce),
    )

/**
 * The caller's triggers go in as explicitTriggers, so they are combined with the triggers inferred
 * from the name and ingredients.
 */
private fun chicken(name: String, ingredients: List<String>, preparation: String, triggers: List<String>): MealCatalogItem =
    mealTemplate(
        name = name,
        category = MealCatalogCategory.CHICKEN,
        ingredients = ingredients,
        optionalIngredients = listOf("rice", "potatoes", "vegetables", "dipping sauce"),
        preparationStyle = preparation,
        servingContext = "Chicken dinner, takeout, or meal prep",
        explicitTriggers = triggers,
        substitutionNotes = "Note whether the chicken is fried, breaded, creamy, spicy, or sauced.",
        sourceKind = MealCatalogSourceKind.GENERIC,
        tags = listOf("chicken"),
    )

/**
 * The meal name itself is added as a tag, so it reaches trigger inference both directly and
 * through tags.
 */
private fun protein(name: String, ingredients: List<String>, preparation: String, triggers: List<String>): MealCatalogItem =
    mealTemplate(
        name = name,
        category = MealCatalogCategory.PROTEIN_MAIN,
        ingredients = ingredients,
        optionalIngredients = listOf("gravy", "rice", "potatoes", "vegetables", "side salad"),
        preparationStyle = preparation,
        servingContext = "Protein-centered lunch or dinner",
        explicitTriggers = triggers,
        substitutionNotes = "Log sauce, side dishes, and fat level because the same protein can feel different by preparation.",
        sourceKind = MealCatalogSourceKind.GENERIC,
        tags = listOf("protein", name),
    )
