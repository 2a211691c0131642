/*
 * Builds the static meal catalog seed: fifteen category batches, each filled by a private builder
 * that lists hand-written dishes and then generates cross-product variants from small word lists.
 * Every entry goes through mealTemplate, either directly or through the pizza, pasta, chicken and
 * protein wrappers. mealTemplate joins the name, ingredients, optional extras and tags into one
 * lowercase text, proposes trigger tags by substring search in inferTriggerTags, keeps only those
 * found in mealDigestiveTriggerTags, and writes a summary from the first five. Both public lists
 * are computed eagerly when this file's top-level properties initialize, in textual order, so the
 * flattened catalog can read the batch list declared above it. Its de-duplication makes batch
 * order decide which of two equally named dishes survives.
 */
package com.obtalix.app.domain.model

/**
 * Batch order matters beyond display. expandedMealCatalog keeps the first meal for each normalized
 * name, so a dish name defined in two builders resolves to the batch listed earlier here, while
 * each batch's own list still holds its copy. Each batch is given a lowercase hyphenated key, a
 * title, its category and whatever its builder returns. Every builder runs once, at
 * initialization, so adding a large cross product here grows startup work and the flattened list
 * together.
 */
val expandedMealCatalogBatches: List<MealCatalogBatch> = listOf(
    MealCatalogBatch("salads", "Salads", MealCatalogCategory.SALAD, saladMeals()),
    MealCatalogBatch(
        "burgers-sandwiches",
        "Burgers and sandwiches",
        MealCatalogCategory.BURGER_SANDWICH,
        burgerAndSandwichMeals()
    ),
    MealCatalogBatch(
        "fast-food-chains",
        "Fast food and chain meals",
        MealCatalogCategory.FAST_FOOD_CHAIN,
        fastFoodAndChainMeals()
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
 * Returns the hand-written salads followed by 6 greens × 8 proteins × 6 dressings = 288 generated
 * salads. A generated name is protein, green, then dressing, each title-cased: "grilled chicken",
 * "romaine lettuce" and "ranch dressing" give "Grilled Chicken Romaine Lettuce salad with Ranch
 * Dressing".
 */
private fun saladMeals(): List<MealCatalogItem> {
    // Shared by both the hand-written entries and the combinations, so through mealTemplate they
    // all receive the same category label in their tags.
    val category = MealCatalogCategory.SALAD
    // Positional arguments here follow mealTemplate's parameter order. Swapping two of the lists,
    // such as ingredients and optionalIngredients, still compiles but puts the data in the wrong field.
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

    // Green is the outermost loop, so all 48 protein-and-dressing variants for romaine lettuce
    // come before any for baby spinach. Each green is the first ingredient and also a tag, and
    // both feed inference: "lettuce", "spinach" and "spring mix" propose raw_vegetables, and
    // "kale" proposes cruciferous.
    val greens = listOf("romaine lettuce", "baby spinach", "spring mix", "kale", "iceberg lettuce", "mixed greens")
    // Protein is the middle loop and leads the generated name. "crispy chicken" proposes fried,
    // greasy and high_fat through the substring "crispy". "black beans" proposes beans and
    // high_fiber, "tuna" and "salmon" propose fish, and "ham" proposes pork and processed_meat.
    val proteins = listOf("grilled chicken", "turkey", "ham", "tuna", "hard-boiled egg", "crispy chicken", "black beans", "salmon")
    // Dressing is the innermost loop, so six consecutive items share a green and a protein. "ranch
    // dressing" proposes high_fat, and "balsamic vinaigrette" proposes vinegar. "honey mustard
    // dressing" proposes high_sugar and sucrose through "honey" and vinegar through "mustard".
    // "blue cheese dressing" proposes dairy, cheese_heavy and high_fat.
    val dressings = listOf("ranch dressing", "balsamic vinaigrette", "honey mustard dressing", "Caesar dressing", "Italian dressing", "blue cheese dressing")
    // Appended after green, protein and dressing in every combination. "tomato" proposes acidic
    // and tomato_based, "red onion" onion, "croutons" gluten and "cucumber" raw_vegetables, so all
    // 288 salads carry those proposals whatever else was chosen. The final
    // mealDigestiveTriggerTags filter still applies.
    val toppings = listOf("tomato", "cucumber", "red onion", "shredded carrot", "croutons")

    // One generated salad for every green, protein and dressing combination.
    val combinations = greens.flatMap { green ->
        proteins.flatMap { protein ->
            dressings.map { dressing ->
                mealTemplate(
                    name = "${protein.titleWord()} ${green.titleWord()} salad with ${dressing.titleWord()}",
                    category = category,
                    ingredients = listOf(green, protein, dressing) + toppings,
                    optionalIngredients = listOf("cheese", "avocado", "nuts", "tortilla strips"),
                    preparationStyle = "Chopped salad tossed or served composed with dressing on the side.",
                    servingContext = "Customizable lunch salad or dinner side",
                    explicitTriggers = emptyList(),
                    substitutionNotes = "Use dressing on the side, skip onion or croutons, or swap the protein to match the real plate.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    tags = listOf("salad", protein, green, dressing)
                )
            }
        }
    }

    // The combinations pass an empty explicitTriggers list, so their trigger tags come only from
    // substring inference over name, ingredients, optional extras and tags. The hand-written
    // salads also seed explicit tags, which are merged before the same filter.
    return meals + combinations
}

/**
 * Sandwiches come from 5 breads × 7 fillings × 4 spreads = 140 combinations. Every item in this
 * builder is turned into a catalog entry by mealTemplate, so trigger tags for the generated ones
 * come only from text inference.
 */
private fun burgerAndSandwichMeals(): List<MealCatalogItem> {
    // Shared by every group below; the generated burger and sandwich calls pass it positionally as
    // mealTemplate's second argument.
    val category = MealCatalogCategory.BURGER_SANDWICH
    // The hand-written entries pass their arguments by position: name, category, core ingredients,
    // optional extras, description, serving context, then explicit trigger tags in snake_case, such
    // as "red_meat" or "high_fat". They omit substitutionNotes, sourceKind and tags, so those fall
    // back to mealTemplate's defaults.
    val meals = listOf(
        mealTemplate(
            "Hamburger",
            category,
            listOf("hamburger bun", "beef patty", "ketchup", "mustard", "pickles", "onion"),
            listOf("lettuce", "tomato", "mayonnaise"),
            "Beef patty grilled or griddled on a bun.",
            "Homemade, diner, or fast-food-style burger",
            listOf("gluten", "red_meat", "onion")
        ),
        mealTemplate(
            "Cheeseburger",
            category,
            listOf("hamburger bun", "beef patty", "American cheese", "ketchup", "mustard", "pickles", "onion"),
            listOf("lettuce", "tomato", "mayonnaise"),
            "Beef patty with melted cheese on a bun.",
            "Burger meal",
            listOf("gluten", "red_meat", "dairy", "onion", "high_fat")
        ),
        mealTemplate(
            "Bacon cheeseburger",
            category,
            listOf("hamburger bun", "beef patty", "bacon", "American cheese", "lettuce", "tomato", "mayonnaise"),
            listOf("BBQ sauce", "onion rings"),
            "Griddled burger topped with bacon and cheese.",
            "Restaurant-style burger",
            listOf("gluten", "red_meat", "pork", "processed_meat", "dairy", "high_fat")
        ),
        mealTemplate(
            "Double cheeseburger",
            category,
            listOf("hamburger bun", "two beef patties", "two slices American cheese", "pickles", "onion", "ketchup", "mustard"),
            listOf("mayonnaise", "lettuce"),
            "Double beef burger with melted cheese.",
            "Fast-food-style burger",
            listOf("gluten", "red_meat", "dairy", "onion", "high_fat")
        ),
        mealTemplate(
            "Mushroom Swiss burger",
            category,
            listOf("hamburger bun", "beef patty", "sauteed mushrooms", "Swiss cheese", "mayonnaise"),
            listOf("grilled onion", "steak sauce"),
            "Burger topped with mushrooms and Swiss cheese.",
            "Diner or restaurant burger",
            listOf("gluten", "red_meat", "dairy", "high_fat")
        ),
        mealTemplate(
            "BBQ burger",
            category,
            listOf("hamburger bun", "beef patty", "cheddar cheese", "BBQ sauce", "fried onion strings", "pickles"),
            listOf("bacon", "jalapenos"),
            "Burger with sweet BBQ sauce and fried onion topping.",
            "Restaurant-style burger",
            listOf("gluten", "red_meat", "dairy", "fried", "onion", "high_sugar")
        ),
        mealTemplate(
            "Patty melt",
            category,
            listOf("rye bread", "beef patty", "Swiss cheese", "grilled onions", "butter"),
            listOf("Thousand Island dressing"),
            "Griddled sandwich with burger patty and melted cheese.",
            "Diner sandwich",
            listOf("gluten", "red_meat", "dairy", "onion", "high_fat")
        ),
        mealTemplate(
            "Turkey burger",
            category,
            listOf("burger bun", "turkey patty", "lettuce", "tomato", "pickles", "mayonnaise"),
            listOf("cheese", "avocado"),
            "Grilled or griddled turkey patty on a bun.",
            "Homemade or restaurant burger",
            listOf("gluten", "egg", "high_fat")
        ),
        mealTemplate(
            "Veggie burger",
            category,
            listOf("burger bun", "vegetable patty", "lettuce", "tomato", "onion", "mayonnaise"),
            listOf("cheese", "avocado", "spicy sauce"),
            "Plant-based burger patty with sandwich toppings.",
            "Vegetarian burger",
            listOf("gluten", "soy", "onion", "beans")
        ),
        mealTemplate(
            "Chicken sandwich",
            category,
            listOf("sandwich bun", "grilled chicken breast", "lettuce", "tomato", "mayonnaise"),
            listOf("cheese", "pickles", "honey mustard"),
            "Chicken breast served on a soft bun.",
            "Lunch sandwich",
            listOf("gluten", "egg")
        ),
        mealTemplate(
            "Spicy chicken sandwich",
            category,
            listOf("sandwich bun", "spicy breaded chicken", "pickles", "spicy mayonnaise"),
            listOf("lettuce", "tomato", "cheese"),
            "Breaded spicy chicken served with creamy sauce.",
            "Fast-food-style chicken sandwich",
            listOf("gluten", "fried", "spicy", "egg", "high_fat")
        ),
        mealTemplate(
            "Crispy chicken sandwich",
            category,
            listOf("sandwich bun", "fried breaded chicken", "lettuce", "tomato", "mayonnaise"),
            listOf("pickles", "cheese"),
            "Crispy fried chicken on a bun.",
            "Fast-food or restaurant sandwich",
            listOf("gluten", "fried", "greasy", "egg", "high_fat")
        ),
        mealTemplate(
            "Grilled chicken sandwich",
            category,
            listOf("sandwich bun", "grilled chicken breast", "lettuce", "tomato", "honey mustard"),
            listOf("Swiss cheese", "avocado"),
            "Grilled chicken with light sauce on a bun.",
            "Lunch sandwich",
            listOf("gluten")
        ),
        mealTemplate(
            "Fish sandwich",
            category,
            listOf("sandwich bun", "breaded fish fillet", "tartar sauce", "American cheese", "pickles"),
            listOf("lettuce"),
            "Breaded fish fillet with creamy tartar sauce.",
            "Fast-food or fish fry sandwich",
            listOf("gluten", "fish", "fried", "dairy", "egg", "high_fat")
        ),
        mealTemplate(
            "BLT",
            category,
            listOf("toasted white bread", "bacon", "lettuce", "tomato", "mayonnaise"),
            listOf("avocado", "fried egg"),
            "Toasted bacon, lettuce, and tomato sandwich.",
            "Lunch sandwich",
            listOf("gluten", "pork", "processed_meat", "egg", "high_fat")
        ),
        mealTemplate(
            "Club sandwich",
            category,
            listOf("toasted bread", "turkey", "ham", "bacon", "lettuce", "tomato", "mayonnaise"),
            listOf("American cheese"),
            "Triple-layer deli sandwich with meats and bacon.",
            "Deli or diner meal",
            listOf("gluten", "pork", "processed_meat", "egg", "high_fat")
        ),
        mealTemplate(
            "Grilled cheese",
            category,
            listOf("white bread", "American cheese", "butter"),
            listOf("tomato soup", "bacon"),
            "Butter-griddled bread with melted cheese.",
            "Comfort lunch",
            listOf("gluten", "dairy", "high_fat")
        ),
        mealTemplate(
            "Ham and cheese sandwich",
            category,
            listOf("sandwich bread", "ham", "cheddar cheese", "mayonnaise", "mustard"),
            listOf("lettuce", "tomato", "pickles"),
            "Cold or toasted deli sandwich.",
            "Packed lunch or deli meal",
            listOf("gluten", "pork", "processed_meat", "dairy", "egg")
        ),
        mealTemplate(
            "Turkey sandwich",
            category,
            listOf("sandwich bread", "turkey", "lettuce", "tomato", "mayonnaise", "mustard"),
            listOf("Swiss cheese", "avocado"),
            "Classic deli turkey sandwich.",
            "Packed lunch or deli meal",
            listOf("gluten", "egg")
        ),
        mealTemplate(
            "Roast beef sandwich",
            category,
            listOf("hoagie roll", "roast beef", "provolone cheese", "horseradish sauce", "onion"),
            listOf("au jus", "peppers"),
            "Roast beef on bread with cheese and sauce.",
            "Deli or restaurant sandwich",
            listOf("gluten", "red_meat", "dairy", "onion")
        ),
        mealTemplate(
            "Philly cheesesteak",
            category,
            listOf("hoagie roll", "thin-sliced beef", "provolone cheese", "grilled onions", "bell peppers"),
            listOf("Cheez Whiz", "mushrooms"),
            "Griddled beef and melted cheese on a hoagie.",
            "Restaurant-style hot sandwich",
            listOf("gluten", "red_meat", "dairy", "onion", "high_fat")
        ),
        mealTemplate(
            "Reuben sandwich",
            category,
            listOf("rye bread", "corned beef", "Swiss cheese", "sauerkraut", "Thousand Island dressing", "butter"),
            listOf("pastrami"),
            "Griddled deli sandwich with fermented cabbage.",
            "Deli sandwich",
            listOf("gluten", "red_meat", "dairy", "fermented", "high_fat")
        ),
        mealTemplate(
            "French dip sandwich",
            category,
            listOf("French roll", "roast beef", "provolone cheese", "au jus"),
            listOf("horseradish", "grilled onions"),
            "Hot roast beef sandwich served with dipping broth.",
            "Diner or steakhouse sandwich",
            listOf("gluten", "red_meat", "dairy", "onion")
        ),
        mealTemplate(
            "Pulled pork sandwich",
            category,
            listOf("sandwich bun", "pulled pork", "BBQ sauce", "coleslaw"),
            listOf("pickles", "hot sauce"),
            "Slow-cooked pork in sweet BBQ sauce on a bun.",
            "BBQ meal",
            listOf("gluten", "pork", "high_sugar", "vinegar", "high_fat")
        ),
        mealTemplate(
            "Meatball sub",
            category,
            listOf("sub roll", "beef meatballs", "marinara sauce", "mozzarella cheese", "parmesan cheese"),
            listOf("peppers", "onions"),
            "Hot sub with sauced meatballs and melted cheese.",
            "Pizzeria or sub-shop meal",
            listOf("gluten", "red_meat", "dairy", "tomato_based", "garlic", "onion")
        ),
        mealTemplate(
            "Italian sub",
            category,
            listOf("sub roll", "salami", "ham", "pepperoni", "provolone cheese", "lettuce", "tomato", "onion", "Italian dressing"),
            listOf("banana peppers", "mayo"),
            "Cold sub with cured meats, cheese, and vinaigrette.",
            "Deli or sub-shop meal",
            listOf("gluten", "pork", "processed_meat", "dairy", "onion", "vinegar")
        ),
        mealTemplate(
            "Tuna melt",
            category,
            listOf("bread", "tuna salad", "cheddar cheese", "butter"),
            listOf("tomato", "pickles"),
            "Griddled tuna salad sandwich with melted cheese.",
            "Diner lunch",
            listOf("gluten", "fish", "egg", "dairy", "high_fat")
        ),
        mealTemplate(
            "Egg salad sandwich",
            category,
            listOf("sandwich bread", "egg salad", "lettuce"),
            listOf("pickle relish", "tomato"),
            "Egg salad served on bread.",
            "Lunch sandwich",
            listOf("gluten", "egg", "onion", "high_fat")
        ),
        mealTemplate(
            "Chicken salad sandwich",
            category,
            listOf("croissant", "chicken salad", "lettuce"),
            listOf("grapes", "pecans"),
            "Creamy chicken salad in a buttery bread or croissant.",
            "Deli lunch",
            listOf("gluten", "egg", "nuts", "high_fat")
        )
    )
    // Each pair is one string used three ways: inside the generated name, as a single core
    // ingredient, and as a tag. Renaming a pair changes all three at once. With 5
    // proteins and 5 pairs this yields 5 × 5 = 25 burgers.
    val toppingPairs = listOf(
        "cheddar and pickles",
        "Swiss and mushrooms",
        "pepper jack and jalapenos",
        "BBQ sauce and onion strings",
        "bacon and ranch"
    )
    // Each protein appears in the name and, with " patty" appended, as the second ingredient. So
    // "crispy chicken" becomes the ingredient "crispy chicken patty" and, with the first topping
    // pair, the name "Crispy Chicken burger with Cheddar And Pickles"; titleWord also capitalizes
    // the joining "and". "crispy" proposes fried, greasy and high_fat, and "beef" in the two beef
    // options proposes red_meat.
    val proteins = listOf("single beef", "double beef", "turkey", "black bean", "crispy chicken")
    // Every protein combined with every topping pair
    val burgerMeals = proteins.flatMap { protein ->
        toppingPairs.map { topping ->
            mealTemplate(
                "${protein.titleWord()} burger with ${topping.titleWord()}",
                category,
                listOf("burger bun", "$protein patty", topping, "lettuce", "tomato", "mayonnaise"),
                listOf("extra cheese", "pickles", "onion"),
                "Griddled or grilled burger assembled with sauce and toppings.",
                "Homemade or restaurant-style burger meal",
                substitutionNotes = "Use lettuce wrap, skip onion, choose grilled protein, or keep sauces on the side.",
                sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                tags = listOf("burger", protein, topping)
            )
        }
    }
    // Bread is the outermost loop, so all 28 filling-and-spread variants for sourdough come before
    // those for whole wheat. "whole wheat" proposes both gluten and high_fiber. "hoagie roll" and
    // "white bread" propose gluten through "roll" and "bread", and "wrap" matches no inference
    // needle.
    val breads = listOf("sourdough", "whole wheat", "white bread", "hoagie roll", "wrap")
    // A filling such as "turkey and Swiss" stays one ingredient entry and one tag; it is never
    // split into its parts. Adding one filling adds 5 × 4 = 20 items.
    val fillings = listOf(
        "turkey and Swiss",
        "ham and cheddar",
        "roast beef and provolone",
        "chicken salad",
        "tuna salad",
        "egg salad",
        "grilled chicken and avocado"
    )
    // Spread is the innermost loop. "mayonnaise" proposes egg and high_fat, "mustard" proposes
    // vinegar and "ranch" proposes high_fat, while "Italian dressing" matches no needle. Example:
    // bread "sourdough", filling "egg salad" and spread "mustard" give "Egg Salad Sourdough
    // sandwich with Mustard".
    val spreads = listOf("mayonnaise", "mustard", "ranch", "Italian dressing")
    // Every bread, filling and spread combination
    val sandwichMeals = breads.flatMap { bread ->
        fillings.flatMap { filling ->
            spreads.map { spread ->
                mealTemplate(
                    "${filling.titleWord()} ${bread.titleWord()} sandwich with ${spread.titleWord()}",
                    category,
                    listOf(bread, filling, spread, "lettuce", "tomato", "onion"),
                    listOf("pickles", "banana peppers", "extra cheese"),
                    "Cold or toasted sandwich with deli toppings.",
                    "Packed lunch, deli order, or quick dinner",
                    substitutionNotes = "Use gluten-free bread, skip onion, or swap creamy sauce for mustard if that feels better.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    tags = listOf("sandwich", bread, filling, spread)
                )
            }
        }
    }
    // The concatenation order fixes the result order: hand-written meals first, then the generated
    // burgers, then the generated sandwiches. Only the generated items set sourceKind and
    // substitutionNotes explicitly, with RESTAURANT_STYLE for burgers and HOMEMADE for sandwiches.
    return meals + burgerMeals + sandwichMeals
}

// Builds the fast-food and chain restaurant meal templates from the chain menu seed data.
private fun fastFoodAndChainMeals(): List<MealCatalogItem> {
    // Each pair is a chain label and its menu items. Items pass only a name, ingredients and
    // sometimes optional extras; none of these calls passes triggerTags, so the trigger tags of
    // chain items come entirely from inference. Identical item names under different labels stay
    // distinct because the label is prefixed to the name below.
    val chains = listOf(
        "McDonald's" to listOf(
            chainItem("Big Mac", listOf("sesame seed bun", "two beef patties", "American cheese", "Big Mac-style sauce", "shredded lettuce", "pickles", "onions")),
            chainItem("Quarter Pounder with Cheese", listOf("sesame seed bun", "quarter-pound beef patty", "American cheese", "ketchup", "mustard", "pickles", "onions")),
            chainItem("McChicken", listOf("burger bun", "breaded chicken patty", "shredded lettuce", "mayonnaise")),
            chainItem("Chicken McNuggets", listOf("breaded chicken nuggets", "frying oil"), listOf("BBQ sauce", "sweet and sour sauce", "ranch")),
            chainItem("Filet-O-Fish", listOf("steamed bun", "breaded fish fillet", "tartar sauce", "American cheese")),
            chainItem("Egg McMuffin", listOf("English muffin", "egg", "Canadian bacon", "American cheese", "butter")),
            chainItem("French Fries", listOf("potatoes", "frying oil", "salt"))
        ),
        "Burger King" to listOf(
            chainItem("Whopper", listOf("sesame seed bun", "flame-grilled beef patty", "tomato", "lettuce", "mayonnaise", "ketchup", "pickles", "onions")),
            chainItem("Double Whopper with Cheese", listOf("sesame seed bun", "two beef patties", "American cheese", "lettuce", "tomato", "mayonnaise", "ketchup", "pickles", "onions")),
            chainItem("Original Chicken Sandwich", listOf("long sesame bun", "breaded chicken patty", "lettuce", "mayonnaise")),
            chainItem("Chicken Fries", listOf("breaded chicken strips", "frying oil"), listOf("zesty sauce", "ranch")),
            chainItem("Impossible Whopper", listOf("sesame seed bun", "plant-based patty", "lettuce", "tomato", "mayonnaise", "ketchup", "pickles", "onions")),
            chainItem("Onion Rings", listOf("breaded onion rings", "frying oil"), listOf("zesty sauce"))
        ),
        "Wendy's" to listOf(
            chainItem("Baconator", listOf("burger bun", "two beef patties", "American cheese", "bacon", "mayonnaise", "ketchup")),
            chainItem("Dave's Single", listOf("burger bun", "beef patty", "American cheese", "lettuce", "tomato", "pickles", "onion", "ketchup", "mayonnaise")),
            chainItem("Spicy Chicken Sandwich", listOf("bun", "spicy breaded chicken", "lettuce", "tomato", "mayonnaise")),
            chainItem("Chili", listOf("beef", "beans", "tomato base", "onion", "chili spices")),
            chainItem("Baked Potato with Sour Cream and Chives", listOf("baked potato", "sour cream", "chives")),
            chainItem("Frosty", listOf("milk", "sugar", "cocoa", "cream"))
        ),
        "Taco Bell" to listOf(
            chainItem("Crunchwrap Supreme", listOf("flour tortilla", "seasoned beef", "nacho cheese sauce", "tostada shell", "sour cream", "lettuce", "tomato")),
            chainItem("Bean Burrito", listOf("flour tortilla", "refried beans", "red sauce", "onion", "cheddar cheese")),
            chainItem("Doritos Locos Taco Supreme", listOf("seasoned taco shell", "seasoned beef", "sour cream", "lettuce", "tomato", "cheddar cheese")),
            chainItem("Chicken Quesadilla", listOf("flour tortilla", "grilled chicken", "three-cheese blend", "creamy jalapeno sauce")),
            chainItem("Mexican Pizza", listOf("fried flour shells", "seasoned beef", "beans", "pizza sauce", "cheese", "tomato")),
            chainItem("Cinnamon Twists", listOf("fried wheat twists", "cinnamon sugar"))
        ),
        "KFC" to listOf(
            chainItem("Famous Bowl", listOf("mashed potatoes", "gravy", "sweet corn", "crispy chicken bites", "three-cheese blend")),
            chainItem("Original Recipe Chicken Breast", listOf("bone-in chicken breast", "seasoned breading", "frying oil")),
            chainItem("Extra Crispy Tenders", listOf("chicken tenders", "crispy breading", "frying oil")),
            chainItem("Chicken Pot Pie", listOf("pie crust", "chicken", "peas", "carrots", "potatoes", "cream sauce")),
            chainItem("Mac and Cheese", listOf("elbow macaroni", "cheese sauce")),
            chainItem("Coleslaw", listOf("cabbage", "carrot", "mayonnaise dressing", "sugar", "vinegar"))
        ),
        "Chick-fil-A" to listOf(
            chainItem("Chicken Sandwich", listOf("buttered bun", "breaded chicken breast", "pickles")),
            chainItem("Spicy Chicken Sandwich", listOf("buttered bun", "spicy breaded chicken breast", "pickles")),
            chainItem("Grilled Chicken Sandwich", listOf("multigrain bun", "grilled chicken", "lettuce", "tomato", "honey roasted BBQ sauce")),
            chainItem("Nuggets", listOf("breaded chicken nuggets", "frying oil")),
            chainItem("Waffle Fries", listOf("waffle-cut potatoes", "frying oil", "salt")),
            chainItem("Mac and Cheese", listOf("macaroni", "cheese sauce", "cheddar blend"))
        ),
        "Popeyes" to listOf(
            chainItem("Spicy Chicken Sandwich", listOf("brioche bun", "spicy breaded chicken breast", "pickles", "spicy mayonnaise")),
            chainItem("Classic Chicken Sandwich", listOf("brioche bun", "breaded chicken breast", "pickles", "mayonnaise")),
            chainItem("Chicken Tenders", listOf("breaded chicken tenders", "frying oil")),
            chainItem("Red Beans and Rice", listOf("red beans", "rice", "seasoned pork flavoring")),
            chainItem("Mashed Potatoes with Cajun Gravy", listOf("mashed potatoes", "Cajun gravy")),
            chainItem("Biscuits", listOf("wheat flour", "buttermilk", "shortening"))
        ),
        "Arby's" to listOf(
            chainItem("Classic Roast Beef", listOf("sesame bun", "roast beef")),
            chainItem("Beef 'n Cheddar", listOf("onion roll", "roast beef", "cheddar sauce", "red ranch sauce")),
            chainItem("French Dip and Swiss", listOf("sub roll", "roast beef", "Swiss cheese", "au jus")),
            chainItem("Curly Fries", listOf("seasoned curly potatoes", "frying oil")),
            chainItem("Mozzarella Sticks", listOf("mozzarella cheese", "bread crumbs", "frying oil", "marinara sauce")),
            chainItem("Jamocha Shake", listOf("milk", "sugar", "coffee flavor", "chocolate flavor"))
        ),
        "Sonic" to listOf(
            chainItem("Cheeseburger", listOf("bun", "beef patty", "American cheese", "lettuce", "tomato", "pickles", "onion", "mayonnaise")),
            chainItem("Chili Cheese Coney", listOf("hot dog bun", "hot dog", "beef chili", "cheddar cheese")),
            chainItem("Chicken Slinger", listOf("bakery bun", "breaded chicken", "mayonnaise", "pickles")),
            chainItem("Tots", listOf("potato tots", "frying oil", "salt")),
            chainItem("Mozzarella Sticks", listOf("mozzarella cheese", "bread crumbs", "frying oil", "marinara sauce")),
            chainItem("Cherry Limeade", listOf("carbonated lemon-lime soda", "cherry syrup", "lime"))
        ),
        "Jack in the Box" to listOf(
            chainItem("Jumbo Jack", listOf("bun", "beef patty", "lettuce", "tomato", "pickles", "onion", "mayonnaise", "ketchup")),
            chainItem("Sourdough Jack", listOf("sourdough bread", "beef patty", "Swiss-style cheese", "bacon", "tomato", "mayonnaise")),
            chainItem("Two Tacos", listOf("fried taco shells", "seasoned beef filling", "lettuce", "taco sauce", "American cheese")),
            chainItem("Chicken Strips", listOf("breaded chicken strips", "frying oil")),
            chainItem("Curly Fries", listOf("seasoned curly potatoes", "frying oil")),
            chainItem("Breakfast Jack", listOf("hamburger bun", "egg", "ham", "American cheese"))
        ),
        "Carl's Jr. / Hardee's" to listOf(
            chainItem("Famous Star with Cheese", listOf("seeded bun", "beef patty", "American cheese", "lettuce", "tomato", "onion", "pickles", "special sauce", "mayonnaise")),
            chainItem("Western Bacon Cheeseburger", listOf("seeded bun", "beef patty", "bacon", "American cheese", "onion rings", "BBQ sauce")),
            chainItem("Hand-Breaded Chicken Sandwich", listOf("potato bun", "breaded chicken", "pickles", "mayonnaise")),
            chainItem("Charbroiled Chicken Club", listOf("bun", "grilled chicken", "bacon", "Swiss cheese", "lettuce", "tomato", "mayonnaise")),
            chainItem("Crisscut Fries", listOf("waffle-cut potatoes", "frying oil", "seasoning")),
            chainItem("Biscuit with Sausage", listOf("buttermilk biscuit", "sausage patty"))
        ),
        "Dairy Queen" to listOf(
            chainItem("Flamethrower GrillBurger", listOf("bun", "beef patty", "pepper jack cheese", "bacon", "jalapeno bacon sauce", "lettuce", "tomato")),
            chainItem("Cheeseburger", listOf("bun", "beef patty", "American cheese", "pickles", "ketchup", "mustard")),
            chainItem("Chicken Strip Basket", listOf("breaded chicken strips", "fries", "Texas toast", "gravy")),
            chainItem("Blizzard with Cookie Pieces", listOf("soft serve ice cream", "cookie pieces", "sugar")),
            chainItem("Cheese Curds", listOf("cheese curds", "breading", "frying oil")),
            chainItem("Onion Rings", listOf("breaded onion rings", "frying oil"))
        ),
        "Five Guys" to listOf(
            chainItem("Cheeseburger", listOf("sesame bun", "two beef patties", "American cheese", "lettuce", "tomato", "pickles", "grilled onions", "ketchup")),
            chainItem("Bacon Cheeseburger", listOf("sesame bun", "two beef patties", "bacon", "American cheese", "mayonnaise", "lettuce", "tomato")),
            chainItem("Little Hamburger", listOf("sesame bun", "beef patty", "lettuce", "tomato", "pickles", "onions")),
            chainItem("Hot Dog", listOf("hot dog bun", "beef hot dog")),
            chainItem("Cajun Fries", listOf("potatoes", "peanut oil", "Cajun seasoning")),
            chainItem("Milkshake", listOf("milk", "ice cream mix", "sugar"), listOf("peanut butter", "chocolate", "whipped cream"))
        ),
        "In-N-Out" to listOf(
            chainItem("Double-Double", listOf("bun", "two beef patties", "American cheese", "lettuce", "tomato", "spread", "onion")),
            chainItem("Cheeseburger", listOf("bun", "beef patty", "American cheese", "lettuce", "tomato", "spread", "onion")),
            chainItem("Hamburger", listOf("bun", "beef patty", "lettuce", "tomato", "spread", "onion")),
            chainItem("Animal Style Fries", listOf("fries", "American cheese", "grilled onions", "spread")),
            chainItem("Protein Style Burger", listOf("lettuce wrap", "beef patty", "American cheese", "tomato", "spread", "onion")),
            chainItem("Chocolate Shake", listOf("milk", "ice cream mix", "chocolate syrup"))
        ),
        "White Castle" to listOf(
            chainItem("Original Slider", listOf("slider bun", "small beef patty", "onions", "pickle")),
            chainItem("Cheese Slider", listOf("slider bun", "small beef patty", "American cheese", "onions", "pickle")),
            chainItem("Chicken Rings", listOf("breaded chicken rings", "frying oil")),
            chainItem("Fish Slider", listOf("slider bun", "breaded fish", "cheese", "tartar sauce")),
            chainItem("Loaded Fries", listOf("fries", "cheese sauce", "bacon", "ranch")),
            chainItem("Onion Chips", listOf("breaded onions", "frying oil"))
        ),
        "Culver's" to listOf(
            chainItem("ButterBurger Cheese", listOf("buttered bun", "beef patty", "Wisconsin cheddar", "pickles", "onion", "ketchup", "mustard")),
            chainItem("Double ButterBurger", listOf("buttered bun", "two beef patties", "cheese", "pickles", "onion")),
            chainItem("North Atlantic Cod Sandwich", listOf("hoagie roll", "breaded cod", "tartar sauce", "lettuce", "cheese")),
            chainItem("Chicken Tenders", listOf("breaded chicken tenders", "frying oil")),
            chainItem("Cheese Curds", listOf("Wisconsin cheese curds", "breading", "frying oil")),
            chainItem("Concrete Mixer", listOf("frozen custard", "sugar"), listOf("cookie dough", "brownie pieces"))
        ),
        "Whataburger" to listOf(
            chainItem("Whataburger", listOf("large bun", "beef patty", "lettuce", "tomato", "pickles", "onions", "mustard")),
            chainItem("Patty Melt", listOf("Texas toast", "two beef patties", "Monterey Jack cheese", "grilled onions", "creamy pepper sauce")),
            chainItem("Honey BBQ Chicken Strip Sandwich", listOf("Texas toast", "chicken strips", "Monterey Jack cheese", "honey BBQ sauce")),
            chainItem("Breakfast on a Bun", listOf("bun", "egg", "sausage", "American cheese")),
            chainItem("Taquito with Cheese", listOf("flour tortilla", "egg", "cheese", "sausage")),
            chainItem("Onion Rings", listOf("breaded onion rings", "frying oil"))
        ),
        "Raising Cane's" to listOf(
            chainItem("Chicken Finger Box Combo", listOf("breaded chicken fingers", "crinkle-cut fries", "coleslaw", "Texas toast", "Cane's sauce")),
            chainItem("Chicken Fingers", listOf("breaded chicken fingers", "frying oil")),
            chainItem("Crinkle-Cut Fries", listOf("potatoes", "frying oil", "salt")),
            chainItem("Texas Toast", listOf("thick bread", "garlic butter")),
            chainItem("Coleslaw", listOf("cabbage", "carrot", "creamy dressing")),
            chainItem("Cane's Sauce", listOf("mayonnaise", "ketchup", "spices", "garlic powder"))
        ),
        "Zaxby's" to listOf(
            chainItem("Chicken Finger Plate", listOf("breaded chicken fingers", "fries", "Texas toast", "coleslaw", "Zax sauce")),
            chainItem("Zaxby's Club Sandwich", listOf("Texas toast", "chicken fingers", "bacon", "American cheese", "lettuce", "tomato", "mayonnaise")),
            chainItem("Boneless Wings and Things", listOf("boneless wings", "chicken fingers", "fries", "Texas toast", "wing sauce")),
            chainItem("House Zalad", listOf("mixed greens", "fried chicken", "cheddar Jack cheese", "fried onions", "tomato", "cucumber", "Texas toast")),
            chainItem("Fried Pickles", listOf("pickles", "breading", "frying oil")),
            chainItem("Crinkle Fries", listOf("potatoes", "frying oil", "seasoning"))
        ),
        "Subway" to listOf(
            chainItem("Italian BMT", listOf("sub roll", "salami", "pepperoni", "ham", "provolone", "lettuce", "tomato", "onion", "vinaigrette")),
            chainItem("Turkey Breast Sub", listOf("sub roll", "turkey", "lettuce", "tomato", "cucumber", "onion", "mayonnaise")),
            chainItem("Tuna Sub", listOf("sub roll", "tuna salad", "lettuce", "tomato", "onion", "pickles")),
            chainItem("Meatball Marinara", listOf("sub roll", "meatballs", "marinara sauce", "provolone cheese")),
            chainItem("Steak and Cheese", listOf("sub roll", "steak", "cheese", "green peppers", "onion")),
            chainItem("Veggie Delite", listOf("sub roll", "lettuce", "tomato", "cucumber", "green peppers", "onion", "olives"))
        ),
        "Jimmy John's" to listOf(
            chainItem("Vito", listOf("French bread", "salami", "capocollo", "provolone", "onion", "lettuce", "tomato", "Italian vinaigrette")),
            chainItem("Turkey Tom", listOf("French bread", "turkey", "lettuce", "tomato", "mayonnaise")),
            chainItem("Italian Night Club", listOf("French bread", "salami", "capocollo", "ham", "provolone", "lettuce", "tomato", "onion", "mayonnaise", "vinaigrette")),
            chainItem("Beach Club", listOf("French bread", "turkey", "provolone", "avocado spread", "lettuce", "tomato", "mayonnaise")),
            chainItem("Tuna Club", listOf("French bread", "tuna salad", "provolone", "lettuce", "tomato", "cucumber")),
            chainItem("Unwich Turkey", listOf("lettuce wrap", "turkey", "tomato", "mayonnaise"))
        ),
        "Jersey Mike's" to listOf(
            chainItem("Original Italian", listOf("sub roll", "provolone", "ham", "prosciuttini", "cappacuolo", "salami", "pepperoni", "lettuce", "tomato", "onion", "oil and vinegar")),
            chainItem("Turkey and Provolone", listOf("sub roll", "turkey", "provolone", "lettuce", "tomato", "onion", "oil and vinegar")),
            chainItem("Club Sub", listOf("sub roll", "turkey", "ham", "provolone", "bacon", "mayonnaise", "lettuce", "tomato")),
            chainItem("Big Kahuna Cheese Steak", listOf("sub roll", "grilled steak", "American cheese", "peppers", "onions", "mushrooms", "jalapenos")),
            chainItem("Tuna Fish Sub", listOf("sub roll", "tuna salad", "lettuce", "tomato", "onion")),
            chainItem("Chicken Philly", listOf("sub roll", "grilled chicken", "American cheese", "peppers", "onions"))
        ),
        "Firehouse Subs" to listOf(
            chainItem("Hook and Ladder", listOf("sub roll", "smoked turkey", "honey ham", "Monterey Jack cheese", "lettuce", "tomato", "onion", "mayonnaise", "mustard")),
            chainItem("Italian Sub", listOf("sub roll", "Genoa salami", "pepperoni", "Virginia honey ham", "provolone", "Italian dressing", "lettuce", "tomato", "onion")),
            chainItem("Meatball Sub", listOf("sub roll", "meatballs", "marinara", "provolone", "Italian seasoning")),
            chainItem("Smokehouse Beef and Cheddar Brisket", listOf("sub roll", "beef brisket", "cheddar cheese", "BBQ sauce", "mayonnaise")),
            chainItem("Engineer", listOf("sub roll", "turkey", "Swiss cheese", "mushrooms", "lettuce", "tomato", "onion", "mayonnaise")),
            chainItem("Chips and Pickle Side", listOf("potato chips", "pickle spear"))
        ),
        "Domino's" to listOf(
            chainItem("Pepperoni Pizza", listOf("pizza crust", "tomato pizza sauce", "mozzarella cheese", "pepperoni")),
            chainItem("Hand Tossed Cheese Pizza", listOf("pizza crust", "tomato pizza sauce", "mozzarella cheese")),
            chainItem(
                "ExtravaganZZa Pizza",
                listOf("pizza crust", "tomato sauce", "mozzarella", "pepperoni", "ham", "Italian sausage", "beef", "onions", "green peppers", "mushrooms", "black olives")
            ),
            chainItem("Chicken Alfredo Pasta", listOf("penne pasta", "grilled chicken", "Alfredo sauce", "cheese")),
            chainItem("Parmesan Bread Bites", listOf("bread dough", "garlic oil", "parmesan cheese")),
            chainItem("Chocolate Lava Crunch Cakes", listOf("chocolate cake", "fudge filling", "sugar"))
        ),
        "Pizza Hut" to listOf(
            chainItem("Pepperoni Pan Pizza", listOf("pan pizza crust", "tomato sauce", "mozzarella cheese", "pepperoni")),
            chainItem("Stuffed Crust Cheese Pizza", listOf("pizza crust", "cheese-stuffed edge", "tomato sauce", "mozzarella")),
            chainItem("Supreme Pizza", listOf("pizza crust", "tomato sauce", "cheese", "pepperoni", "sausage", "green peppers", "onions", "mushrooms", "black olives")),
            chainItem("Meat Lover's Pizza", listOf("pizza crust", "tomato sauce", "cheese", "pepperoni", "sausage", "ham", "bacon", "beef")),
            chainItem("Breadsticks", listOf("bread dough", "seasoning", "marinara sauce")),
            chainItem("Cinnamon Sticks", listOf("bread dough", "cinnamon sugar", "icing"))
        ),
        "Papa Johns" to listOf(
            chainItem("Pepperoni Pizza", listOf("pizza crust", "pizza sauce", "mozzarella cheese", "pepperoni")),
            chainItem("The Works Pizza", listOf("pizza crust", "pizza sauce", "cheese", "pepperoni", "sausage", "green peppers", "onions", "mushrooms", "black olives")),
            chainItem("BBQ Chicken Bacon Pizza", listOf("pizza crust", "BBQ sauce", "grilled chicken", "bacon", "onions", "cheese")),
            chainItem("Cheesesticks", listOf("bread dough", "cheese", "garlic sauce")),
            chainItem("Garlic Knots", listOf("bread dough", "garlic sauce", "parmesan")),
            chainItem("Chocolate Chip Cookie", listOf("cookie dough", "chocolate chips", "sugar", "butter"))
        ),
        "Little Caesars" to listOf(
            chainItem("Hot-N-Ready Pepperoni Pizza", listOf("pizza crust", "tomato sauce", "mozzarella cheese", "pepperoni")),
            chainItem("ExtraMostBestest Cheese Pizza", listOf("pizza crust", "tomato sauce", "extra cheese")),
            chainItem("Deep Dish Pepperoni Pizza", listOf("thick crust", "tomato sauce", "mozzarella", "pepperoni")),
            chainItem("Crazy Bread", listOf("bread sticks", "garlic butter", "parmesan cheese")),
            chainItem("Italian Cheese Bread", listOf("bread dough", "cheese", "garlic butter", "Italian seasoning")),
            chainItem("Caesar Wings", listOf("chicken wings", "sauce"), listOf("Buffalo sauce", "BBQ sauce"))
        ),
        "Chipotle" to listOf(
            chainItem("Chicken Burrito Bowl", listOf("rice", "black beans", "grilled chicken", "fajita vegetables", "salsa", "cheese", "sour cream", "lettuce")),
            chainItem("Steak Burrito", listOf("flour tortilla", "rice", "steak", "beans", "salsa", "cheese", "sour cream")),
            chainItem("Barbacoa Tacos", listOf("corn tortillas", "barbacoa beef", "salsa", "cheese", "lettuce")),
            chainItem("Sofritas Bowl", listOf("rice", "sofritas tofu", "beans", "salsa", "corn", "lettuce")),
            chainItem("Chips and Guacamole", listOf("tortilla chips", "guacamole")),
            chainItem("Quesadilla", listOf("flour tortilla", "cheese", "chicken"), listOf("salsa", "sour cream", "guacamole"))
        ),
        "Qdoba" to listOf(
            chainItem("Chicken Burrito Bowl", listOf("rice", "black beans", "grilled chicken", "queso", "salsa", "cheese", "lettuce")),
            chainItem("Steak Burrito", listOf("flour tortilla", "rice", "steak", "beans", "salsa", "cheese")),
            chainItem("Three-Cheese Queso and Chips", listOf("tortilla chips", "three-cheese queso")),
            chainItem("Chicken Quesadilla", listOf("flour tortilla", "grilled chicken", "cheese")),
            chainItem("Taco Salad", listOf("lettuce", "taco shell", "seasoned beef", "beans", "cheese", "salsa", "sour cream")),
            chainItem("Loaded Tortilla Soup", listOf("tortilla soup", "chicken", "rice", "beans", "cheese", "tortilla strips"))
        ),
        "Panda Express" to listOf(
            chainItem("Orange Chicken Plate", listOf("fried chicken pieces", "orange sauce", "white rice", "broccoli")),
            chainItem("Beijing Beef", listOf("fried beef", "sweet-tangy sauce", "bell peppers", "onions")),
            chainItem("Honey Walnut Shrimp", listOf("battered shrimp", "sweet creamy sauce", "walnuts")),
            chainItem("Chow Mein", listOf("wheat noodles", "cabbage", "celery", "onion", "soy sauce")),
            chainItem("Fried Rice", listOf("rice", "egg", "peas", "carrots", "soy sauce")),
            chainItem("Cream Cheese Rangoon", listOf("wonton wrapper", "cream cheese", "frying oil", "sweet sauce"))
        ),
        "Panera Bread" to listOf(
            chainItem("Broccoli Cheddar Soup", listOf("broccoli", "cheddar cheese", "cream", "carrots", "onion", "bread bowl"), listOf("baguette")),
            chainItem("Mac and Cheese", listOf("shell pasta", "white cheddar cheese sauce")),
            chainItem("Turkey Avocado BLT", listOf("sourdough bread", "turkey", "bacon", "avocado", "lettuce", "tomato", "mayonnaise")),
            chainItem("Fuji Apple Chicken Salad", listOf("mixed greens", "chicken", "apple chips", "gorgonzola cheese", "pecans", "vinaigrette")),
            chainItem("Chipotle Chicken Avocado Melt", listOf("black pepper focaccia", "chicken", "avocado", "smoked gouda", "chipotle sauce", "cilantro")),
            chainItem("Cinnamon Crunch Bagel", listOf("bagel", "cinnamon sugar topping"))
        ),
        "Starbucks" to listOf(
            chainItem("Bacon Gouda Egg Sandwich", listOf("artisan roll", "egg", "bacon", "Gouda cheese")),
            chainItem("Spinach Feta Egg White Wrap", listOf("whole wheat wrap", "egg whites", "spinach", "feta cheese", "tomato")),
            chainItem("Turkey Bacon Egg White Sandwich", listOf("English muffin", "egg whites", "turkey bacon", "cheese")),
            chainItem("Cheese and Fruit Protein Box", listOf("cheese", "crackers", "apples", "grapes", "hard-boiled egg")),
            chainItem("Blueberry Muffin", listOf("wheat flour", "blueberries", "sugar", "butter")),
            chainItem("Frappuccino", listOf("milk", "coffee", "sugar", "flavored syrup", "whipped cream"))
        ),
        "Dunkin'" to listOf(
            chainItem("Bacon Egg and Cheese Bagel", listOf("bagel", "egg", "bacon", "American cheese")),
            chainItem("Sausage Egg and Cheese Croissant", listOf("croissant", "egg", "sausage", "American cheese")),
            chainItem("Wake-Up Wrap", listOf("flour tortilla", "egg", "cheese"), listOf("bacon", "sausage", "turkey sausage")),
            chainItem("Glazed Donut", listOf("wheat flour", "sugar glaze", "frying oil")),
            chainItem("Munchkins Donut Holes", listOf("wheat flour", "sugar", "frying oil")),
            chainItem("Iced Coffee with Cream and Sugar", listOf("coffee", "cream", "sugar", "ice"))
        ),
        "IHOP" to listOf(
            chainItem("Original Buttermilk Pancakes", listOf("pancakes", "butter", "maple syrup")),
            chainItem("Breakfast Sampler", listOf("eggs", "bacon", "sausage links", "ham", "hash browns", "pancakes")),
            chainItem("Colorado Omelette", listOf("eggs", "bacon", "sausage", "beef", "ham", "cheddar cheese", "peppers", "onions")),
            chainItem("Chicken and Waffles", listOf("fried chicken", "waffle", "butter", "syrup")),
            chainItem("French Toast Combo", listOf("French toast", "eggs", "bacon", "syrup")),
            chainItem("Hash Browns", listOf("potatoes", "oil", "salt"))
        ),
        "Denny's" to listOf(
            chainItem("Grand Slam", listOf("pancakes", "eggs", "bacon", "sausage")),
            chainItem("Moons Over My Hammy", listOf("sourdough bread", "ham", "scrambled eggs", "Swiss cheese", "American cheese")),
            chainItem("Country Fried Steak and Eggs", listOf("breaded beef steak", "country gravy", "eggs", "hash browns")),
            chainItem("Lumberjack Slam", listOf("pancakes", "eggs", "bacon", "sausage", "ham", "hash browns", "toast")),
            chainItem("Zesty Nachos", listOf("tortilla chips", "queso", "seasoned beef", "beans", "jalapenos", "sour cream")),
            chainItem("Milkshake", listOf("ice cream", "milk", "syrup", "whipped cream"))
        ),
        "Applebee's" to listOf(
            chainItem("Classic Cheeseburger", listOf("brioche bun", "beef patty", "American cheese", "lettuce", "tomato", "onion", "pickles")),
            chainItem("Boneless Wings", listOf("breaded chicken pieces", "frying oil", "wing sauce")),
            chainItem("Chicken Wonton Tacos", listOf("crispy wonton shells", "chicken", "slaw", "Asian sauce", "cilantro")),
            chainItem("Riblets Plate", listOf("pork riblets", "BBQ sauce", "fries", "coleslaw")),
            chainItem("Four-Cheese Mac and Cheese with Honey Pepper Chicken", listOf("pasta", "cheese sauce", "breaded chicken", "honey pepper sauce", "bacon")),
            chainItem("Brownie Bite", listOf("brownie", "ice cream", "chocolate sauce"))
        ),
        "Chili's" to listOf(
            chainItem("Oldtimer Burger", listOf("bun", "beef patty", "mustard", "lettuce", "tomato", "onion", "pickle")),
            chainItem("Chicken Crispers", listOf("battered chicken tenders", "frying oil", "honey mustard")),
            chainItem("Baby Back Ribs", listOf("pork ribs", "BBQ sauce", "fries", "coleslaw")),
            chainItem("Cajun Chicken Pasta", listOf("penne pasta", "Cajun chicken", "Alfredo sauce", "tomato", "parmesan")),
            chainItem("Skillet Queso", listOf("cheese dip", "seasoned beef", "tortilla chips")),
            chainItem("Molten Chocolate Cake", listOf("chocolate cake", "fudge", "ice cream", "chocolate shell"))
        ),
        "Olive Garden" to listOf(
            chainItem("Chicken Alfredo", listOf("fettuccine pasta", "grilled chicken", "Alfredo sauce", "parmesan cheese")),
            chainItem("Tour of Italy", listOf("lasagna", "chicken parmesan", "fettuccine Alfredo")),
            chainItem("Spaghetti with Meat Sauce", listOf("spaghetti pasta", "meat sauce", "tomato", "beef", "garlic", "onion")),
            chainItem("Zuppa Toscana", listOf("sausage", "potatoes", "kale", "cream broth")),
            chainItem("Breadsticks", listOf("breadsticks", "garlic topping")),
            chainItem("Tiramisu", listOf("ladyfingers", "mascarpone cream", "coffee", "cocoa"))
        ),
        "Buffalo Wild Wings" to listOf(
            chainItem("Traditional Wings with Buffalo Sauce", listOf("bone-in chicken wings", "frying oil", "Buffalo sauce")),
            chainItem("Boneless Wings with Honey BBQ", listOf("breaded chicken pieces", "frying oil", "honey BBQ sauce")),
            chainItem("Buffalo Chicken Wrap", listOf("flour tortilla", "Buffalo chicken", "lettuce", "cheddar Jack cheese", "ranch")),
            chainItem("Cheeseburger", listOf("bun", "beef patty", "American cheese", "lettuce", "tomato", "onion", "pickles")),
            chainItem("Mozzarella Sticks", listOf("mozzarella cheese", "breading", "frying oil", "marinara")),
            chainItem("Loaded Nachos", listOf("tortilla chips", "queso", "chili", "jalapenos", "sour cream"))
        ),
        "Wingstop" to listOf(
            chainItem("Classic Wings with Lemon Pepper", listOf("bone-in chicken wings", "frying oil", "lemon pepper seasoning")),
            chainItem("Classic Wings with Original Hot", listOf("bone-in chicken wings", "frying oil", "hot sauce")),
            chainItem("Boneless Wings with Garlic Parmesan", listOf("breaded chicken pieces", "frying oil", "garlic parmesan sauce")),
            chainItem("Chicken Tenders", listOf("breaded chicken tenders", "frying oil")),
            chainItem("Seasoned Fries", listOf("potatoes", "frying oil", "sweet seasoning")),
            chainItem("Ranch Dip", listOf("buttermilk", "mayonnaise", "herbs"))
        ),
        "Texas Roadhouse" to listOf(
            chainItem("Sirloin Steak Dinner", listOf("sirloin steak", "seasoning", "baked potato", "butter", "sour cream")),
            chainItem("Ribeye Steak Dinner", listOf("ribeye steak", "seasoning", "mashed potatoes", "gravy")),
            chainItem("Fall-Off-The-Bone Ribs", listOf("pork ribs", "BBQ sauce", "fries")),
            chainItem("Country Fried Chicken", listOf("breaded chicken breast", "country gravy", "mashed potatoes")),
            chainItem("Rolls with Cinnamon Butter", listOf("yeast rolls", "cinnamon honey butter")),
            chainItem("Cactus Blossom", listOf("breaded onion", "frying oil", "spicy dipping sauce"))
        ),
        "Cracker Barrel" to listOf(
            chainItem("Chicken and Dumplings", listOf("chicken", "dumplings", "broth", "green beans", "mashed potatoes")),
            chainItem("Country Fried Steak", listOf("breaded beef steak", "sawmill gravy", "biscuits")),
            chainItem("Meatloaf Dinner", listOf("ground beef", "breadcrumbs", "tomato glaze", "mashed potatoes", "green beans")),
            chainItem("Pancake Breakfast", listOf("buttermilk pancakes", "butter", "maple syrup", "eggs", "bacon")),
            chainItem("Hashbrown Casserole", listOf("hash browns", "cheese", "cream soup", "onion")),
            chainItem("Biscuits and Gravy", listOf("buttermilk biscuits", "sausage gravy"))
        )
    )

    // Flattens the pairs in list order, one mealTemplate call per item, with every argument
    // positional in mealTemplate's parameter order. The name is the chain label, a space and the
    // item name, so a label L with the item "Chicken Tenders" yields "L Chicken Tenders". These
    // are the only entries in the file that set sourceQuality to ESTIMATED; every other builder
    // keeps the GENERIC_STYLE default.
    return chains.flatMap { (chain, items) ->
        items.map { item ->
            mealTemplate(
                "$chain ${item.name}",
                MealCatalogCategory.FAST_FOOD_CHAIN,
                item.ingredients,
                item.optionalIngredients,
                "Prepared as a chain restaurant menu item; verify actual build and allergens when precision matters.",
                "$chain order or similar takeout meal",
                item.triggerTags,
                "Chain-specific approximation from common public menu descriptions; exact formulas, allergens, and regional builds can change.",
                MealCatalogSourceKind.CHAIN_SPECIFIC,
                MealCatalogSourceQuality.ESTIMATED,
                listOf(chain, item.name, "chain", "fast food", "estimated")
            )
        }
    }
}

/**
 * Returns the core pizzas, then the crust × sauce × topping combinations. There are 5 × 4 × 8 =
 * 160 combination candidates before the normalized-name de-duplication in the return.
 */
private fun pizzaMeals(): List<MealCatalogItem> {
    // Each entry goes through the pizza helper, which orders ingredients as crust, sauce, then
    // toppings. The helper also gives every pizza the same optional extras, note and tag pattern.
    val core = listOf(
        pizza("Cheese pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese")),
        pizza("Pepperoni pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese", "pepperoni")),
        pizza("Sausage pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese", "Italian sausage")),
        pizza("Supreme pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese", "pepperoni", "Italian sausage", "bell peppers", "onions", "mushrooms", "black olives")),
        pizza("Meat lovers pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese", "pepperoni", "sausage", "ham", "bacon", "beef")),
        pizza("Veggie pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese", "mushrooms", "bell peppers", "onions", "black olives", "tomato")),
        pizza("Hawaiian pizza", "hand-tossed crust", "tomato pizza sauce", listOf("mozzarella cheese", "ham", "pineapple")),
        pizza("BBQ chicken pizza", "pizza crust", "BBQ sauce", listOf("mozzarella cheese", "grilled chicken", "red onion", "cilantro")),
        pizza("Buffalo chicken pizza", "pizza crust", "Buffalo sauce", listOf("mozzarella cheese", "chicken", "blue cheese", "ranch drizzle")),
        pizza("White sauce pizza", "pizza crust", "garlic cream sauce", listOf("mozzarella cheese", "ricotta cheese", "spinach")),
        pizza("Margherita pizza", "thin crust", "tomato sauce", listOf("fresh mozzarella", "tomato", "basil", "olive oil")),
        pizza("Thin crust pizza", "thin crust", "tomato pizza sauce", listOf("mozzarella cheese")),
        pizza("Thick crust pizza", "thick crust", "tomato pizza sauce", listOf("mozzarella cheese")),
        pizza("Deep dish pizza", "deep dish crust", "chunky tomato sauce", listOf("mozzarella cheese", "Italian sausage")),
        pizza("Stuffed crust pizza", "cheese-stuffed crust", "tomato pizza sauce", listOf("mozzarella cheese", "pepperoni")),
        pizza("Detroit-style pizza", "thick rectangular crust", "tomato sauce stripes", listOf("Wisconsin brick cheese", "pepperoni")),
        pizza("New York-style pizza", "thin foldable crust", "tomato pizza sauce", listOf("mozzarella cheese")),
        pizza("Sicilian pizza", "thick square crust", "tomato sauce", listOf("mozzarella cheese", "oregano")),
        pizza("Cauliflower crust pizza", "cauliflower crust", "tomato pizza sauce", listOf("mozzarella cheese", "vegetables")),
        pizza("Gluten-free crust pizza", "gluten-free crust", "tomato pizza sauce", listOf("mozzarella cheese", "pepperoni")),
        pizza("Alfredo chicken pizza", "pizza crust", "Alfredo sauce", listOf("mozzarella cheese", "grilled chicken", "spinach")),
        pizza("Pesto pizza", "pizza crust", "pesto sauce", listOf("mozzarella cheese", "tomato", "parmesan cheese")),
        pizza("Breakfast pizza", "pizza crust", "cheese sauce", listOf("scrambled eggs", "sausage", "bacon", "cheddar cheese"))
    )
    // Crust is the outer loop. Besides being an ingredient, each crust becomes a tag through the
    // pizza helper, and its title-cased form sits in the middle of the name. "hand-tossed crust"
    // becomes "Hand Tossed Crust" because titleWord splits on hyphens.
    val crusts = listOf("thin crust", "hand-tossed crust", "pan crust", "gluten-free crust", "cauliflower crust")
    // Sauce is the middle loop and the last part of the name. "tomato pizza sauce" proposes acidic
    // and tomato_based, and "white garlic sauce" proposes garlic. After lowercasing, "BBQ sauce"
    // proposes high_sugar and sucrose, while "pesto sauce" adds nothing of its own.
    val sauces = listOf("tomato pizza sauce", "white garlic sauce", "BBQ sauce", "pesto sauce")
    // Each inner list is the topping set for one variant. The name removes "mozzarella cheese "
    // together with its trailing space, which strips mozzarella only when another topping follows
    // it, and every list containing mozzarella puts it first. The "vegan cheese" list keeps all
    // its words, and "cheese" in it still proposes dairy, cheese_heavy and high_fat.
    val toppingLists = listOf(
        listOf("mozzarella cheese", "pepperoni"),
        listOf("mozzarella cheese", "Italian sausage", "mushrooms"),
        listOf("mozzarella cheese", "grilled chicken", "red onion"),
        listOf("mozzarella cheese", "spinach", "tomato", "feta cheese"),
        listOf("mozzarella cheese", "bacon", "jalapenos"),
        listOf("vegan cheese", "bell peppers", "olives", "mushrooms"),
        listOf("mozzarella cheese", "ham", "pineapple"),
        listOf("mozzarella cheese", "meatballs", "garlic")
    )
    // Worked example: crust "thin crust", sauce "tomato pizza sauce" and toppings mozzarella and
    // pepperoni join to "mozzarella cheese pepperoni". Removing "mozzarella cheese " leaves
    // "pepperoni", which gives "Pepperoni Thin Crust pizza with Tomato Pizza Sauce". The named
    // arguments call the same helper as the core list, so generated and core pizzas share optional
    // extras and notes.
    val combinations = crusts.flatMap { crust ->
        sauces.flatMap { sauce ->
            toppingLists.map { toppings ->
                pizza(
                    name = "${toppings.joinToString(" ").replace("mozzarella cheese ", "").titleWord()} ${crust.titleWord()} pizza with ${sauce.titleWord()}",
                    crust = crust,
                    sauce = sauce,
                    toppings = toppings
                )
            }
        }
    }
    // Only the generated combinations are de-duplicated, by normalized name
    return core + combinations.distinctBy { normalizeFoodName(it.name) }
}

