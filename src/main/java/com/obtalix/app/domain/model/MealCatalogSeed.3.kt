package com.obtalix.app.domain.model

// Builds the fast-food and chain restaurant meal templates from the chain menu seed data.
private fun fastFoodAndChainMeals(): List<MealCatalogItem> {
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
