package com.obtalix.app.domain.model

/**
 * Returns the hand-written core pizzas first, followed by the generated crust, sauce and topping
 * combinations.
 */
private fun pizzaMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.PIZZA
    // Core entries are returned as listed, without de-duplication, so one whose normalized name
    // matches a generated item is still kept alongside it.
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
    // Adding a crust adds one item per sauce and topping list (4 × 8 = 32).
    val crusts = listOf("thin crust", "hand-tossed crust", "pan crust", "gluten-free crust", "cauliflower crust")
    // Adding a sauce adds one item per crust and topping list (5 × 8 = 40).
    val sauces = listOf("tomato pizza sauce", "white garlic sauce", "BBQ sauce", "pesto sauce")
    // Each list becomes the full toppings of one generated pizza; its first entry is dropped from
    // the name only when it is mozzarella cheese.
    val toppingPairs = listOf(
        listOf("mozzarella cheese", "pepperoni"),
        listOf("mozzarella cheese", "Italian sausage", "mushrooms"),
        listOf("mozzarella cheese", "grilled chicken", "red onion"),
        listOf("mozzarella cheese", "spinach", "tomato", "feta cheese"),
        listOf("mozzarella cheese", "bacon", "jalapenos"),
        listOf("vegan cheese", "bell peppers", "olives", "mushrooms"),
        listOf("mozzarella cheese", "ham", "pineapple"),
        listOf("mozzarella cheese", "meatballs", "garlic")
    )
    // Builds 5 crusts × 4 sauces × 8 topping lists = 160 items, ordered by crust, then sauce, then
    // topping list. The name drops "mozzarella cheese " only where it is followed by another
    // topping, so a list such as mozzarella, pepperoni yields a name starting with the pepperoni
    // part, while the vegan cheese list keeps its first item in the name.
    val combinations = crusts.flatMap { crust ->
        sauces.flatMap { sauce ->
            toppingPairs.map { toppings ->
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

private fun pastaAndNoodleMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.PASTA_NOODLE
    // These dishes are returned as written, including the Asian noodle dishes, which are never
    // combined with the sauces below.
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
    // Adding a noodle adds 36 items (6 sauces × 6 proteins).
    val noodles = listOf("spaghetti", "penne", "fettuccine", "rigatoni", "rotini", "linguine", "gluten-free penne")
    val sauces = listOf("marinara sauce", "meat sauce", "Alfredo sauce", "pesto sauce", "garlic butter sauce", "vodka cream sauce")
    // Each entry is used both as the first word of the name and as the first extra, so meat-free
    // entries such as mushrooms and spinach are handled the same way as the meats.
    val proteins = listOf("grilled chicken", "Italian sausage", "shrimp", "meatballs", "mushrooms", "spinach")
    // Builds 7 noodles × 6 sauces × 6 proteins = 252 items, ordered by noodle, then sauce, then
    // protein, and each gets parmesan cheese after the protein as its extras. Unlike the pizza
    // combinations, these are never de-duplicated by name.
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
    // The hand-written dishes come before all generated combinations.
    return base + combos
}