/**
 * Returns the named base dishes followed by 7 noodles × 6 sauces × 6 extras = 252 generated
 * dishes, all through the pasta helper.
 */
private fun pastaAndNoodleMeals(): List<MealCatalogItem> {
    // Arguments are name, noodle, sauce and extra ingredients; the helper puts noodle and sauce
    // first. Noodle soups and stir-fries such as Ramen, Pad Thai and Pho share the pasta category
    // here.
    val base = listOf(
        pasta("Spaghetti with marinara", "spaghetti", "marinara sauce", listOf("tomato", "garlic", "onion", "olive oil")),
        pasta("Spaghetti with meat sauce", "spaghetti", "meat sauce", listOf("ground beef", "tomato", "garlic", "onion")),
        pasta("Spaghetti and meatballs", "spaghetti", "marinara sauce", listOf("beef meatballs", "parmesan cheese")),
        pasta("Fettuccine Alfredo", "fettuccine", "Alfredo sauce", listOf("cream", "butter", "parmesan cheese")),
        pasta("Chicken Alfredo", "fettuccine", "Alfredo sauce", listOf("grilled chicken", "parmesan cheese")),
        pasta("Shrimp Alfredo", "fettuccine", "Alfredo sauce", listOf("shrimp", "parmesan cheese")),
        pasta("Macaroni and cheese", "elbow macaroni", "cheese sauce", listOf("cheddar cheese", "milk", "butter")),
        pasta("Baked mac and cheese", "elbow macaroni", "cheese sauce", listOf("cheddar cheese", "breadcrumbs", "egg")),
        pasta("Lasagna", "lasagna noodles", "meat tomato sauce", listOf("ricotta cheese", "mozzarella cheese", "ground beef", "garlic", "onion")),
        pasta("Baked ziti", "ziti pasta", "marinara sauce", listOf("ricotta cheese", "mozzarella cheese", "Italian sausage")),
        pasta("Penne vodka", "penne pasta", "tomato cream vodka sauce", listOf("parmesan cheese", "garlic", "onion")),
        pasta("Chicken parmesan pasta", "spaghetti", "marinara sauce", listOf("breaded chicken", "mozzarella cheese", "parmesan cheese")),
        pasta("Pesto pasta", "penne pasta", "basil pesto", listOf("parmesan cheese", "pine nuts", "olive oil")),
        pasta("Garlic butter noodles", "egg noodles", "garlic butter sauce", listOf("parmesan cheese")),
        pasta("Buttered noodles", "egg noodles", "butter", listOf("parmesan cheese")),
        pasta("Pasta primavera", "penne pasta", "olive oil garlic sauce", listOf("zucchini", "bell peppers", "tomato", "parmesan cheese")),
        pasta("Carbonara", "spaghetti", "egg and cheese sauce", listOf("pancetta", "pecorino cheese", "black pepper")),
        pasta("Cacio e pepe", "spaghetti", "cheese and pepper sauce", listOf("pecorino cheese", "black pepper")),
        pasta("Ravioli", "cheese ravioli", "marinara sauce", listOf("ricotta cheese", "parmesan cheese")),
        pasta("Tortellini", "cheese tortellini", "cream sauce", listOf("parmesan cheese", "spinach")),
        pasta("Manicotti", "manicotti shells", "marinara sauce", listOf("ricotta cheese", "mozzarella cheese")),
        pasta("Stuffed shells", "jumbo pasta shells", "marinara sauce", listOf("ricotta cheese", "mozzarella cheese")),
        pasta("Cajun chicken pasta", "penne pasta", "Cajun cream sauce", listOf("chicken", "tomato", "parmesan cheese")),
        pasta("Tuna noodle casserole", "egg noodles", "cream soup sauce", listOf("tuna", "peas", "breadcrumbs")),
        pasta("Beef stroganoff", "egg noodles", "sour cream mushroom sauce", listOf("beef", "onion", "mushrooms")),
        pasta("Ramen", "ramen noodles", "broth", listOf("egg", "pork", "soy sauce", "green onion")),
        pasta("Lo mein", "wheat noodles", "soy garlic sauce", listOf("chicken", "cabbage", "carrots", "onion")),
        pasta("Pad Thai", "rice noodles", "tamarind fish sauce", listOf("egg", "peanuts", "bean sprouts", "shrimp")),
        pasta("Pho", "rice noodles", "beef broth", listOf("beef slices", "onion", "herbs", "bean sprouts")),
        pasta("Udon", "udon noodles", "soy broth", listOf("green onion", "tempura flakes")),
        pasta("Soba", "buckwheat noodles", "soy dipping sauce", listOf("green onion", "sesame")),
        pasta("Chow mein", "wheat noodles", "soy sauce", listOf("cabbage", "celery", "onion", "chicken"))
    )
    // Noodle is the outer loop and the middle of each name. "gluten-free penne" is title-cased to
    // "Gluten Free Penne" because titleWord splits on the hyphen and rejoins with a space.
    val noodles = listOf("spaghetti", "penne", "fettuccine", "rigatoni", "rotini", "linguine", "gluten-free penne")
    // Sauce is the middle loop and ends each name. "Alfredo sauce" proposes dairy and cream_based
    // through "alfredo". "vodka cream sauce" proposes dairy, cream_based, high_fat and
    // alcohol_based_sauce, and "garlic butter sauce" proposes garlic, dairy and high_fat. "meat
    // sauce" matches no needle.
    val sauces = listOf("marinara sauce", "meat sauce", "Alfredo sauce", "pesto sauce", "garlic butter sauce", "vodka cream sauce")
    // Each entry leads the name and sits in the extras beside "parmesan cheese", so every
    // combination proposes dairy, cheese_heavy and high_fat. Non-meat entries "mushrooms" and
    // "spinach" use the same slot, and "spinach" also proposes raw_vegetables.
    val proteins = listOf("grilled chicken", "Italian sausage", "shrimp", "meatballs", "mushrooms", "spinach")
    // Example: noodle "penne", sauce "pesto sauce" and protein "shrimp" give "Shrimp Penne with
    // Pesto Sauce". Its ingredients are penne, pesto sauce, shrimp and parmesan cheese, and
    // "shrimp" proposes shellfish.
    val combos = noodles.flatMap { noodle ->
        sauces.flatMap { sauce ->
            proteins.map { protein ->
                pasta(
                    name = "${protein.titleWord()} ${noodle.titleWord()} with ${sauce.titleWord()}",
                    noodle = noodle,
                    sauce = sauce,
                    extras = listOf(protein, "parmesan cheese")
                )
            }
        }
    }
    // Base dishes come before the combinations. Unlike pizzaMeals, this builder applies no
    // de-duplication.
    return base + combos
}

