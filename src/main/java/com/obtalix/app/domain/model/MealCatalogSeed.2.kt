package com.obtalix.app.domain.model

/**
 * Builds every catalog item for the burger and sandwich category: 29 hand-written meals, 25
 * generated burgers and 140 generated sandwiches, 194 in all. Each call rebuilds the list from the
 * same literals, so the contents and order never vary between calls.
 */
private fun burgerAndSandwichMeals(): List<MealCatalogItem> {
    // One category value is shared by the hand-written and generated items alike, so changing it
    // here moves all 194 entries together.
    val category = MealCatalogCategory.BURGER_SANDWICH
    // The hand-written entries pass their arguments by position: name, category, core ingredients,
    // optional extras, description, serving context, then a tag list in snake_case such as
    // "red_meat" or "high_fat". They omit substitutes, sourceKind and searchAliases, so those fall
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
    // ingredient, and as a search alias. Renaming a pair changes all three at once. With 5
    // proteins and 5 pairs this yields 5 × 5 = 25 burgers.
    val toppingPairs = listOf(
        "cheddar and pickles",
        "Swiss and mushrooms",
        "pepper jack and jalapenos",
        "BBQ sauce and onion strings",
        "bacon and ranch"
    )
    // Each protein is worded so that "$protein patty" reads as an ingredient, for example "black
    // bean" becomes "black bean patty". Proteins drive the outer loop, so the burgers come out
    // grouped by protein. Adding one protein adds 5 burgers, one per topping pair.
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
                substitutes = "Use lettuce wrap, skip onion, choose grilled protein, or keep sauces on the side.",
                sourceKind = MealCatalogSourceKind.RESTAURANT_STYLE,
                searchAliases = listOf("burger", protein, topping)
            )
        }
    }
    // Breads drive the outermost loop, so the sandwiches come out grouped by bread, then by
    // filling, then by spread. Adding one bread adds 7 × 4 = 28 items, and "wrap" goes through the
    // same sandwich naming as the others.
    val breads = listOf("sourdough", "whole wheat", "white bread", "hoagie roll", "wrap")
    // A filling such as "turkey and Swiss" stays one ingredient entry and one alias; it is never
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
    // Each spread is both a core ingredient and the part of the name that follows "with". Adding
    // one spread adds 5 × 7 = 35 items, the largest jump of the three lists.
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
                    substitutes = "Use gluten-free bread, skip onion, or swap creamy sauce for mustard if that feels better.",
                    sourceKind = MealCatalogSourceKind.HOMEMADE,
                    searchAliases = listOf("sandwich", bread, filling, spread)
                )
            }
        }
    }
    // The concatenation order fixes the result order: hand-written meals first, then the generated
    // burgers, then the generated sandwiches. Only the generated items set sourceKind and
    // substitutes explicitly, with RESTAURANT_STYLE for burgers and HOMEMADE for sandwiches.
    return meals + burgerMeals + sandwichMeals
}
