package com.obtalix.app.domain.model

// Builds the chicken meal entries and the protein main entries, including the generated combinations of each.
private fun chickenMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.CHICKEN
    // Tags are plain lowercase strings with underscores, such as "high_fat". A misspelt tag still
    // compiles, so each one must match the spelling used elsewhere exactly. Every hand-written
    // name here lacks " with ", while every generated name contains it, so the two groups cannot
    // share a name.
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
    // Together with the two lists below, this sets how many combinations are generated: 4 cuts
    // times 5 methods times 6 sauces gives 120 entries. Adding one item to any of the three lists
    // adds a full row of products, not a single entry.
    val mainCuts = listOf("chicken breast", "chicken thighs", "chicken tenders", "chicken drumsticks")
    // These strings go through titleWord for the name but are used unchanged in the description.
    // "air fried" gives the description "air fried chicken served with sauce.", which starts in
    // lower case.
    val cookingMethods = listOf("baked", "grilled", "air fried", "pan-seared", "slow-cooked")
    // Each sauce becomes an ingredient of the generated meal, but the generated entry's tag list
    // is always empty, whatever the sauce.
    val sauces = listOf("BBQ sauce", "lemon herb sauce", "honey mustard", "garlic parmesan sauce", "Buffalo sauce", "teriyaki sauce")
    // Every cut, cooking method and sauce combination.
    val generated = mainCuts.flatMap { cut ->
        cookingMethods.flatMap { cooking ->
            sauces.map { sauce ->
                chicken(
                    "${titleWord(cooking)} ${titleWord(cut)} with ${titleWord(sauce)}",
                    listOf(cut, sauce, "salt", "pepper", "oil"),
                    "$cooking chicken served with sauce.",
                    emptyList()
                )
            }
        }
    }
    // The result holds the 28 hand-written meals first, then the 120 generated ones, for 148 in
    // total. Generated entries run cut by cut, then method by method, with the sauce changing
    // fastest. Reordering any source list therefore reorders the catalog.
    return meals + generated
}

/**
 * Builds the protein main entries: the hand-written meals, then one generated entry for every
 * protein, glaze and side combination. Every generated entry shares one fixed description and has
 * an empty tag list.
 */
private fun proteinMeals(): List<MealCatalogItem> {
    val category = MealCatalogCategory.PROTEIN_MAIN
    // Same tag rules as the chicken list. Several meals carry more than one protein tag, such as
    // "pork" and "processed_meat" together, or "shellfish" with "pork" in the chowder.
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
    // This list, the glazes and the sides multiply: 7 proteins times 6 glazes times 5 sides gives
    // 210 generated entries. Each generated meal lists its protein, glaze, side and "seasoning" as
    // its four ingredients.
    val proteins = listOf("sirloin steak", "pork chop", "salmon fillet", "shrimp", "turkey meatballs", "beef meatballs", "bratwurst")
    // Glaze and side names feed both the title, through titleWord, and the ingredient list. A name
    // used in both lists would appear twice in one meal's ingredients.
    val glazes = listOf("mushroom gravy", "BBQ sauce", "lemon butter", "teriyaki glaze", "tomato sauce", "garlic herb butter")
    // Each side is used with every protein and glaze pair, so each side appears in 42 generated
    // entries.
    val sides = listOf("mashed potatoes", "white rice", "green beans", "cornbread", "roasted vegetables")
    // Every protein, sauce and side combination.
    val generated = proteins.flatMap { main ->
        glazes.flatMap { glaze ->
            sides.map { side ->
                protein(
                    "${titleWord(main)} with ${titleWord(glaze)} and ${titleWord(side)}",
                    listOf(main, glaze, side, "seasoning"),
                    "Protein entree served with sauce and a common side.",
                    emptyList()
                )
            }
        }
    }
    // The 31 hand-written meals come first, then the 210 generated ones, for 241 in total.
    // Generated entries run protein by protein, then glaze by glaze, with the side changing
    // fastest.
    return meals + generated
}