// Builds the chicken meal entries, including the generated combinations.
private fun chickenMeals(): List<MealCatalogItem> {
    // The fourth argument holds explicit trigger tags, which are merged with the inferred ones and
    // filtered the same way. An empty list leaves detection to the name and ingredient text alone.
    val meals = listOf(
        chicken("Baked chicken breast", listOf("chicken breast", "olive oil", "salt", "pepper"), "Baked until cooked through.", emptyList()),
        chicken("Grilled chicken breast", listOf("chicken breast", "olive oil", "lemon juice", "herbs"), "Grilled over direct heat.", listOf("acidic")),
        chicken("Fried chicken", listOf("bone-in chicken", "flour breading", "buttermilk", "frying oil"), "Breaded and deep-fried.", listOf("fried", "greasy", "high_fat", "gluten", "dairy")),
        chicken("Chicken tenders", listOf("chicken tenderloins", "seasoned breading", "frying oil"), "Breaded and fried or air fried.", listOf("fried", "gluten", "high_fat")),
        chicken("Chicken nuggets", listOf("chicken pieces", "breading", "frying oil"), "Breaded bite-sized chicken pieces.", listOf("fried", "gluten", "high_fat")),
        chicken("Chicken wings", listOf("chicken wings", "seasoning", "frying oil"), "Fried or baked wings.", listOf("fried", "high_fat")),
        chicken("Buffalo wings", listOf("chicken wings", "Buffalo sauce", "butter", "celery", "blue cheese dressing"), "Wings tossed in spicy Buffalo sauce.", listOf("fried", "spicy", "dairy", "high_fat")),
        chicken("BBQ chicken wings", listOf("chicken wings", "BBQ sauce", "frying oil"), "Wings tossed in sweet BBQ sauce.", listOf("fried", "high_sugar", "high_fat")),
        chicken("Rotisserie chicken", listOf("whole chicken", "seasoning blend", "skin"), "Slow-roasted rotisserie chicken.", listOf("high_fat")),
        chicken("Chicken thighs", listOf("chicken thighs", "olive oil", "garlic", "herbs"), "Baked or pan-seared dark meat chicken.", listOf("garlic", "high_fat")),
        chicken("Chicken drumsticks", listOf("chicken drumsticks", "seasoning", "BBQ sauce"), "Baked or grilled drumsticks.", listOf("high_sugar")),
        chicken("Chicken parmesan", listOf("breaded chicken cutlet", "marinara sauce", "mozzarella cheese", "parmesan cheese", "spaghetti"), "Breaded chicken baked with tomato sauce and cheese.", listOf("fried", "gluten", "dairy", "tomato_based", "garlic")),
        chicken("Chicken piccata", listOf("chicken breast", "flour", "butter", "lemon juice", "capers", "white wine"), "Pan-seared chicken in lemon caper sauce.", listOf("gluten", "dairy", "acidic", "alcohol_based_sauce")),
        chicken("Chicken marsala", listOf("chicken breast", "flour", "mushrooms", "Marsala wine", "butter"), "Pan-seared chicken in mushroom wine sauce.", listOf("gluten", "dairy", "alcohol_based_sauce")),
        chicken("Chicken pot pie", listOf("pie crust", "chicken", "peas", "carrots", "potatoes", "cream sauce"), "Baked savory pie with creamy filling.", listOf("gluten", "dairy", "cream_based", "high_fat")),
        chicken("Chicken and dumplings", listOf("chicken", "dumplings", "broth", "carrots", "celery", "onion"), "Simmered chicken stew with soft dumplings.", listOf("gluten", "onion")),
        chicken("Chicken noodle soup", listOf("chicken", "egg noodles", "broth", "carrots", "celery", "onion"), "Brothy soup with noodles and chicken.", listOf("gluten", "onion")),
        chicken("Chicken rice casserole", listOf("chicken", "white rice", "cream soup", "cheddar cheese", "broccoli"), "Baked casserole with creamy rice.", listOf("dairy", "cream_based", "cruciferous")),
        chicken("Chicken fajitas", listOf("grilled chicken", "flour tortillas", "bell peppers", "onions", "sour cream", "salsa"), "Sizzling chicken with peppers and tortillas.", listOf("gluten", "onion", "dairy", "spicy")),
        chicken("Chicken tacos", listOf("corn tortillas", "seasoned chicken", "lettuce", "cheese", "salsa", "onion"), "Seasoned chicken folded in tortillas.", listOf("dairy", "onion", "spicy", "tomato_based")),
        chicken("Chicken burrito", listOf("flour tortilla", "chicken", "rice", "beans", "cheese", "salsa", "sour cream"), "Filled flour tortilla with chicken and sides.", listOf("gluten", "beans", "dairy", "tomato_based")),
        chicken("Chicken quesadilla", listOf("flour tortilla", "chicken", "cheese", "sour cream", "salsa"), "Griddled tortilla with melted cheese and chicken.", listOf("gluten", "dairy", "high_fat", "tomato_based")),
        chicken("Chicken curry", listOf("chicken", "coconut milk", "curry spices", "onion", "garlic", "rice"), "Chicken simmered in spiced sauce.", listOf("spicy", "onion", "garlic", "high_fat")),
        chicken("Teriyaki chicken", listOf("chicken", "teriyaki sauce", "soy sauce", "sugar", "rice"), "Chicken glazed in sweet soy sauce.", listOf("soy", "gluten", "high_sugar")),
        chicken("Orange chicken", listOf("fried chicken pieces", "orange sauce", "soy sauce", "sugar", "rice"), "Crispy chicken in sweet orange sauce.", listOf("fried", "soy", "gluten", "high_sugar")),
        chicken("General Tso's chicken", listOf("fried chicken pieces", "sweet spicy sauce", "soy sauce", "garlic", "chili peppers", "rice"), "Crispy chicken in sweet-spicy sauce.", listOf("fried", "soy", "gluten", "high_sugar", "spicy", "garlic")),
        chicken("Sesame chicken", listOf("fried chicken pieces", "sweet sesame sauce", "soy sauce", "sesame seeds", "rice"), "Crispy chicken in sweet sesame sauce.", listOf("fried", "soy", "gluten", "high_sugar")),
        chicken("Sweet and sour chicken", listOf("fried chicken pieces", "sweet and sour sauce", "pineapple", "bell peppers", "rice"), "Breaded chicken with tangy sweet sauce.", listOf("fried", "high_sugar", "acidic"))
    )
    // Cut is the outer loop and the second word group of each name, giving 4 cuts × 5 methods × 6
    // sauces = 120 generated dishes.
    val mainCuts = listOf("chicken breast", "chicken thighs", "chicken tenders", "chicken drumsticks")
    // The cooking method leads both the name and the lowercase preparation text. Because inference
    // scans the name, "air fried" proposes fried, greasy and high_fat through the substring
    // "fried". The cut "chicken tenders" proposes the same three through "tenders" under every
    // method.
    val cookingMethods = listOf("baked", "grilled", "air fried", "pan-seared", "slow-cooked")
    // Each sauce becomes an ingredient of the generated meal, but the generated entry's explicit
    // trigger list is always empty, whatever the sauce.
    val sauces = listOf("BBQ sauce", "lemon herb sauce", "honey mustard", "garlic parmesan sauce", "Buffalo sauce", "teriyaki sauce")
    // Every cut, cooking method and sauce combination.
    val generated = mainCuts.flatMap { cut ->
        cookingMethods.flatMap { cooking ->
            sauces.map { sauce ->
                chicken(
                    "${cooking.titleWord()} ${cut.titleWord()} with ${sauce.titleWord()}",
                    listOf(cut, sauce, "salt", "pepper", "oil"),
                    "$cooking chicken served with sauce.",
                    emptyList()
                )
            }
        }
    }
    // Hand-written dishes come before the generated ones. Several hand-written names here, such as
    // Orange chicken, are spelled the same way in asianTakeoutMeals, and since this batch is
    // listed earlier, these copies are the ones the flattened catalog keeps.
    return meals + generated
}

