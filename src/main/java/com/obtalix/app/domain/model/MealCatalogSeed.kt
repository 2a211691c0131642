package com.obtalix.app.domain.model

/**
 * Batch order sets which duplicate survives in expandedMealCatalog: distinctBy keeps the first
 * meal for each normalized name, so a meal in an earlier batch wins over a later batch's meal with
 * the same name. Moving a batch can change which entry's category, tags and text are kept.
 */
val expandedMealCatalogBatches: List<MealCatalogBatch> = listOf(
    MealCatalogBatch("salads", "Salads", MealCatalogCategory.SALAD, saladMeals()),
    MealCatalogBatch(
        "burgers-sandwiches",
        "Burgers and sandwiches",
        MealCatalogCategory.BURGER_SANDWICH,
        burgerAndSandwichMeals()
    ),
    MealCatalogBatch("pizza", "Pizza", MealCatalogCategory.PIZZA, pizzaMeals()),
    MealCatalogBatch(
        "pasta-noodles",
        "Pasta and noodles",
        MealCatalogCategory.PASTA_NOODLE,
        pastaAndNoodleMeals()
    ),
    MealCatalogBatch("chicken", "Chicken meals", MealCatalogCategory.CHICKEN, chickenMeals()),
    MealCatalogBatch(
        "proteins",
        "Beef, pork, seafood, and other proteins",
        MealCatalogCategory.PROTEIN_MAIN,
        proteinMeals()
    ),
    MealCatalogBatch(
        "sushi-japanese",
        "Sushi and Japanese-inspired foods",
        MealCatalogCategory.SUSHI_JAPANESE,
        sushiAndJapaneseMeals()
    ),
    MealCatalogBatch(
        "comfort-casseroles",
        "Casseroles, comfort foods, and homemade dinners",
        MealCatalogCategory.COMFORT_CASSEROLE,
        comfortAndCasseroleMeals()
    ),
    MealCatalogBatch("breakfast", "Breakfast foods", MealCatalogCategory.BREAKFAST, breakfastMeals()),
    MealCatalogBatch(
        "mexican-tex-mex",
        "Mexican, Tex-Mex, and Latin-inspired foods",
        MealCatalogCategory.MEXICAN_TEX_MEX,
        mexicanTexMexMeals()
    ),
    MealCatalogBatch(
        "asian-takeout",
        "Asian-American and takeout meals",
        MealCatalogCategory.ASIAN_TAKEOUT,
        asianTakeoutMeals()
    ),
    MealCatalogBatch(
        "soups-stews-chili",
        "Soups, stews, and chili",
        MealCatalogCategory.SOUP_STEW_CHILI,
        soupStewChiliMeals()
    ),
    MealCatalogBatch(
        "snacks-sides-appetizers",
        "Snacks, sides, and appetizers",
        MealCatalogCategory.SNACK_SIDE_APPETIZER,
        snackSideAppetizerMeals()
    ),
    MealCatalogBatch(
        "desserts-sweets",
        "Desserts and sweet foods",
        MealCatalogCategory.DESSERT_SWEET,
        dessertMeals()
    )
)

// Keeps the first meal for each normalized name across all batches.
val expandedMealCatalog: List<MealCatalogItem> = expandedMealCatalogBatches
    .flatMap { it.meals }
    .distinctBy { normalizeFoodName(it.name) }

/**
 * Returns the hand-written salads first, then the generated combinations. Size before
 * de-duplication is 24 hand-written plus 6 × 8 × 6 = 288 generated, so 312 entries.
 */