/**
 * Builds the protein main entries: the hand-written meals, then one generated entry for every
 * protein, glaze and side combination. Every generated entry shares one fixed description and has
 * an empty explicit trigger list.
 */
private fun proteinMeals(): List<MealCatalogItem> {
    // Each entry is a name, its ingredients, a one-sentence preparation and explicit triggers. The
    // protein helper also adds the name as a tag, so it shows up in the final tag list.
    val meals = listOf(
        protein("Meatloaf", listOf("ground beef", "breadcrumbs", "egg", "milk", "onion", "ketchup glaze"), "Baked loaf of seasoned ground meat.", listOf("red_meat", "gluten", "egg", "dairy", "onion", "tomato_based")),
        protein("Pot roast", listOf("beef chuck roast", "potatoes", "carrots", "onion", "beef broth"), "Slow-cooked beef roast with vegetables.", listOf("red_meat", "onion")),
        protein("Roast beef", listOf("beef roast", "seasoning", "gravy"), "Oven-roasted beef sliced with gravy.", listOf("red_meat", "high_fat")),
        protein("Steak", listOf("beef steak", "butter", "salt", "pepper"), "Grilled or pan-seared steak.", listOf("red_meat", "dairy", "high_fat")),
        protein("Ribeye steak", listOf("ribeye steak", "butter", "garlic", "steak seasoning"), "High-fat steak seared or grilled.", listOf("red_meat", "high_fat", "garlic")),
        protein("Sirloin steak", listOf("sirloin steak", "salt", "pepper", "olive oil"), "Lean steak grilled or pan-seared.", listOf("red_meat")),
        protein("Filet mignon", listOf("beef tenderloin", "butter", "salt", "pepper"), "Tender steak often cooked with butter.", listOf("red_meat", "dairy", "high_fat")),
        protein("Salisbury steak", listOf("ground beef patties", "breadcrumbs", "egg", "onion gravy", "mushrooms"), "Ground beef patties simmered in gravy.", listOf("red_meat", "gluten", "egg", "onion", "high_fat")),
        protein("Beef stew", listOf("beef chunks", "potatoes", "carrots", "onion", "beef broth", "flour"), "Slow-simmered beef and vegetable stew.", listOf("red_meat", "onion", "gluten")),
        protein("Beef tacos", listOf("taco shells", "seasoned ground beef", "lettuce", "cheese", "salsa", "sour cream"), "Seasoned beef in taco shells.", listOf("red_meat", "dairy", "spicy", "tomato_based")),
        protein("Beef burrito", listOf("flour tortilla", "seasoned beef", "rice", "beans", "cheese", "salsa", "sour cream"), "Large filled tortilla with beef and sides.", listOf("gluten", "red_meat", "beans", "dairy", "spicy")),
        protein("Beef enchiladas", listOf("corn tortillas", "shredded beef", "enchilada sauce", "cheese", "onion"), "Sauced tortillas baked with beef and cheese.", listOf("red_meat", "dairy", "onion", "spicy", "tomato_based")),
        protein("Chili", listOf("ground beef", "beans", "tomatoes", "onion", "garlic", "chili powder"), "Tomato-based beef and bean chili.", listOf("red_meat", "beans", "tomato_based", "onion", "garlic", "spicy")),
        protein("BBQ ribs", listOf("pork ribs", "BBQ sauce", "spice rub"), "Slow-cooked pork ribs with sweet sauce.", listOf("pork", "high_fat", "high_sugar")),
        protein("Pulled pork", listOf("pork shoulder", "BBQ sauce", "vinegar slaw"), "Slow-cooked shredded pork.", listOf("pork", "high_fat", "high_sugar", "vinegar")),
        protein("Pork chops", listOf("pork chops", "oil", "seasoning", "applesauce"), "Pan-seared or baked pork chops.", listOf("pork", "high_fat")),
        protein("Ham dinner", listOf("glazed ham", "mashed potatoes", "green beans", "dinner roll"), "Baked ham with sides.", listOf("pork", "processed_meat", "high_sugar", "gluten")),
        protein("Bacon and eggs", listOf("bacon", "eggs", "toast", "butter"), "Breakfast plate with pork and eggs.", listOf("pork", "processed_meat", "egg", "gluten", "dairy", "high_fat")),
        protein("Sausage and eggs", listOf("breakfast sausage", "eggs", "toast", "butter"), "Breakfast plate with sausage and eggs.", listOf("pork", "processed_meat", "egg", "gluten", "dairy", "high_fat")),
        protein("Hot dogs", listOf("hot dog bun", "hot dog", "ketchup", "mustard", "relish", "onion"), "Processed sausage in a bun.", listOf("gluten", "processed_meat", "pork", "onion")),
        protein("Bratwurst", listOf("bratwurst sausage", "bun", "sauerkraut", "mustard"), "Grilled sausage with bun and toppings.", listOf("gluten", "pork", "processed_meat", "fermented")),
        protein("Corned beef", listOf("corned beef", "cabbage", "potatoes", "carrots", "mustard"), "Salt-cured beef dinner.", listOf("red_meat", "processed_meat", "cruciferous")),
        protein("Salmon", listOf("salmon fillet", "lemon", "olive oil", "herbs"), "Baked or grilled salmon.", listOf("fish", "high_fat", "acidic")),
        protein("Tuna steak", listOf("tuna steak", "soy sauce marinade", "sesame oil", "ginger"), "Seared tuna steak.", listOf("fish", "soy", "gluten")),
        protein("Fried fish", listOf("white fish", "flour breading", "frying oil", "tartar sauce"), "Breaded fish fillet fried until crisp.", listOf("fish", "gluten", "fried", "egg", "high_fat")),
        protein("Fish tacos", listOf("corn tortillas", "fried fish", "cabbage slaw", "crema", "salsa"), "Fish in tortillas with slaw and sauce.", listOf("fish", "fried", "dairy", "cruciferous", "spicy")),
        protein("Shrimp scampi", listOf("shrimp", "linguine", "garlic", "butter", "white wine", "lemon"), "Shrimp and pasta in garlic butter wine sauce.", listOf("shellfish", "gluten", "dairy", "garlic", "alcohol_based_sauce")),
        protein("Coconut shrimp", listOf("shrimp", "coconut breading", "frying oil", "sweet chili sauce"), "Breaded shrimp fried with sweet sauce.", listOf("shellfish", "fried", "high_sugar", "high_fat")),
        protein("Crab cakes", listOf("crab meat", "breadcrumbs", "egg", "mayonnaise", "Old Bay seasoning"), "Pan-fried crab patties.", listOf("shellfish", "gluten", "egg", "high_fat")),
        protein("Lobster roll", listOf("split-top bun", "lobster meat", "mayonnaise", "butter", "celery"), "Lobster salad in a buttered bun.", listOf("shellfish", "gluten", "egg", "dairy", "high_fat")),
        protein("Clam chowder", listOf("clams", "cream", "potatoes", "onion", "bacon"), "Creamy seafood soup.", listOf("shellfish", "dairy", "cream_based", "onion", "pork", "high_fat"))
    )
    // Main is the outer loop and the first part of the name, with 7 mains × 6 glazes × 5 sides =
    // 210 generated entries. "bratwurst" proposes pork and processed_meat, "salmon fillet"
    // proposes fish and "shrimp" proposes shellfish. "sirloin steak" and "beef meatballs" propose
    // red_meat.
    val proteins = listOf("sirloin steak", "pork chop", "salmon fillet", "shrimp", "turkey meatballs", "beef meatballs", "bratwurst")
    // Glaze sits between "with" and "and" in the name. "lemon butter" and "garlic herb butter"
    // propose dairy and high_fat, and "teriyaki glaze" proposes soy, high_sugar and sucrose.
    // "tomato sauce" proposes acidic and tomato_based, and "mushroom gravy" matches no needle.
    val glazes = listOf("mushroom gravy", "BBQ sauce", "lemon butter", "teriyaki glaze", "tomato sauce", "garlic herb butter")
    // Side is the innermost loop, so five consecutive items differ only by side. Example: "salmon
    // fillet", "lemon butter" and "white rice" give "Salmon Fillet with Lemon Butter and White
    // Rice", and "cornbread" proposes gluten through "bread".
    val sides = listOf("mashed potatoes", "white rice", "green beans", "cornbread", "roasted vegetables")
    // Every protein, glaze and side combination.
    val generated = proteins.flatMap { main ->
        glazes.flatMap { glaze ->
            sides.map { side ->
                protein(
                    "${main.titleWord()} with ${glaze.titleWord()} and ${side.titleWord()}",
                    listOf(main, glaze, side, "seasoning"),
                    "Protein entree served with sauce and a common side.",
                    emptyList()
                )
            }
        }
    }
    return meals + generated
}

/**
 * Returns the rolls, the other Japanese-style dishes and the generated rice bowls, in that order.
 * Rolls and bowls are RESTAURANT_STYLE while the other dishes keep mealTemplate's GENERIC default.
 */
private fun sushiAndJapaneseMeals(): List<MealCatalogItem> {
    // Passed by name to the rolls and bowls and positionally to the other dishes; all three groups
    // share it.
    val category = MealCatalogCategory.SUSHI_JAPANESE
    // Each pair is a roll name and its own fillings. The map step appends "soy sauce" to every
    // list, so soy sauce is always the last ingredient and is never listed in a pair. Every roll
    // shares the same optional ingredients, note, source and tags.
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
            optionalIngredients = listOf("wasabi", "pickled ginger", "spicy mayo"),
            preparationStyle = "Sushi roll sliced into pieces.",
            servingContext = "Sushi restaurant or grocery sushi tray",
            explicitTriggers = emptyList(),
            substitutionNotes = "Use tamari for gluten-free soy sauce needs and log spicy mayo or tempura separately.",
            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
            tags = listOf("sushi", "roll")
        )
    }

    // These positional calls pass explicit triggers and omit substitutionNotes, sourceKind and
    // tags, so they get mealTemplate's default note, GENERIC source kind and an empty caller tag
    // list.
    val others = listOf(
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
    )

    // Each protein is also added as a bowl tag. Entries here must stay distinct, or the
    // generated bowl names repeat.
    val bowlProteins = listOf("chicken", "salmon", "tofu", "beef", "shrimp")
    // Sauce is the inner loop. "teriyaki sauce" proposes soy, high_sugar and sucrose, "spicy mayo"
    // proposes spicy, egg and high_fat, and "soy ginger sauce" proposes soy, while "Japanese curry
    // sauce" matches no needle. Example: "Salmon rice bowl with Spicy Mayo". The fixed "cucumber"
    // makes every bowl propose raw_vegetables.
    val sauces = listOf("teriyaki sauce", "spicy mayo", "soy ginger sauce", "Japanese curry sauce")
    // Protein is the outer loop, so output is grouped by protein: all four chicken bowls come
    // first, then salmon, and so on. That gives 5 proteins × 4 sauces = 20 bowls. Unlike the
    // rolls, explicitTriggers is not passed here, so mealTemplate's default applies.
    val generatedBowls = bowlProteins.flatMap { protein ->
        sauces.map { sauce ->
            mealTemplate(
                name = "${protein.titleWord()} rice bowl with ${sauce.titleWord()}",
                category = category,
                ingredients = listOf("white rice", protein, sauce, "cucumber", "carrots", "seaweed", "sesame seeds"),
                optionalIngredients = listOf("avocado", "edamame", "pickled ginger"),
                preparationStyle = "Japanese-inspired rice bowl with protein, sauce, and vegetables.",
                servingContext = "Takeout bowl or meal prep",
                substitutionNotes = "Use tamari if soy sauce gluten matters and keep spicy mayo on the side.",
                sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                tags = listOf("Japanese", "rice bowl", protein)
            )
        }
    }

    // Rolls, then other dishes, then bowls; no de-duplication is applied within this builder.
    return rolls + others + generatedBowls
}