private fun saladMeals(): List<MealCatalogItem> {
    // The same category goes on every salad here, including the generated ones, even when the
    // protein belongs to another batch's theme (for example tuna or salmon).
    val category = MealCatalogCategory.SALAD
    // Positional arguments here follow mealTemplate's parameter order. Swapping two of the lists,
    // such as ingredients and substitutes, still compiles but puts the data in the wrong field.
    // Keep these entries ahead of the combinations so an equal normalized name resolves to the
    // hand-written version.
    val meals = listOf(
        mealTemplate(
            "Garden salad",
            category,
            listOf("Romaine lettuce", "spring mix", "tomato", "cucumber", "carrot", "red onion", "croutons"),
            listOf("cheddar cheese", "ranch dressing", "vinaigrette"),
            "Raw chopped vegetables tossed with dressing.",
            "Lunch side, dinner side, or light meal",
            listOf("raw_vegetables", "onion", "gluten")
        ),
        mealTemplate(
            "Caesar salad",
            category,
            listOf("Romaine lettuce", "parmesan cheese", "croutons", "Caesar dressing", "black pepper"),
            listOf("grilled chicken", "anchovy", "extra parmesan"),
            "Romaine tossed with creamy Caesar dressing and crunchy croutons.",
            "Restaurant side salad or light lunch",
            listOf("dairy", "gluten", "cream_based", "high_fat", "fish")
        ),
        mealTemplate(
            "Chicken Caesar salad",
            category,
            listOf("Romaine lettuce", "grilled chicken breast", "parmesan cheese", "croutons", "Caesar dressing"),
            listOf("bacon bits", "extra dressing", "anchovy"),
            "Grilled chicken served over Caesar salad.",
            "Lunch entree or restaurant salad",
            listOf("dairy", "gluten", "cream_based", "high_fat")
        ),
        mealTemplate(
            "Cobb salad",
            category,
            listOf("Romaine lettuce", "grilled chicken", "bacon", "hard-boiled egg", "blue cheese", "avocado", "tomato", "ranch dressing"),
            listOf("turkey", "ham", "vinaigrette"),
            "Composed chopped salad with protein rows and creamy dressing.",
            "Restaurant entree salad",
            listOf("dairy", "egg", "pork", "high_fat", "processed_meat")
        ),
        mealTemplate(
            "Chef salad",
            category,
            listOf("Iceberg lettuce", "turkey", "ham", "hard-boiled egg", "Swiss cheese", "tomato", "cucumber", "ranch dressing"),
            listOf("croutons", "cheddar cheese", "bacon"),
            "Deli meats and cheese over chilled lettuce.",
            "Deli lunch salad",
            listOf("dairy", "egg", "pork", "processed_meat", "high_fat")
        ),
        mealTemplate(
            "Greek salad",
            category,
            listOf("Romaine lettuce", "cucumber", "tomato", "red onion", "Kalamata olives", "feta cheese", "Greek vinaigrette"),
            listOf("grilled chicken", "pepperoncini", "pita chips"),
            "Raw vegetables tossed with briny cheese and vinaigrette.",
            "Mediterranean side or lunch salad",
            listOf("dairy", "onion", "vinegar", "raw_vegetables")
        ),
        mealTemplate(
            "Taco salad",
            category,
            listOf("Romaine lettuce", "seasoned ground beef", "tortilla chips", "black beans", "cheddar cheese", "salsa", "sour cream"),
            listOf("guacamole", "jalapenos", "ranch"),
            "Tex-Mex salad with crunchy chips and seasoned toppings.",
            "Restaurant entree or homemade dinner salad",
            listOf("red_meat", "beans", "dairy", "spicy", "tomato_based", "high_fat")
        ),
        mealTemplate(
            "Southwest chicken salad",
            category,
            listOf("Romaine lettuce", "grilled chicken", "black beans", "corn", "tomato", "cheddar cheese", "tortilla strips", "chipotle ranch"),
            listOf("avocado", "jalapenos", "lime vinaigrette"),
            "Grilled chicken salad with beans, corn, and creamy spicy dressing.",
            "Chain-style entree salad",
            listOf("beans", "dairy", "spicy", "high_fat", "fried")
        ),
        mealTemplate(
            "Buffalo chicken salad",
            category,
            listOf("Romaine lettuce", "crispy chicken", "Buffalo sauce", "blue cheese crumbles", "celery", "carrot", "ranch dressing"),
            listOf("grilled chicken", "extra hot sauce"),
            "Chicken with Buffalo sauce over cool vegetables and creamy dressing.",
            "Sports bar entree salad",
            listOf("fried", "spicy", "dairy", "high_fat", "greasy")
        ),
        mealTemplate(
            "Asian chicken salad",
            category,
            listOf("Napa cabbage", "romaine lettuce", "grilled chicken", "mandarin oranges", "almonds", "crispy wonton strips", "sesame ginger dressing"),
            listOf("edamame", "soy sauce", "peanut dressing"),
            "Crunchy cabbage salad with sweet-savory dressing.",
            "Restaurant lunch salad",
            listOf("nuts", "soy", "gluten", "high_sugar", "raw_vegetables")
        ),
        mealTemplate(
            "Pasta salad",
            category,
            listOf("Wheat pasta", "Italian dressing", "tomato", "cucumber", "red onion", "bell pepper", "olives"),
            listOf("salami", "mozzarella", "parmesan"),
            "Chilled pasta and vegetables tossed in vinaigrette.",
            "Picnic, potluck, or meal prep side",
            listOf("gluten", "onion", "vinegar")
        ),
        mealTemplate(
            "Potato salad",
            category,
            listOf("potatoes", "mayonnaise", "hard-boiled egg", "celery", "onion", "mustard", "pickle relish"),
            listOf("bacon", "dill", "sour cream"),
            "Boiled potatoes folded with creamy dressing.",
            "Cookout or holiday side",
            listOf("egg", "onion", "high_fat", "vinegar")
        ),
        mealTemplate(
            "Macaroni salad",
            category,
            listOf("elbow macaroni", "mayonnaise", "celery", "onion", "sweet pickle relish", "carrot"),
            listOf("hard-boiled egg", "tuna", "peas"),
            "Chilled pasta salad with creamy dressing.",
            "Cookout or deli side",
            listOf("gluten", "egg", "onion", "high_fat", "sucrose")
        ),
        mealTemplate(
            "Coleslaw",
            category,
            listOf("green cabbage", "carrot", "mayonnaise", "vinegar", "sugar"),
            listOf("red cabbage", "celery seed", "buttermilk dressing"),
            "Shredded cabbage in creamy sweet-tart dressing.",
            "BBQ side or sandwich topping",
            listOf("cruciferous", "egg", "vinegar", "sucrose")
        ),
        mealTemplate(
            "Fruit salad",
            category,
            listOf("strawberries", "blueberries", "grapes", "pineapple", "melon", "orange segments"),
            listOf("honey", "whipped cream", "yogurt dressing"),
            "Mixed cut fruit served chilled.",
            "Breakfast side, brunch, or dessert",
            listOf("high_sugar", "sucrose")
        ),
        mealTemplate(
            "Spinach salad",
            category,
            listOf("baby spinach", "strawberries", "goat cheese", "walnuts", "red onion", "balsamic vinaigrette"),
            listOf("grilled chicken", "bacon", "hard-boiled egg"),
            "Raw spinach salad with sweet fruit and tangy dressing.",
            "Lunch salad or dinner side",
            listOf("dairy", "nuts", "onion", "vinegar", "raw_vegetables")
        ),
        mealTemplate(
            "Wedge salad",
            category,
            listOf("iceberg lettuce wedge", "blue cheese dressing", "bacon", "tomato", "red onion", "blue cheese crumbles"),
            listOf("ranch dressing", "hard-boiled egg"),
            "Chilled iceberg wedge with creamy dressing and bacon.",
            "Steakhouse side salad",
            listOf("dairy", "pork", "processed_meat", "onion", "high_fat")
        ),
        mealTemplate(
            "Caprese salad",
            category,
            listOf("fresh mozzarella", "tomato", "basil", "olive oil", "balsamic glaze"),
            listOf("prosciutto", "pesto"),
            "Tomato and mozzarella layered with oil and basil.",
            "Italian side or appetizer",
            listOf("dairy", "acidic", "tomato_based", "vinegar")
        ),
        mealTemplate(
            "Tuna salad",
            category,
            listOf("canned tuna", "mayonnaise", "celery", "onion", "pickle relish", "mustard"),
            listOf("hard-boiled egg", "dill", "Greek yogurt"),
            "Tuna mixed with creamy dressing and crunchy vegetables.",
            "Sandwich filling or lettuce plate",
            listOf("fish", "egg", "onion", "high_fat")
        ),
        mealTemplate(
            "Egg salad",
            category,
            listOf("hard-boiled eggs", "mayonnaise", "mustard", "celery", "onion"),
            listOf("pickle relish", "paprika", "Greek yogurt"),
            "Chopped eggs bound with creamy dressing.",
            "Sandwich filling or snack plate",
            listOf("egg", "onion", "high_fat")
        ),
        mealTemplate(
            "Chicken salad",
            category,
            listOf("cooked chicken", "mayonnaise", "celery", "onion", "grapes", "pecans"),
            listOf("Greek yogurt", "cranberries", "curry powder"),
            "Chopped chicken mixed with creamy dressing and add-ins.",
            "Deli lunch or sandwich filling",
            listOf("egg", "onion", "nuts", "high_fat")
        ),
        mealTemplate(
            "Broccoli salad",
            category,
            listOf("raw broccoli", "bacon", "cheddar cheese", "red onion", "sunflower seeds", "mayonnaise dressing", "sugar"),
            listOf("raisins", "dried cranberries"),
            "Crunchy broccoli salad with creamy sweet dressing.",
            "Potluck or deli side",
            listOf("cruciferous", "pork", "dairy", "onion", "sucrose", "high_fat")
        ),
        mealTemplate(
            "Quinoa salad",
            category,
            listOf("quinoa", "cucumber", "tomato", "chickpeas", "red onion", "feta cheese", "lemon vinaigrette"),
            listOf("olives", "grilled chicken", "parsley"),
            "Grain salad with beans, vegetables, and vinaigrette.",
            "Meal prep lunch",
            listOf("beans", "dairy", "onion", "acidic", "high_fiber")
        ),
        mealTemplate(
            "Mediterranean salad",
            category,
            listOf("romaine lettuce", "cucumber", "tomato", "chickpeas", "red onion", "feta cheese", "olives", "Greek dressing"),
            listOf("grilled chicken", "pita chips"),
            "Greek-inspired salad with legumes and feta.",
            "Lunch or dinner side",
            listOf("beans", "dairy", "onion", "raw_vegetables", "vinegar")
        )
    )

    // Each list multiplies the generated count. One more green adds 8 × 6 = 48 salads, one more
    // protein adds 6 × 6 = 36, and one more dressing adds 6 × 8 = 48. Entries are lowercase
    // because they are reused verbatim as ingredients and search terms, and only the name goes
    // through titleWord.
    val greens = listOf("romaine lettuce", "baby spinach", "spring mix", "kale", "iceberg lettuce", "mixed greens")
    // Proteins include non-meat choices (egg, black beans), so the generated names and search
    // terms cover vegetarian plates too.
    val proteins = listOf("grilled chicken", "turkey", "ham", "tuna", "hard-boiled egg", "crispy chicken", "black beans", "salmon")
    // Dressings are put into the generated name after "with". Two entries that differ only in
    // letter case or spacing could produce names that normalize the same, and then the later salad
    // would be dropped.
    val dressings = listOf("ranch dressing", "balsamic vinaigrette", "honey mustard dressing", "Caesar dressing", "Italian dressing", "blue cheese dressing")
    // Appended after green, protein and dressing, so every generated salad lists exactly 3 + 5 = 8
    // ingredients, with the three varying ones first.
    val toppings = listOf("tomato", "cucumber", "red onion", "shredded carrot", "croutons")

    // One generated salad for every green, protein and dressing combination.
    val combinations = greens.flatMap { green ->
        proteins.flatMap { protein ->
            dressings.map { dressing ->
                mealTemplate(
                    name = "${titleWord(protein)} ${titleWord(green)} salad with ${titleWord(dressing)}",
                    category = category,
                    ingredients = listOf(green, protein, dressing) + toppings,
                    substitutes = listOf("cheese", "avocado", "nuts", "tortilla strips"),
                    description = "Chopped salad tossed or served composed with dressing on the side.",
                    usage = "Customizable lunch salad or dinner side",
                    optionalTags = emptyList(),
                    note = "Use dressing on the side, skip onion or croutons, or swap the protein to match the real plate.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    searchTerms = listOf("salad", protein, green, dressing)
                )
            }
        }
    }

    // Concatenation order matters for distinctBy in expandedMealCatalog. If a generated name
    // normalizes the same as a hand-written one, the hand-written salad is the one kept because it
    // comes earlier.
    return meals + combinations
}