/**
 * Returns the named comfort dishes followed by 5 proteins × 5 starches × 4 sauces = 100 generated
 * casseroles.
 */
private fun comfortAndCasseroleMeals(): List<MealCatalogItem> {
    // Shared by the named dishes and the generated casseroles.
    val category = MealCatalogCategory.COMFORT_CASSEROLE
    // Ingredients are used as given, with nothing appended, unlike the sushi rolls. All these
    // dishes share the same optional ingredients, note and HOMEMADE source kind.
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
            optionalIngredients = listOf("hot sauce", "extra cheese", "gluten-free crumbs"),
            preparationStyle = "Baked or simmered homemade comfort meal.",
            servingContext = "Family dinner, potluck, or leftovers",
            explicitTriggers = emptyList(),
            substitutionNotes = "Swap cream soup, cheese, or wheat toppings when those are personal watch items.",
            sourceKind = MealCatalogSourceKind.HOMEMADE,
            tags = listOf("comfort", "casserole")
        )
    }

    // "vegetable" is treated like any protein. It appears in the name, in the ingredients and as a
    // tag.
    val proteins = listOf("chicken", "ground beef", "turkey", "tuna", "vegetable")
    // Starch is the middle loop and the second word group of the name. "egg noodles" proposes egg
    // and gluten, and "cornbread topping" proposes gluten through "bread". "mashed potatoes" and
    // "tater tots" add nothing of their own.
    val starches = listOf("rice", "egg noodles", "tater tots", "mashed potatoes", "cornbread topping")
    // Sauce is the innermost loop and ends the name. "cream soup" proposes dairy, cream_based and
    // high_fat, "cheese sauce" proposes dairy, cheese_heavy and high_fat, and "tomato sauce"
    // proposes acidic and tomato_based. "brown gravy" proposes nothing.
    val sauces = listOf("cream soup", "cheese sauce", "tomato sauce", "brown gravy")
    // Every casserole also lists onion, cheddar cheese and butter, so onion, dairy, cheese_heavy
    // and high_fat are proposed for all 100 whatever the sauce. Example: "tuna", "rice" and "brown
    // gravy" give "Tuna Rice casserole with Brown Gravy", which also proposes fish.
    val generatedCasseroles = proteins.flatMap { protein ->
        starches.flatMap { starch ->
            sauces.map { sauce ->
                mealTemplate(
                    name = "${protein.titleWord()} ${starch.titleWord()} casserole with ${sauce.titleWord()}",
                    category = category,
                    ingredients = listOf(protein, starch, sauce, "onion", "cheddar cheese", "butter"),
                    optionalIngredients = listOf("peas", "carrots", "fried onions", "breadcrumbs"),
                    preparationStyle = "Layered casserole baked until hot and browned.",
                    servingContext = "Homemade dinner or leftovers",
                    substitutionNotes = "Use dairy-free sauce, skip onion, or choose rice instead of wheat noodles if helpful.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    tags = listOf("casserole", protein, starch)
                )
            }
        }
    }

    // Named dishes then generated casseroles, without de-duplication.
    return comfort + generatedCasseroles
}

/**
 * Returns 22 named dishes, then 3 × 5 × 5 = 75 hot handhelds, then 5 × 6 = 30 sweet plates.
 */
private fun breakfastMeals(): List<MealCatalogItem> {
    // Shared by all three groups.
    val category = MealCatalogCategory.BREAKFAST
    // Inference uses only these ingredients, the name and the shared extras. "Fried eggs" proposes
    // fried, greasy and high_fat from its name. The shared optional "coffee" and "hot sauce"
    // propose caffeine and spicy for every named breakfast.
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
    // Each named dish shares the same optional ingredients, note and HOMEMADE kind; only the title
    // and ingredient list differ per entry.
    val breakfastMeals = breakfast.map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = category,
            ingredients = ingredients,
            optionalIngredients = listOf("fruit side", "hot sauce", "coffee"),
            preparationStyle = "Common American breakfast preparation.",
            servingContext = "Breakfast or brunch",
            explicitTriggers = emptyList(),
            substitutionNotes = "Log syrup, coffee, dairy, and portion size because breakfast add-ons change the pattern.",
            sourceKind = MealCatalogSourceKind.HOMEMADE,
            tags = listOf("breakfast")
        )
    }

    // Egg style is the outermost loop and leads the name. "egg whites" still proposes egg through
    // the substring.
    val eggs = listOf("scrambled eggs", "fried egg", "egg whites")
    // Middle loop and second word group of the name. "spinach" fills the protein slot and proposes
    // raw_vegetables instead of a meat tag.
    val hotProteins = listOf("bacon", "sausage", "ham", "turkey bacon", "spinach")
    // Innermost loop and last word group of the name. Every bread here hits a gluten needle:
    // "muffin", "bagel", "croissant", "biscuit" or "tortilla".
    val breads = listOf("English muffin", "bagel", "croissant", "biscuit", "flour tortilla")
    // buildList with nested forEach adds items in the same order a flatMap chain would. Example:
    // "egg whites", "turkey bacon" and "flour tortilla" give "Egg Whites Turkey Bacon breakfast
    // Flour Tortilla".
    val hotHandheld = buildList {
        // Every handheld also lists cheddar cheese and butter and offers salsa, so all 75 propose
        // dairy, cheese_heavy, high_fat, acidic and tomato_based.
        eggs.forEach { egg ->
            hotProteins.forEach { protein ->
                breads.forEach { bread ->
                    add(
                        mealTemplate(
                            name = "${egg.titleWord()} ${protein.titleWord()} breakfast ${bread.titleWord()}",
                            category = category,
                            ingredients = listOf(bread, egg, protein, "cheddar cheese", "butter"),
                            optionalIngredients = listOf("salsa", "avocado", "hash browns"),
                            preparationStyle = "Hot breakfast sandwich or wrap.",
                            servingContext = "Breakfast at home, cafe, or drive-through",
                            substitutionNotes = "Skip cheese, use corn tortilla, or log sauce separately if needed.",
                            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                            tags = listOf("breakfast", "sandwich", egg, protein)
                        )
                    )
                }
            }
        }
    }
    // Base is the outer loop and leads the name. "pancakes" proposes gluten and high_sugar through
    // "cake".
    val bases = listOf("pancakes", "waffles", "French toast", "oatmeal", "grits")
    // Addition is the inner loop and ends the name. "maple syrup" proposes high_sugar and sucrose,
    // "peanut butter" proposes peanuts, and "whipped cream" proposes dairy, cream_based and
    // high_fat.
    val additions = listOf("maple syrup", "berries", "banana", "chocolate chips", "peanut butter", "whipped cream")
    // Every plate also lists butter and offers bacon, eggs and coffee. So dairy, high_fat, pork,
    // processed_meat, egg and caffeine are proposed for all 30. Example: "Waffles with Berries".
    val breakfastCombos = buildList {
        // Base then addition, so six consecutive items share a base.
        bases.forEach { base ->
            additions.forEach { addition ->
                add(
                    mealTemplate(
                        name = "${base.titleWord()} with ${addition.titleWord()}",
                        category = category,
                        ingredients = listOf(base, addition, "butter"),
                        optionalIngredients = listOf("bacon", "eggs", "coffee"),
                        preparationStyle = "Sweet or warm breakfast plate.",
                        servingContext = "Breakfast or brunch",
                        substitutionNotes = "Measure syrup or sweet toppings when sugar is a pattern you are watching.",
                        sourceKind = MealCatalogSourceKind.HOMEMADE,
                        tags = listOf("breakfast", base, addition)
                    )
                )
            }
        }
    }

    // Named dishes, then handhelds, then sweet plates, without de-duplication.
    return breakfastMeals + hotHandheld + breakfastCombos
}

/**
 * Returns 20 named dishes followed by 6 formats × 6 fillings × 5 sauces = 180 generated ones; the
 * generated group also uses RESTAURANT_STYLE.
 */
private fun mexicanTexMexMeals(): List<MealCatalogItem> {
    // Shared by the named dishes and the combinations.
    val category = MealCatalogCategory.MEXICAN_TEX_MEX
    // Names here are plural or generic, such as "Tacos". "Nachos" is also listed in
    // snackSideAppetizerMeals, and because this batch comes earlier in expandedMealCatalogBatches,
    // this version is the one the flattened catalog keeps.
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
    // All named dishes here are RESTAURANT_STYLE and share one note and one optional list.
    val namedMeals = dishes.map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = category,
            ingredients = ingredients,
            optionalIngredients = listOf("hot sauce", "guacamole", "extra cheese"),
            preparationStyle = "Common Mexican or Tex-Mex preparation.",
            servingContext = "Restaurant meal, takeout, or homemade dinner",
            explicitTriggers = emptyList(),
            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
            substitutionNotes = "Log tortilla type, beans, cheese, salsa, spice, onion, and garlic because they change digestive risk.",
            tags = listOf("Mexican", "Tex-Mex")
        )
    }

    // Format is the outermost loop. It is the second word group of the name and, through
    // formatBase, picks the first ingredient.
    val formats = listOf("taco", "burrito", "bowl", "quesadilla", "nachos", "enchilada")
    // Filling is the middle loop and leads the name. "steak" and "ground beef" propose red_meat,
    // while "carnitas" and "barbacoa" match no meat needle. Every combination already lists
    // "beans", so beans and high_fiber are proposed whatever the filling.
    val fillings = listOf("chicken", "steak", "ground beef", "carnitas", "barbacoa", "black bean")
    // Sauce is the innermost loop and ends the name. "salsa roja" and "salsa verde" propose acidic
    // and tomato_based through "salsa", and "queso" proposes dairy and cheese_heavy. "sour cream"
    // proposes dairy, cream_based and high_fat.
    val sauces = listOf("salsa roja", "salsa verde", "queso", "guacamole", "sour cream")
    // Besides the format base, filling and sauce, every combination lists rice, beans, cheese,
    // onion and cilantro, and offers jalapenos and tomato. So beans, high_fiber, dairy,
    // cheese_heavy, high_fat, onion, spicy, acidic and tomato_based are proposed for all 180,
    // subject to the tag filter.
    val productCombos = buildList {
        // Example: format "bowl", filling "chicken" and sauce "queso" give "Chicken Bowl with
        // Queso". formatBase has no bowl case, so its else branch supplies "rice" as the first
        // ingredient.
        formats.forEach { format ->
            fillings.forEach { filling ->
                sauces.forEach { sauce ->
                    add(
                        mealTemplate(
                            name = "${filling.titleWord()} ${format.titleWord()} with ${sauce.titleWord()}",
                            category = category,
                            ingredients = listOf(formatBase(format), filling, "rice", "beans", "cheese", sauce, "onion", "cilantro"),
                            optionalIngredients = listOf("jalapenos", "lettuce", "tomato", "crema"),
                            preparationStyle = "Tex-Mex format assembled with protein, starch, beans, cheese, and salsa.",
                            servingContext = "Fast-casual, restaurant, or homemade meal",
                            substitutionNotes = "Use corn tortilla, skip beans or onion, and keep spicy sauces separate if helpful.",
                            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                            tags = listOf("Mexican", format, filling)
                        )
                    )
                }
            }
        }
    }

    // Named dishes then combinations, without de-duplication.
    return namedMeals + productCombos
}

/**
 * Returns 18 named takeout dishes followed by 5 proteins × 6 sauces × 4 bases = 120 combinations,
 * all RESTAURANT_STYLE.
 */
private fun asianTakeoutMeals(): List<MealCatalogItem> {
    // Shared by the named dishes and the combinations.
    val category = MealCatalogCategory.ASIAN_TAKEOUT
    // The first four names are spelled exactly as in chickenMeals. That batch is listed earlier in
    // expandedMealCatalogBatches, so the flattened catalog keeps those versions and drops these
    // four, although this batch's own list still contains them.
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
    // Every named dish shares the optional "chili oil", so spicy is proposed for all of them
    // through "chili". "white rice" and "extra sauce" match no needle.
    val namedMeals = dishes.map { (name, ingredients) ->
        mealTemplate(
            name = name,
            category = category,
            ingredients = ingredients,
            optionalIngredients = listOf("extra sauce", "chili oil", "white rice"),
            preparationStyle = "American takeout-style preparation.",
            servingContext = "Takeout or restaurant meal",
            explicitTriggers = emptyList(),
            substitutionNotes = "Soy sauce often contains wheat; sweet sauces, garlic, onion, fried pieces, and spice are worth logging.",
            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
            tags = listOf("takeout", "Asian-American")
        )
    }

    // Protein is the outermost loop and leads the name. "tofu" proposes soy, "shrimp" shellfish,
    // "beef" red_meat and "pork" pork.
    val proteins = listOf("chicken", "beef", "shrimp", "tofu", "pork")
    // Sauce is the middle loop. "orange sauce" and "sweet and sour sauce" propose high_sugar and
    // sucrose, and "teriyaki sauce" also proposes soy. "garlic sauce" proposes garlic, while
    // "sesame sauce" and "Thai basil sauce" add nothing of their own.
    val sauceTypes = listOf("orange sauce", "teriyaki sauce", "garlic sauce", "sesame sauce", "sweet and sour sauce", "Thai basil sauce")
    // Base is the innermost loop and ends the name after "over". "fried rice" proposes fried,
    // greasy and high_fat, and "lo mein noodles" and "rice noodles" propose gluten through
    // "noodle".
    val bases = listOf("white rice", "fried rice", "lo mein noodles", "rice noodles")
    // Every combination also lists soy sauce, garlic and onion, and offers chili oil and egg roll.
    // So soy, garlic, onion, spicy, egg and gluten are proposed for all 120. Example: "Tofu with
    // Thai Basil Sauce over Rice Noodles".
    val productCombos = buildList {
        // Nested forEach in protein, sauce, base order, so 24 consecutive items share a protein.
        proteins.forEach { protein ->
            sauceTypes.forEach { sauce ->
                bases.forEach { base ->
                    add(
                        mealTemplate(
                            name = "${protein.titleWord()} with ${sauce.titleWord()} over ${base.titleWord()}",
                            category = category,
                            ingredients = listOf(protein, sauce, base, "soy sauce", "garlic", "onion", "vegetables"),
                            optionalIngredients = listOf("chili oil", "sesame seeds", "egg roll"),
                            preparationStyle = "Takeout-style protein and sauce served over a starch.",
                            servingContext = "Chinese, Thai, Korean, or Vietnamese-inspired takeout meal",
                            substitutionNotes = "Ask about wheat in soy sauce, keep sauce on the side, and note fried or spicy add-ons.",
                            sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                            tags = listOf("takeout", protein, sauce)
                        )
                    )
                }
            }
        }
    }

    // Named dishes then combinations, without de-duplication.
    return namedMeals + productCombos
}

/**
 * Returns 10 named soups and stews, then 5 broths × 6 proteins × 5 thickeners = 150 generated
 * soups; both groups are HOMEMADE.
 */
private fun soupStewChiliMeals(): List<MealCatalogItem> {
    // These calls omit explicitTriggers, so the empty default applies and tags come only from
    // inference. Example: "White chicken chili" proposes spicy from "chili" and "chiles", and
    // beans from "white beans". It also proposes dairy, cream_based, cheese_heavy and high_fat
    // from "cream cheese".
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
    // Each value goes into the generated name and ingredients; proteins and thickeners are tags too.
    val styles = listOf("chicken broth", "beef broth", "tomato broth", "cream broth", "coconut curry broth")
    // Protein is the middle loop and leads the name. "beans" proposes beans and high_fiber, and
    // "tofu" proposes soy. "sausage" proposes pork, processed_meat and high_fat.
    val proteins = listOf("chicken", "beef", "sausage", "beans", "shrimp", "tofu")
    // Thickener is the innermost loop and the second word group of the name, so five consecutive
    // soups share a broth and protein.
    val thickeners = listOf("noodles", "rice", "potatoes", "dumplings", "tortilla strips")
    // Broth style is the outermost loop but appears last in the name. Example: "coconut curry
    // broth", "shrimp" and "tortilla strips" give "Shrimp Tortilla Strips soup with Coconut Curry
    // Broth". Every soup lists onion and garlic and offers cream, cheese, hot sauce and crackers.
    // So onion, garlic, dairy, cream_based, cheese_heavy, high_fat, spicy and gluten are proposed
    // for all 150.
    val generated = styles.flatMap { style ->
        proteins.flatMap { protein ->
            thickeners.map { thickener ->
                mealTemplate(
                    name = "${protein.titleWord()} ${thickener.titleWord()} soup with ${style.titleWord()}",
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
    // Named dishes then generated soups, without de-duplication.
    return base + generated
}

/**
 * Returns 21 named snacks and sides, then 6 foods × 7 dips = 42 generated plates, all with the
 * GENERIC source kind.
 */
private fun snackSideAppetizerMeals(): List<MealCatalogItem> {
    // The shared optional extras feed inference for every named item. "ranch" proposes high_fat,
    // "hot sauce" proposes spicy, and "cheese sauce" proposes dairy, cheese_heavy and high_fat.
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
    // Dip is the inner loop, so seven consecutive items share a food. "hummus" proposes beans, and
    // "queso" proposes dairy and cheese_heavy. "Buffalo chicken dip" proposes spicy, and "spinach
    // artichoke dip" proposes raw_vegetables.
    val dips = listOf("ranch", "queso", "salsa", "hummus", "guacamole", "spinach artichoke dip", "Buffalo chicken dip")
    // Food is the outer loop and leads the name. "fries" and "chips" propose fried and greasy,
    // "crackers" proposes gluten, and "vegetable sticks" matches no needle.
    val foods = listOf("fries", "tots", "chips", "pretzels", "crackers", "vegetable sticks")
    // Example: "vegetable sticks" with "spinach artichoke dip" gives "Vegetable Sticks with
    // Spinach Artichoke Dip". Every plate offers extra cheese, bacon bits and hot sauce, so dairy,
    // cheese_heavy, high_fat, pork, processed_meat and spicy are proposed for all 42.
    val generated = foods.flatMap { food ->
        dips.map { dip ->
            mealTemplate(
                name = "${food.titleWord()} with ${dip.titleWord()}",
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
    // Named items then generated plates, without de-duplication.
    return base + generated
}

/**
 * Returns 18 named desserts followed by 9 dessert types × 7 flavors = 63 generated ones, all
 * GENERIC.
 */
private fun dessertMeals(): List<MealCatalogItem> {
    // The shared optional "whipped cream" and "chocolate sauce" mean every named dessert proposes
    // dairy, cream_based and high_fat, whatever its own ingredients.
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
    // Dessert type is the outer loop and the second word group of the name. It also selects the
    // base ingredients in dessertIngredients.
    val desserts = listOf("cake", "cupcake", "cookie", "brownie", "ice cream", "milkshake", "donut", "muffin", "pie")
    // Flavor is the inner loop and leads the name. dessertIngredients maps four flavors to a
    // specific ingredient and appends the rest unchanged.
    val flavors = listOf("chocolate", "vanilla", "strawberry", "peanut butter", "caramel", "pumpkin spice", "lemon")
    // Example: "ice cream" with "pumpkin spice" gives "Pumpkin Spice Ice Cream" with milk, cream,
    // sugar and pumpkin puree. Every base in dessertIngredients includes sugar, so high_sugar and
    // sucrose are proposed for all 63.
    val generated = desserts.flatMap { dessert ->
        flavors.map { flavor ->
            mealTemplate(
                name = "${flavor.titleWord()} ${dessert.titleWord()}",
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
    // Named desserts then generated ones, without de-duplication in this builder.
    return base + generated
}

/**
 * Packs one chain menu entry; optional extras and triggerTags default to empty lists when omitted.
 */
private fun chainItem(
    name: String,
    ingredients: List<String>,
    optionalIngredients: List<String> = emptyList(),
    triggerTags: List<String> = emptyList(),
): ChainSeedItem = ChainSeedItem(name, ingredients, optionalIngredients, triggerTags)

/**
 * Central constructor for every catalog entry. Optional extras and caller tags join the inference
 * text, so an extra can add a trigger the main build lacks. For example, the Garden salad's
 * optional "ranch dressing" and "cheddar cheese" propose high_fat, dairy and cheese_heavy.
 * Positional callers must still fill optionalIngredients before preparationStyle and
 * servingContext, which have no defaults.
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
    // The caller's tags join the inference text before category.label and the triggers are added
    // to them, so the label never influences which triggers are found. In the item built next, the
    // id depends only on the fixed "meal" prefix and the name. Ingredients are wrapped in order
    // without de-duplication. Optional extras and final tags are de-duplicated by normalized name
    // keeping the first occurrence, so a caller tag outranks a trigger that normalizes the same.
    val triggers = inferTriggerTags(name, ingredients + optionalIngredients + tags, explicitTriggers)
    return MealCatalogItem(
        id = catalogId("meal", name),
        name = name,
        category = category,
        summary = buildSummary(category, preparationStyle, triggers),
        ingredients = ingredients.map { MealCatalogIngredient(it) },
        optionalIngredients = optionalIngredients.distinctBy { normalizeFoodName(it) },
        preparationStyle = preparationStyle,
        servingContext = servingContext,
        triggerTags = triggers,
        substitutionNotes = substitutionNotes,
        sourceKind = sourceKind,
        sourceQuality = sourceQuality,
        tags = (tags + category.label + triggers).distinctBy { normalizeFoodName(it) },
    )
}

/**
 * Wraps mealTemplate for the pizza batch, with ingredients ordered crust, sauce, then toppings.
 * The fixed optional "garlic butter", "ranch dip" and "parmesan cheese" enter inference for every
 * pizza. So garlic, dairy, cheese_heavy and high_fat are proposed even for a plain crust-and-sauce
 * entry.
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
 * Wraps mealTemplate for the pasta batch, with noodle and sauce leading the ingredients and also
 * added as tags. The fixed optional "garlic bread" and the fixed tags "pasta" and "noodles" are
 * part of the inference text, so every entry built here proposes garlic and gluten.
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
 * Wraps mealTemplate for the chicken batch, forwarding the caller's triggers as explicit tags.
 * None of the shared optional rice, potatoes, vegetables or dipping sauce matches an inference
 * needle. So only the name, the ingredients and the explicit list decide the triggers.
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
 * Wraps mealTemplate for the protein batch. The name is also passed as a tag, so it appears in the
 * final tags and twice in the inference text, which changes nothing because matching only tests
 * presence. The shared optional "side salad" proposes raw_vegetables for every protein entry
 * through "salad".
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

// Meal catalog seed helpers: building summaries, inferring digestive trigger tags,
// title-casing words, and choosing base and dessert ingredients.
private fun buildSummary(
    category: MealCatalogCategory,
    preparationStyle: String,
    triggerTags: List<String>,
): String {
    // Triggers arrive sorted from inferTriggerTags, so take(5) keeps the first five in string
    // order. Example: dairy, egg, fried, gluten, greasy and high_fat give "Watch tags: dairy, egg,
    // fried, gluten, greasy." and leave out high_fat. An empty list joins to an empty string,
    // which isBlank turns into the fallback sentence.
    val triggerText = triggerTags.take(5).joinToString(", ").let {
        if (it.isBlank()) "No major seed trigger tags; personalize from your own logs." else "Watch tags: $it."
    }
    // The preparation style is inserted verbatim between the label sentence and the trigger
    // sentence. Each style string therefore ends with its own full stop, giving for example
    // "<label> template. Pizza baked with crust, sauce, cheese, and toppings. Watch tags: ...".
    return "${category.label} template. $preparationStyle $triggerText"
}

/**
 * Returns the explicit tags plus every tag whose needle list hits the combined text. The result
 * keeps only tags in mealDigestiveTriggerTags, has no duplicates and is in ascending string order.
 * Explicit tags cannot bypass that filter, and an explicit tag that is also inferred appears once.
 */
private fun inferTriggerTags(
    name: String,
    ingredients: List<String>,
    explicitTags: List<String>,
): List<String> {
    // The ingredients argument here already holds ingredients, optional extras and caller tags;
    // the name is appended last. Everything is joined with single spaces and lowercased, so "bbq
    // sauce" matches "BBQ sauce". Because of the joining, a multi-word needle could also match
    // across the boundary between two entries.
    val combined = (ingredients + name).joinToString(" ").lowercase()
    // The order in which tags are added has no effect on the result, because the list is sorted at
    // the end.
    return buildList {
        // Explicit tags are added without checking the text; only the final filter can remove
        // them.
        addAll(explicitTags)
        // Local helper that closes over combined and over this buildList's add. Because tag
        // follows the vararg, every call must pass it by name, as each addIf below does.
        fun addIf(vararg needles: String, tag: String) {
            // The spread operator forwards the vararg array to hasAny. One hit among the needles
            // adds the tag once; further hits add nothing, and duplicates with explicit tags are
            // removed by distinct().
            if (combined.hasAny(*needles)) add(tag)
        }
        // Dairy by substring. "cream" also hits "ice cream", "sour cream" and "cream cheese", and
        // "butter" hits "garlic butter", so any of these alone proposes dairy.
        addIf("milk", "cheese", "cream", "butter", "yogurt", "sour cream", "custard", "alfredo", "queso", tag = "dairy")
        // Shares "cream" and "alfredo" with the dairy rule, so text matching either proposes both
        // tags. "chowder" and "bisque" reach only this tag.
        addIf("cream", "alfredo", "bisque", "chowder", "cream soup", "cream sauce", tag = "cream_based")
        // Cheese-heavy keys on the generic "cheese" and on named cheeses. "Gruyere cheese" hits
        // through "cheese" even though Gruyere is not listed, and "queso" also hits the dairy
        // rule.
        addIf("cheese", "queso", "mozzarella", "cheddar", "parmesan", "provolone", "swiss", "feta", "gouda", tag = "cheese_heavy")
        // Gluten by substring, so compound words count. "pancakes" hits "cake", "cornbread" hits
        // "bread", "hoagie roll" hits "roll", "noodles" hits "noodle" and "croutons" hits
        // "crouton".
        addIf("wheat", "bread", "bun", "roll", "tortilla", "flour", "pasta", "spaghetti", "noodle", "crouton", "cracker", "biscuit", "bagel", "croissant", "panko", "wonton", "dumpling", "muffin", "cake", "cookie", "pie crust", tag = "gluten")
        // Egg includes mayonnaise-based text, so "mayonnaise", "mayo" and "spicy mayo" propose
        // egg. "eggs" and "egg whites" hit "egg" directly.
        addIf("egg", "eggs", "omelet", "omelette", "mayonnaise", "mayo", "custard", tag = "egg")
        // Soy includes "teriyaki" and "sofritas" besides direct soy words; "soy sauce" also hits
        // the plain "soy".
        addIf("soy sauce", "teriyaki", "tofu", "miso", "soy", "edamame", "sofritas", tag = "soy")
        // Tree nuts are matched only by these four stems, so "walnuts", "pecans" and "almonds" hit
        // through the singular stem.
        addIf("walnut", "pecan", "almond", "pine nut", tag = "nuts")
        // Peanuts get a tag separate from tree nuts. "peanut" alone already covers "peanut
        // butter", "peanut sauce" and "peanuts".
        addIf("peanut", "peanut butter", tag = "peanuts")
        // Shellfish keys on the animal's name; "shrimp" covers "shrimp tempura" and "battered
        // shrimp".
        addIf("shrimp", "crab", "lobster", "clam", "shellfish", tag = "shellfish")
        // Fish: "tuna salad", "salmon fillet", "breaded cod" and "eel sauce" all hit through these
        // stems.
        addIf("fish", "salmon", "tuna", "cod", "eel", "anchovy", tag = "fish")
        // Red meat includes "burger" and "meatball", so names like "Cheeseburger" and ingredients
        // like "beef meatballs" propose it without other beef words.
        addIf("beef", "steak", "burger", "meatball", "roast beef", "corned beef", "brisket", tag = "red_meat")
        // Pork includes cured-meat words and "rib", so "pork riblets" and "baby back ribs" hit.
        addIf("pork", "bacon", "ham", "sausage", "pepperoni", "salami", "prosciutto", "bratwurst", "hot dog", "rib", tag = "pork")
        // Reuses the cured-meat needles of the pork rule plus "corned beef", so bacon, ham or
        // sausage text proposes both pork and processed_meat.
        addIf("bacon", "ham", "sausage", "pepperoni", "salami", "hot dog", "bratwurst", "corned beef", tag = "processed_meat")
        // Keys on cooking words and on typically fried items, so "Chicken Tenders", "onion rings"
        // or "tortilla chips" propose fried without the word "fried" appearing.
        addIf("fried", "crispy", "breaded", "tempura", "fries", "rings", "tenders", "nuggets", "chips", "chimichanga", "rangoon", "katsu", "crispers", tag = "fried")
        // Same needle list as the fried rule, so fried and greasy are always proposed together.
        addIf("fried", "crispy", "breaded", "tempura", "fries", "rings", "tenders", "nuggets", "chips", "chimichanga", "rangoon", "katsu", "crispers", tag = "greasy")
        // Mixes cooking words with fatty ingredients. "cream" here also hits "ice cream", and
        // "cheese" hits every cheese named with that word.
        addIf("fried", "butter", "cream", "cheese", "bacon", "sausage", "ranch", "mayo", "mayonnaise", "custard", "ice cream", "ribeye", tag = "high_fat")
        // "chile" covers "chiles" and "green chiles", and "chili" covers "chili powder" and "chili
        // oil". "buffalo" matches "Buffalo sauce" after lowercasing.
        addIf("spicy", "buffalo", "jalapeno", "chili", "chile", "hot sauce", "cajun", "chipotle", "pepper jack", "gochujang", tag = "spicy")
        // Shares its needles with the tomato_based rule below, so the two are always proposed
        // together. "tomato" also hits "tomatoes" and "tomato glaze".
        addIf("tomato", "marinara", "salsa", "pizza sauce", "red sauce", "ketchup", tag = "acidic")
        // Because "tomato" is a substring needle, "tomato soup" and "tomatoes with chiles" propose
        // tomato_based as well.
        addIf("tomato", "marinara", "salsa", "pizza sauce", "red sauce", "ketchup", tag = "tomato_based")
        // Single stem, so "garlic powder", "garlic butter" and "garlic bread" all hit.
        addIf("garlic", tag = "garlic")
        // The "onion" stem already covers "onions", "red onion" and "onion rings". Text with
        // "onion rings" also proposes fried through "rings".
        addIf("onion", "onions", "onion rings", "green onion", tag = "onion")
        // "bean" covers "black beans" and "green beans" alike, while "chickpeas" and "hummus" are
        // named separately.
        addIf("beans", "bean", "lentil", "chickpeas", "hummus", "refried", tag = "beans")
        // "coleslaw" hits by dish name, and "cabbage" also covers "Napa cabbage" and "red
        // cabbage".
        addIf("broccoli", "cabbage", "cauliflower", "brussels", "coleslaw", "kale", tag = "cruciferous")
        // Keys on drink words; "limeade" hits a name ending in "Limeade", and "carbonated" hits
        // the soda ingredient.
        addIf("soda", "cola", "carbonated", "sparkling", "limeade", tag = "carbonated")
        // "coffee" and "frappuccino" hit by name or ingredient, including "coffee flavor".
        addIf("coffee", "espresso", "frappuccino", "mocha", "tea", tag = "caffeine")
        // Lists sweeteners, sweet dish words and two sauces. Lowercasing lets "BBQ sauce" and
        // "honey BBQ sauce" hit "bbq sauce".
        addIf("sugar", "syrup", "honey", "glaze", "sweet", "dessert", "cake", "cookie", "brownie", "donut", "shake", "frosty", "blizzard", "frappuccino", "orange sauce", "bbq sauce", "teriyaki", tag = "high_sugar")
        // Same needles as the high_sugar rule, so both tags are always proposed together.
        addIf("sugar", "syrup", "honey", "glaze", "sweet", "dessert", "cake", "cookie", "brownie", "donut", "shake", "frosty", "blizzard", "frappuccino", "orange sauce", "bbq sauce", "teriyaki", tag = "sucrose")
        addIf("sugar-free", "diet soda", "artificial sweetener", tag = "artificial_sweetener")
        // "salad" hits any name or tag containing it, so every generated salad and the protein
        // helper's "side salad" propose raw_vegetables, as do lettuce and cucumber ingredients.
        addIf("raw", "lettuce", "spring mix", "cucumber", "salad", "spinach", tag = "raw_vegetables")
        // "raw broccoli" needs the word "raw" before it, so plain "broccoli" does not hit here.
        // "whole wheat" hits the bread choice in generated sandwiches.
        addIf("beans", "lentil", "quinoa", "oats", "popcorn", "raw broccoli", "whole wheat", tag = "high_fiber")
        // "pickle" covers "pickles" and "pickle relish". The same two pickle needles also appear
        // in the vinegar rule.
        addIf("sauerkraut", "kimchi", "miso", "pickle", "pickled", tag = "fermented")
        // Includes "mustard", so any mustard or honey mustard text proposes vinegar, and
        // "vinaigrette" covers "balsamic vinaigrette".
        addIf("vinegar", "vinaigrette", "pickle", "pickled", "mustard", tag = "vinegar")
        // Keys on alcohol words; "white wine" and "Marsala wine" hit.
        addIf("wine", "vodka", "marsala", "beer", tag = "alcohol_based_sauce")
    }
        .filter { it in mealDigestiveTriggerTags }
        .distinct()
        .sorted()
}

/**
 * contains is case-sensitive. inferTriggerTags lowercases the haystack and every needle is written
 * in lowercase, so matching ignores input case. With no needles, any returns false.
 */
private fun String.hasAny(vararg needles: String): Boolean {
    return needles.any { this.contains(it) }
}

/**
 * Title-cases each word for generated names, and separators are lost: "hand-tossed crust" becomes
 * "Hand Tossed Crust", and "cheddar and pickles" becomes "Cheddar And Pickles". A word whose first
 * letter is already uppercase keeps it, and the rest of each word is untouched, so "BBQ sauce"
 * becomes "BBQ Sauce".
 */
private fun String.titleWord(): String {
    // split with several delimiters cuts at any of them. Blank pieces from doubled separators or
    // an empty input are filtered out, so "" yields "" and "a - b" yields "A B".
    return split(" ", "-", "/")
        .filter { it.isNotBlank() }
        .joinToString(" ") { word -> word.replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase() else char.toString() } }
}

/**
 * Maps a Tex-Mex format to its base ingredient. Any format not listed, including "bowl", falls to
 * "rice".
 */
private fun formatBase(format: String): String {
    // Exact string match, so "tacos" or "Taco" would not match "taco" and would get "rice"
    // instead.
    return when (format) {
        "taco" -> "corn tortilla"
        "quesadilla" -> "flour tortilla"
        "burrito" -> "flour tortilla"
        "nachos" -> "tortilla chips"
        "enchilada" -> "corn tortillas"
        else -> "rice"
    }
}

/**
 * Builds the ingredient list for one generated dessert: a base chosen by dessert type, with one
 * flavor ingredient appended last.
 */
private fun dessertIngredients(dessert: String, flavor: String): List<String> {
    // Donut, pie and the two dairy-based types have their own bases. Cake, cupcake, cookie,
    // brownie and muffin fall to the else base of flour, sugar, egg and butter.
    val base = when (dessert) {
        "donut" -> listOf("wheat flour", "sugar", "frying oil", "glaze")
        "milkshake" -> listOf("milk", "cream", "sugar")
        "ice cream" -> listOf("milk", "cream", "sugar")
        "pie" -> listOf("pie crust", "sugar", "butter")
        else -> listOf("wheat flour", "sugar", "egg", "butter")
    }
    // Four flavors map to a concrete ingredient, and the rest are appended unchanged. So "vanilla"
    // stays "vanilla", while "pumpkin spice" becomes "pumpkin puree".
    val flavorIngredient = when (flavor) {
        "chocolate" -> "cocoa"
        "peanut butter" -> "peanut butter"
        "pumpkin spice" -> "pumpkin puree"
        "lemon" -> "lemon juice"
        else -> flavor
    }
    // Example: ("cake", "chocolate") gives wheat flour, sugar, egg, butter, cocoa. ("donut",
    // "lemon") gives wheat flour, sugar, frying oil, glaze, lemon juice.
    return base + flavorIngredient
}

/**
 * Carries one chain entry from chainItem to fastFoodAndChainMeals. Being a private data class, it
 * is visible only in this file, and its defaults mirror chainItem's.
 */
private data class ChainSeedItem(
    val name: String,
    val ingredients: List<String>,
    val optionalIngredients: List<String> = emptyList(),
    val triggerTags: List<String> = emptyList()
)
