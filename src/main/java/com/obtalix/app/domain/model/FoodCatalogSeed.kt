/*
 * Builds the app's starting food catalog as fixed in-memory data: a list of ingredient entries,
 * each with guidance for several digestive conditions, and a list of meal templates that point at
 * those ingredients by name. Each ingredient goes through ingredient(). Its guidance items come
 * from rule(), either written inline with positional arguments or produced by preset helpers that
 * fill in shared text and lists and splice in the food name. Meal templates are built by meal()
 * and merged with expandedMealCatalog, and duplicates by normalized name are dropped. Because
 * meals name ingredients by exact text, renaming an ingredient entry means editing every meal that
 * lists it.
 */
package com.obtalix.app.domain.model

/**
 * Each of the ten entries is one whole string: a short source label, a colon, then a web address.
 * The rules below cite sources by plain label strings in their sources lists. No code in this file
 * reads this list or checks those labels against it. So adding a label to a rule adds nothing
 * here, and editing an entry here changes no rule. The list is a public top-level value, so other
 * files can read it as-is.
 */
val foodCatalogSourceRefs: List<String> = listOf(
    "Monash FODMAP high-low list: https://www.monashfodmap.com/about-fodmap-and-ibs/high-and-low-fodmap-foods/",
    "ACG Low-FODMAP Diet: https://gi.org/topics/low-fodmap-diet/",
    "Johns Hopkins FODMAP/SIBO overview: https://www.hopkinsmedicine.org/health/wellness-and-prevention/fodmap-diet-what-you-need-to-know",
    "CSID Cares diet guidance: https://www.csidcares.org/treatment/diet/",
    "Mayo Clinic fructose intolerance guidance: https://www.mayoclinic.org/diseases-conditions/milk-allergy/expert-answers/fructose-intolerance/faq-20058097",
    "NIDDK celiac diet guidance: https://www.niddk.nih.gov/health-information/digestive-diseases/celiac-disease/eating-diet-nutrition",
    "CDC carbohydrate guidance: https://www.cdc.gov/diabetes/healthy-eating/choosing-healthy-carbs.html",
    "Crohn's and Colitis Foundation diet guide: https://www.crohnscolitisfoundation.org/patientsandcaregivers/diet-and-nutrition/what-should-i-eat",
    "Mayo Clinic SIBO treatment overview: https://www.mayoclinic.org/diseases-conditions/small-intestinal-bacterial-overgrowth/diagnosis-treatment/drc-20370172",
    "NCBI Bookshelf lactose intolerance overview: https://www.ncbi.nlm.nih.gov/sites/books/NBK532285/"
)

/**
 * Each entry passes a name, a food group, a GiImpact level, and optional dietary properties and
 * ingredient flags. Omitted dietary properties and flags become empty sets, as for the dietary
 * sets of the fried-foods and coffee entries. Each entry also passes a one-line summary and a
 * guidance list. Inline rule() calls take their arguments by position: condition, level,
 * explanation, alternatives, safeWith, cautionWith, small-portion note, large-portion note,
 * sources. In the table-sugar CSID rule that reads as AVOID, four alternatives, three pair-with
 * items, four caution items, two notes and one source label. Flags and dietary sets are typed by
 * hand and are not derived from the guidance.
 */
val seedIngredientCatalog: List<IngredientCatalogItem> = listOf(
    ingredient(
        name = "Table sugar / sucrose", group = FoodGroup.SWEETENER, gi = GiImpact.HIGH,
        flags = setOf(IngredientFlag.SUCROSE, IngredientFlag.SWEETENER),
        summary = "Sucrose is table sugar. It may be especially relevant for CSID and can also raise blood glucose quickly.",
        guidance = listOf(
            rule(DigestiveCondition.CSID, FoodSafetyLevel.AVOID, "CSID guidance centers on restricting sucrose, with tolerance tested individually.", listOf("Dextrose / glucose", "Rice malt syrup", "Small maple syrup amount if tolerated", "Unsweetened flavoring"), listOf("Plain protein", "Rice", "Low-sucrose vegetables"), listOf("Fruit juice", "Desserts", "Sweet sauces", "Sugary drinks"), "Even small amounts can matter for some people with CSID.", "Large sweet servings are commonly worth flagging for CSID.", listOf("CSID Cares diet guidance")),
            rule(DigestiveCondition.DIABETES, FoodSafetyLevel.USE_CARE, "Simple sugars can raise blood glucose quickly; portion and pairing matter.", listOf("Lower-sugar recipe", "Whole fruit portion", "Unsweetened drink", "Protein-paired snack"), listOf("Protein", "Fiber-containing foods", "Non-starchy vegetables"), listOf("Juice", "Soda", "Dessert", "Refined grain meal"), "Small portions may fit a carb plan when counted.", "Large added-sugar portions can make glucose harder to manage.", listOf("CDC carbohydrate guidance"))
        )
    ),
    ingredient(
        name = "High-fructose corn syrup", group = FoodGroup.SWEETENER, gi = GiImpact.HIGH,
        flags = setOf(IngredientFlag.SWEETENER),
        summary = "A common processed-food sweetener that can be important for fructose malabsorption, FODMAP sensitivity, and diabetes tracking.",
        guidance = listOf(
            rule(DigestiveCondition.FRUCTOSE_MALABSORPTION, FoodSafetyLevel.AVOID, "High-fructose corn syrup is listed as a sweetener to avoid when fructose is poorly absorbed.", listOf("Glucose syrup", "Rice malt syrup", "Unsweetened option", "Small table sugar amount if tolerated"), listOf("Plain protein", "Rice", "Eggs"), listOf("Soda", "Packaged desserts", "Sweet sauces"), "Small hidden amounts may still be noticeable for sensitive users.", "Large sweetened drinks or desserts are high-priority flags.", listOf("Mayo Clinic fructose intolerance guidance", "Monash FODMAP high-low list")),
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.USE_CARE, "Monash lists high-fructose corn syrup as a high-FODMAP sweetener.", listOf("Maple syrup", "Table sugar", "Rice malt syrup"), listOf("Low-FODMAP meal base", "Plain protein"), listOf("Honey", "Sugar-free candy", "Fruit juice"), "Portion and ingredient position on the label matter.", "Large servings may stack with other FODMAPs.", listOf("Monash FODMAP high-low list", "ACG Low-FODMAP Diet")),
            diabetesSugarRule()
        )
    ),
    ingredient(
        name = "Honey", group = FoodGroup.SWEETENER, gi = GiImpact.HIGH,
        flags = setOf(IngredientFlag.SUCROSE, IngredientFlag.SWEETENER),
        summary = "Honey is sweet and fructose-rich, so it is often a watch item for fructose/FODMAP concerns and glucose tracking.",
        guidance = listOf(
            rule(DigestiveCondition.FRUCTOSE_MALABSORPTION, FoodSafetyLevel.AVOID, "Mayo Clinic lists honey among label ingredients to avoid for fructose intolerance.", listOf("Rice malt syrup", "Glucose syrup", "Small maple syrup amount if tolerated"), listOf("Plain oats if tolerated", "Protein"), listOf("Fruit juice", "High-fructose fruit", "Dessert"), "Some people trial tiny amounts with meals, but it is commonly flagged.", "Large honey portions are a high-fructose load.", listOf("Mayo Clinic fructose intolerance guidance")),
            fodmapSweetenerRule(),
            diabetesSugarRule()
        )
    ),
    ingredient(
        name = "Wheat bread", group = FoodGroup.GRAIN_STARCH, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.CONTAINS_GLUTEN, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.STARCH),
        summary = "Wheat bread can matter for gluten, fructans/FODMAPs, starch load, and blood glucose.",
        guidance = listOf(
            celiacGlutenRule("Wheat bread"),
            fodmapFructanRule("Wheat bread", listOf("Gluten-free bread", "Rice cakes", "Sourdough spelt if tolerated", "Corn tortilla")),
            csidStarchRule("Wheat bread", listOf("Eggs", "Chicken", "Firm tofu", "Low-starch vegetable side")),
            diabetesStarchRule("Wheat bread")
        )
    ),
    ingredient(
        name = "Wheat pasta", group = FoodGroup.GRAIN_STARCH, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.CONTAINS_GLUTEN, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.STARCH),
        summary = "Pasta is a wheat-based starch that may stack gluten, fructans, and carbohydrate load.",
        guidance = listOf(
            celiacGlutenRule("Wheat pasta"),
            fodmapFructanRule("Wheat pasta", listOf("Rice pasta", "Quinoa pasta", "Corn pasta", "Zucchini noodles")),
            csidStarchRule("Wheat pasta", listOf("Chicken", "Fish", "Eggs", "Cooked zucchini")),
            diabetesStarchRule("Wheat pasta")
        )
    ),
    ingredient(
        name = "Onion", group = FoodGroup.VEGETABLE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.FIBER),
        summary = "Onion is a common flavor base and a high-fructan FODMAP trigger for many sensitive users.",
        guidance = listOf(
            fodmapFructanRule("Onion", listOf("Green onion tops", "Chives", "Garlic-infused oil without solids", "Asafoetida in tiny amounts")),
            ibsFodmapRule("Onion"),
            siboFodmapRule("Onion"),
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "During flares, high-fiber and gas-producing vegetables can worsen symptoms for some people.", listOf("Cooked carrots", "Peeled zucchini", "Potato if tolerated", "Vegetable broth without onion"), listOf("Plain rice", "Lean protein", "Cooked low-fiber vegetables"), listOf("Beans", "Cruciferous vegetables", "Spicy sauces"), "Cooked small amounts may be easier for some people in remission.", "Large onion-heavy meals may be harder during active symptoms.", listOf("Crohn's and Colitis Foundation diet guide"))
        )
    ),
    ingredient(
        name = "Garlic", group = FoodGroup.SPICE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.FIBER, IngredientFlag.SAUCE),
        summary = "Garlic is often present in sauces, marinades, powders, and seasoning blends. It is a concentrated fructan source.",
        guidance = listOf(
            fodmapFructanRule("Garlic", listOf("Garlic-infused oil without solids", "Chives", "Green onion tops", "Ginger")),
            ibsFodmapRule("Garlic"),
            siboFodmapRule("Garlic")
        )
    ),
    ingredient(
        name = "Garlic powder", group = FoodGroup.SPICE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SAUCE),
        summary = "Powdered garlic can hide in spice blends, chips, broths, sauces, and marinades.",
        guidance = listOf(
            fodmapFructanRule("Garlic powder", listOf("Garlic-infused oil without solids", "Chives", "Ginger", "Plain salt")),
            ibsFodmapRule("Garlic powder"),
            siboFodmapRule("Garlic powder")
        )
    ),
    ingredient(
        name = "Onion powder", group = FoodGroup.SPICE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SAUCE),
        summary = "Onion powder is a concentrated hidden source of onion in packaged foods and seasoning blends.",
        guidance = listOf(
            fodmapFructanRule("Onion powder", listOf("Chives", "Green onion tops", "Plain herbs", "Paprika if tolerated")),
            ibsFodmapRule("Onion powder"),
            siboFodmapRule("Onion powder")
        )
    ),
    ingredient(
        name = "Beans / lentils", group = FoodGroup.LEGUME, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.STARCH, IngredientFlag.FIBER),
        summary = "Beans and lentils contain fiber and GOS FODMAPs. They can also be useful protein when tolerated.",
        guidance = listOf(
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.USE_CARE, "Monash lists legumes and pulses as high in GOS FODMAPs.", listOf("Firm tofu", "Eggs", "Chicken", "Fish", "Tempeh if tolerated"), listOf("Rice", "Cooked carrots", "Low-FODMAP vegetables"), listOf("Onion", "Garlic", "Wheat bread", "Large portions"), "Canned, rinsed, small portions may be tolerated by some people.", "Large servings can stack GOS and fiber.", listOf("Monash FODMAP high-low list")),
            ibsFodmapRule("Beans / lentils"),
            siboFodmapRule("Beans / lentils"),
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "High-fiber foods and beans may be harder during flares or strictures.", listOf("Smooth nut butter", "Eggs", "Fish", "Chicken", "Tofu"), listOf("White rice", "Cooked peeled vegetables"), listOf("Raw vegetables", "Seeds", "Popcorn"), "Small smooth or well-cooked portions may be easier in remission.", "Large bean portions may be difficult during active symptoms.", listOf("Crohn's and Colitis Foundation diet guide")),
            diabetesStarchRule("Beans / lentils")
        )
    ),
    ingredient(
        name = "Cow's milk", group = FoodGroup.DAIRY, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.CONTAINS_DAIRY, DietaryProperty.GLUTEN_FREE, DietaryProperty.VEGETARIAN),
        flags = setOf(IngredientFlag.DAIRY),
        summary = "Milk contains lactose and carbohydrate. It can be relevant for lactose intolerance, FODMAP sensitivity, SIBO, and glucose tracking.",
        guidance = listOf(
            lactoseRule("Cow's milk", listOf("Lactose-free milk", "Calcium-fortified almond milk", "Hard cheese if tolerated")),
            fodmapLactoseRule("Cow's milk", listOf("Lactose-free milk", "Almond milk", "Hard cheese", "Soy milk made from soy protein")),
            siboLactoseRule("Cow's milk"),
            diabetesMilkRule("Cow's milk")
        )
    ),
    ingredient(
        name = "Ice cream", group = FoodGroup.DAIRY, gi = GiImpact.HIGH,
        dietary = setOf(DietaryProperty.CONTAINS_DAIRY, DietaryProperty.VEGETARIAN),
        flags = setOf(IngredientFlag.DAIRY, IngredientFlag.SUCROSE, IngredientFlag.FAT),
        summary = "Ice cream combines lactose, sugar, and fat, so it can touch several digestive contexts at once.",
        guidance = listOf(
            lactoseRule("Ice cream", listOf("Lactose-free ice cream", "Sorbet without high-fructose sweetener", "Frozen banana if tolerated")),
            fodmapLactoseRule("Ice cream", listOf("Lactose-free ice cream", "Small dark chocolate portion", "Low-FODMAP fruit")),
            diabetesSugarRule(),
            highFatRule("Ice cream")
        )
    ),
    ingredient(
        name = "Cheese", group = FoodGroup.DAIRY, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.CONTAINS_DAIRY, DietaryProperty.GLUTEN_FREE, DietaryProperty.VEGETARIAN),
        flags = setOf(IngredientFlag.DAIRY, IngredientFlag.FAT),
        summary = "Cheese is dairy and can be high fat; hard cheeses are often lower lactose than soft cheeses.",
        guidance = listOf(
            rule(DigestiveCondition.LACTOSE_INTOLERANCE, FoodSafetyLevel.SMALL_AMOUNT, "Hard cheeses are often lower in lactose, while soft cheeses can be more lactose-relevant.", listOf("Hard cheese", "Lactose-free cheese", "Small dairy-free cheese portion if tolerated"), listOf("Rice", "Potato", "Low-FODMAP vegetables"), listOf("Cream sauce", "Ice cream", "Large cheesy meals"), "A small hard-cheese portion may be tolerated by many people.", "Large or soft-cheese portions can still matter.", listOf("NCBI Bookshelf lactose intolerance overview")),
            highFatRule("Cheese")
        )
    ),
    ingredient(
        name = "Greek yogurt", group = FoodGroup.DAIRY, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.CONTAINS_DAIRY, DietaryProperty.GLUTEN_FREE, DietaryProperty.VEGETARIAN),
        flags = setOf(IngredientFlag.DAIRY),
        summary = "Greek yogurt may be lower in lactose than milk, but tolerance varies by product and person.",
        guidance = listOf(
            rule(DigestiveCondition.LACTOSE_INTOLERANCE, FoodSafetyLevel.SMALL_AMOUNT, "Yogurt lactose varies; Greek yogurt is often lower lactose, but symptoms remain dose-dependent.", listOf("Lactose-free yogurt", "Coconut yogurt if tolerated", "Hard cheese"), listOf("Blueberries", "Strawberries", "Oats if tolerated"), listOf("Honey", "High-fructose fruit", "Granola with wheat"), "A small serving may be a reasonable personal trial if dairy is usually tolerated.", "Large portions can still provide enough lactose to matter.", listOf("NCBI Bookshelf lactose intolerance overview")),
            diabetesMilkRule("Greek yogurt")
        )
    ),
    ingredient(
        name = "Wheat / barley / rye gluten grains", group = FoodGroup.GRAIN_STARCH, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.CONTAINS_GLUTEN, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.STARCH),
        summary = "The main gluten-containing grains. For celiac disease, cross-contact and hidden additives also matter.",
        guidance = listOf(
            celiacGlutenRule("Wheat / barley / rye gluten grains"),
            fodmapFructanRule("Wheat / barley / rye gluten grains", listOf("Rice", "Potato", "Quinoa", "Certified gluten-free oats")),
            diabetesStarchRule("Wheat / barley / rye gluten grains")
        )
    ),
    ingredient(
        name = "Certified gluten-free oats", group = FoodGroup.GRAIN_STARCH, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN, DietaryProperty.LOW_FODMAP_PORTION),
        flags = setOf(IngredientFlag.STARCH, IngredientFlag.FIBER),
        summary = "Oats are naturally gluten-free but must be gluten-free labeled for celiac safety; they are still a starch/fiber item.",
        guidance = listOf(
            rule(DigestiveCondition.CELIAC_DISEASE, FoodSafetyLevel.SMALL_AMOUNT, "NIDDK notes oats should be gluten-free because cross-contact with gluten grains is common.", listOf("Rice", "Potato", "Quinoa", "Corn grits"), listOf("Lactose-free milk", "Blueberries", "Eggs"), listOf("Non-certified oats", "Wheat granola", "Barley malt"), "Moderate gluten-free oat portions are tolerated by many people with celiac disease.", "Large portions still add fiber/starch and should follow clinician guidance if oats are new.", listOf("NIDDK celiac diet guidance", "Celiac Disease Foundation gluten overview")),
            csidStarchRule("Certified gluten-free oats", listOf("Eggs", "Chicken", "Fish", "Low-starch vegetables")),
            diabetesStarchRule("Certified gluten-free oats")
        )
    ),
    ingredient(
        name = "Apple", group = FoodGroup.FRUIT, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SUCROSE, IngredientFlag.FIBER),
        summary = "Apples contain excess fructose/sorbitol and insoluble fiber in the peel.",
        guidance = listOf(
            fructoseFruitRule("Apple", listOf("Strawberries", "Blueberries", "Orange", "Pineapple")),
            fodmapFruitRule("Apple", listOf("Blueberries", "Orange", "Mandarin", "Kiwi")),
            rule(DigestiveCondition.IBD, FoodSafetyLevel.SMALL_AMOUNT, "Apple skin is insoluble fiber, which may be harder during active IBD symptoms.", listOf("Applesauce", "Peeled cooked apple if tolerated", "Melon if tolerated"), listOf("Smooth nut butter", "Rice", "Lean protein"), listOf("Raw peel", "Dried fruit", "Seeds"), "Peeled or cooked small portions may be easier for some people.", "Large raw apples may add fructose, sorbitol, and insoluble fiber.", listOf("Crohn's and Colitis Foundation diet guide", "Monash FODMAP high-low list")),
            csidSucroseFruitRule("Apple")
        )
    ),
    ingredient(
        name = "Pear", group = FoodGroup.FRUIT, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SUCROSE, IngredientFlag.FIBER),
        summary = "Pears are commonly flagged for excess fructose and sorbitol.",
        guidance = listOf(
            fructoseFruitRule("Pear", listOf("Strawberries", "Blueberries", "Orange", "Cantaloupe")),
            fodmapFruitRule("Pear", listOf("Pineapple", "Orange", "Blueberries", "Kiwi")),
            csidSucroseFruitRule("Pear")
        )
    ),
    ingredient(
        name = "Mango", group = FoodGroup.FRUIT, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SUCROSE),
        summary = "Mango is a high-fructose fruit for many fructose/FODMAP lists.",
        guidance = listOf(
            fructoseFruitRule("Mango", listOf("Pineapple", "Orange", "Strawberries", "Kiwi")),
            fodmapFruitRule("Mango", listOf("Blueberries", "Mandarin", "Cantaloupe", "Pineapple")),
            csidSucroseFruitRule("Mango")
        )
    ),
    ingredient(
        name = "Watermelon", group = FoodGroup.FRUIT, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SUCROSE),
        summary = "Watermelon is commonly listed as high FODMAP and high fructose.",
        guidance = listOf(
            fructoseFruitRule("Watermelon", listOf("Cantaloupe", "Orange", "Strawberries", "Blueberries")),
            fodmapFruitRule("Watermelon", listOf("Cantaloupe", "Mandarin", "Kiwi", "Pineapple")),
            csidSucroseFruitRule("Watermelon")
        )
    ),
    ingredient(
        name = "Dried fruit", group = FoodGroup.FRUIT, gi = GiImpact.HIGH,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SUCROSE, IngredientFlag.FIBER),
        summary = "Dried fruit concentrates sugar, fructose/FODMAP load, and fiber into a small serving.",
        guidance = listOf(
            fructoseFruitRule("Dried fruit", listOf("Fresh strawberries", "Blueberries", "Orange slices")),
            fodmapFruitRule("Dried fruit", listOf("Low-FODMAP fresh fruit portion", "Rice cake", "Plain nuts if tolerated")),
            diabetesSugarRule(),
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "Dried fruit may be high fiber and may worsen urgency for some people during flares.", listOf("Applesauce if tolerated", "Peeled cooked fruit", "Small low-fiber fruit portion"), listOf("Plain protein", "White rice"), listOf("Seeds", "Nuts", "Raw peels"), "A very small amount may be enough data for a personal trial.", "Large portions concentrate fiber and sugar.", listOf("Crohn's and Colitis Foundation diet guide"))
        )
    ),
    ingredient(
        name = "Potato", group = FoodGroup.GRAIN_STARCH, gi = GiImpact.HIGH,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN, DietaryProperty.LOW_FODMAP_PORTION),
        flags = setOf(IngredientFlag.STARCH),
        summary = "Potato is gluten-free and low FODMAP, but it is a starch and can matter for CSID and diabetes.",
        guidance = listOf(
            csidStarchRule("Potato", listOf("Eggs", "Fish", "Chicken", "Cooked green beans")),
            diabetesStarchRule("Potato"),
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.FRIENDLY, "Potato appears as a low-FODMAP alternative in Monash examples.", safeWith = listOf("Eggs", "Plain meat", "Low-FODMAP vegetables"), small = "Usual portions are often FODMAP-friendly.", large = "Large portions still add starch and may matter for other contexts.", sources = listOf("Monash FODMAP high-low list"))
        )
    ),
    ingredient(
        name = "White rice", group = FoodGroup.GRAIN_STARCH, gi = GiImpact.HIGH,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN, DietaryProperty.LOW_FODMAP_PORTION),
        flags = setOf(IngredientFlag.STARCH),
        summary = "Rice is often a gentle base for FODMAP/celiac contexts, but it is still a starch.",
        guidance = listOf(
            csidStarchRule("White rice", listOf("Eggs", "Chicken", "Fish", "Low-starch vegetables")),
            diabetesStarchRule("White rice"),
            rule(DigestiveCondition.CELIAC_DISEASE, FoodSafetyLevel.FRIENDLY, "NIDDK lists rice among naturally gluten-free foods when no gluten-containing additives or cross-contact are present.", listOf("Potato", "Quinoa", "Corn"), listOf("Plain protein", "Vegetables", "Gluten-free sauces"), listOf("Soy sauce with wheat", "Shared fryers", "Barley malt seasonings"), "Small and usual portions can be gluten-free when cross-contact is controlled.", "Large portions are a nutrition or glucose question, not a gluten question.", listOf("NIDDK celiac diet guidance"))
        )
    ),
    ingredient(
        name = "Chicken / fish / eggs", group = FoodGroup.PROTEIN, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE),
        summary = "Plain animal proteins are naturally FODMAP-free and can help balance carbohydrate-containing meals.",
        guidance = listOf(
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.FRIENDLY, "Plain cooked meats, poultry, seafood, and eggs are listed as low-FODMAP protein choices.", listOf("Firm tofu", "Tempeh if tolerated"), listOf("Rice", "Potato", "Low-FODMAP vegetables"), listOf("Garlic marinades", "Onion gravy", "Wheat breading"), "Plain portions are generally FODMAP-friendly.", "Large or high-fat preparations may affect reflux, gastroparesis, or IBD symptoms.", listOf("Monash FODMAP high-low list")),
            rule(DigestiveCondition.DIABETES, FoodSafetyLevel.FRIENDLY, "Protein paired with carbs can help fullness and blunt glucose spikes.", listOf("Tofu", "Greek yogurt if tolerated", "Nuts if tolerated"), listOf("Whole grains if tolerated", "Non-starchy vegetables", "Fruit portion"), listOf("Sweet sauces", "Breading", "Large fries"), "Small protein portions are useful meal anchors.", "Large portions are still personal nutrition data.", listOf("CDC carbohydrate guidance"))
        )
    ),
    ingredient(
        name = "Fried or greasy foods", group = FoodGroup.FAT_OIL, gi = GiImpact.VARIABLE,
        flags = setOf(IngredientFlag.FAT, IngredientFlag.FRIED_GREASY),
        summary = "Fried foods can slow stomach emptying, worsen reflux for some people, and be difficult during IBD flares.",
        guidance = listOf(
            highFatRule("Fried or greasy foods"),
            rule(DigestiveCondition.GERD, FoodSafetyLevel.USE_CARE, "High-fat meals are common reflux watch items because they may worsen symptoms for some people.", listOf("Baked version", "Grilled protein", "Steamed rice", "Roasted low-fat option"), listOf("Smaller meal", "Water", "Non-acidic sides"), listOf("Coffee", "Carbonated drink", "Spicy sauce", "Chocolate"), "A small serving may be easier than a large fried meal.", "Large greasy meals are worth flagging for reflux and delayed emptying.", listOf("NCBI Bookshelf low-FODMAP clinical overview")),
            rule(DigestiveCondition.GASTROPARESIS, FoodSafetyLevel.USE_CARE, "High-fat meals can be harder with delayed gastric emptying.", listOf("Low-fat protein", "Soup", "Smooth low-fat meal"), listOf("Small frequent meal", "Soft foods"), listOf("Large portions", "High fiber sides"), "Small lower-fat portions are often easier to test.", "Large high-fat meals can sit heavily.", listOf("Mayo Clinic SIBO treatment overview"))
        )
    ),
    ingredient(
        name = "Chili pepper / hot sauce", group = FoodGroup.SPICE, gi = GiImpact.LOW,
        flags = setOf(IngredientFlag.SPICY, IngredientFlag.SAUCE),
        summary = "Spicy foods can be a personal reflux, IBS, or IBD symptom amplifier even when they are not the root condition.",
        guidance = listOf(
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "Spicy foods are listed among common symptom trigger foods for some people with IBD.", listOf("Mild herbs", "Ginger", "Turmeric if tolerated", "Plain salt"), listOf("Rice", "Lean protein", "Cooked mild vegetables"), listOf("Fried foods", "Coffee", "Alcohol"), "A small mild amount may be your personal tolerance point.", "Large spicy servings are more likely to amplify symptoms.", listOf("Crohn's and Colitis Foundation diet guide")),
            rule(DigestiveCondition.GERD, FoodSafetyLevel.USE_CARE, "Spicy foods can worsen reflux symptoms for some people.", listOf("Mild herbs", "Ginger", "Low-acid sauce"), listOf("Low-fat meal", "Water"), listOf("Tomato sauce", "Coffee", "Chocolate", "Fried foods"), "Small amounts may be tolerated when reflux is calm.", "Large hot-sauce portions are worth flagging.", listOf("NCBI Bookshelf low-FODMAP clinical overview")),
            ibsTriggerRule("Chili pepper / hot sauce")
        )
    ),
    ingredient(
        name = "Coffee / caffeine", group = FoodGroup.BEVERAGE, gi = GiImpact.LOW,
        flags = emptySet(),
        summary = "Coffee and caffeine can affect reflux, urgency, sleep, and stress context for some users.",
        guidance = listOf(
            ibsTriggerRule("Coffee / caffeine"),
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "Caffeine is listed as something that may hurt symptoms for some people with IBD.", listOf("Water", "Herbal tea", "Low-acid decaf if tolerated"), listOf("Food", "Water"), listOf("Large liquid volume", "Sugar", "Dairy creamer"), "A small cup with food may be easier for some users.", "Large or repeated servings may worsen urgency or sleep.", listOf("Crohn's and Colitis Foundation diet guide")),
            rule(DigestiveCondition.GERD, FoodSafetyLevel.USE_CARE, "Caffeinated drinks can be a reflux trigger for some people.", listOf("Herbal tea", "Water", "Low-acid decaf if tolerated"), listOf("Small meal", "Water"), listOf("Cream", "Chocolate", "Spicy breakfast"), "Small amounts may be your personal tolerance point.", "Large or late servings can affect reflux and sleep.", listOf("NCBI Bookshelf low-FODMAP clinical overview"))
        )
    ),
    ingredient(
        name = "Carbonated sugary drink", group = FoodGroup.BEVERAGE, gi = GiImpact.HIGH,
        flags = setOf(IngredientFlag.SWEETENER),
        summary = "Soda or sweet bubbly drinks may combine carbonation, added sugar, and sometimes high-fructose sweeteners.",
        guidance = listOf(
            diabetesSugarRule(),
            rule(DigestiveCondition.FRUCTOSE_MALABSORPTION, FoodSafetyLevel.USE_CARE, "Sweet drinks can contain high-fructose corn syrup or fruit juice concentrates.", listOf("Water", "Sparkling water with a splash of tolerated juice", "Unsweetened tea"), listOf("Food", "Plain protein"), listOf("High-fructose corn syrup", "Fruit juice", "Honey"), "A few sips are different from a full bottle; log the amount if you are testing.", "Large sweet drinks can be a high-fructose and glucose load.", listOf("Mayo Clinic fructose intolerance guidance", "CDC carbohydrate guidance")),
            ibsTriggerRule("Carbonated sugary drink")
        )
    ),
    ingredient(
        name = "Sugar alcohols", group = FoodGroup.SWEETENER, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SWEETENER),
        summary = "Sorbitol, mannitol, xylitol, and similar sweeteners can be osmotic and fermentable.",
        guidance = listOf(
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.AVOID, "Sugar polyols are part of FODMAPs and Monash lists sugar-free confectionery as high FODMAP.", listOf("Table sugar in counted amount", "Maple syrup", "Rice malt syrup", "Unsweetened option"), listOf("Plain meal", "Water"), listOf("Sugar-free candy", "Sugar-free gum", "Protein bars"), "Even small portions can matter for sensitive users.", "Large sugar-free sweets can strongly affect stool and gas.", listOf("Monash FODMAP high-low list", "ACG Low-FODMAP Diet")),
            ibsFodmapRule("Sugar alcohols"),
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "Sugar alcohols and artificial sweeteners are listed as common IBD symptom triggers for some people.", listOf("Small table sugar amount if tolerated", "Unsweetened option"), listOf("Plain foods", "Water"), listOf("Sugar-free candy", "Diet sweets"), "A small amount may still affect urgency.", "Large portions can be hard on stool consistency.", listOf("Crohn's and Colitis Foundation diet guide"))
        )
    ),
    ingredient(
        name = "Cabbage / cauliflower / Brussels sprouts", group = FoodGroup.VEGETABLE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.FIBER),
        summary = "Cruciferous vegetables can be gas-producing or higher fiber, especially during active symptoms.",
        guidance = listOf(
            rule(DigestiveCondition.IBD, FoodSafetyLevel.USE_CARE, "High-fiber gas-producing vegetables are listed as common IBD symptom triggers for some people.", listOf("Cooked carrots", "Peeled zucchini", "Green beans", "Potato if tolerated"), listOf("Rice", "Lean protein"), listOf("Beans", "Onion", "Garlic", "Raw salads"), "Cooked small portions may be easier in remission.", "Large servings can increase gas, fiber, or urgency.", listOf("Crohn's and Colitis Foundation diet guide")),
            ibsFodmapRule("Cabbage / cauliflower / Brussels sprouts")
        )
    ),
    ingredient(
        name = "Mushrooms", group = FoodGroup.VEGETABLE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.FIBER),
        summary = "Some mushrooms are high in polyols and can be a FODMAP watch item.",
        guidance = listOf(
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.USE_CARE, "Monash lists mushrooms among high-FODMAP vegetable examples.", listOf("Eggplant", "Zucchini", "Carrot", "Green beans"), listOf("Rice", "Plain protein"), listOf("Onion", "Garlic", "Cream sauce"), "Small amounts may be tolerated depending on mushroom type.", "Large mushroom portions can stack polyols.", listOf("Monash FODMAP high-low list")),
            ibsFodmapRule("Mushrooms"),
            siboFodmapRule("Mushrooms")
        )
    ),
    ingredient(
        name = "Tomato sauce", group = FoodGroup.SAUCE_CONDIMENT, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        flags = setOf(IngredientFlag.SAUCE),
        summary = "Tomato sauce may be acidic and often contains onion, garlic, sugar, or wheat-containing thickeners.",
        guidance = listOf(
            rule(DigestiveCondition.GERD, FoodSafetyLevel.USE_CARE, "Acidic sauces can worsen reflux for some people, and tomato sauce often travels with garlic or onion.", listOf("Low-acid sauce", "Olive oil and herbs", "Broth-based sauce", "Plain butter if tolerated"), listOf("Small portion", "Lean protein", "Rice pasta"), listOf("Garlic", "Onion", "Chili pepper", "Fried foods"), "A thin layer may be easier than a sauce-heavy meal.", "Large sauce portions can stack acid, spice, and FODMAP ingredients.", listOf("ACG Low-FODMAP Diet")),
            fodmapFructanRule("Tomato sauce with onion or garlic", listOf("Tomato sauce without onion/garlic", "Herb oil", "Low-FODMAP marinara"))
        )
    ),
    ingredient(
        name = "Lactose-free milk", group = FoodGroup.DAIRY, gi = GiImpact.MODERATE,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.CONTAINS_DAIRY, DietaryProperty.VEGETARIAN, DietaryProperty.LOW_FODMAP_PORTION),
        flags = setOf(IngredientFlag.DAIRY),
        summary = "A dairy option with lactose broken down; still contributes carbohydrate and dairy protein.",
        guidance = listOf(
            rule(DigestiveCondition.LACTOSE_INTOLERANCE, FoodSafetyLevel.FRIENDLY, "Lactase-containing dairy products are recommended options for lactose intolerance.", listOf("Calcium-fortified almond milk", "Hard cheese", "Lactose-free yogurt"), listOf("Oats if tolerated", "Blueberries", "Rice cereal"), listOf("Regular milk", "Ice cream", "Cream sauces"), "Small and usual portions are generally friendlier for lactose.", "Large servings still contribute carbohydrate and may matter for diabetes or fullness.", listOf("NCBI Bookshelf lactose intolerance overview")),
            diabetesMilkRule("Lactose-free milk")
        )
    ),
    ingredient(
        name = "Ginger", group = FoodGroup.SPICE, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN),
        summary = "A mild seasoning that can replace garlic/onion flavor in some meals.",
        guidance = listOf(
            rule(DigestiveCondition.FODMAP_SENSITIVITY, FoodSafetyLevel.FRIENDLY, "Ginger is a practical low-FODMAP flavor alternative in small culinary amounts.", listOf("Chives", "Green onion tops", "Plain herbs"), listOf("Rice", "Chicken", "Carrots", "Zucchini"), listOf("Garlic powder", "Onion powder"), "Culinary amounts are usually gentle.", "Very large amounts are still personal tolerance data.", listOf("Monash FODMAP high-low list"))
        )
    ),
    ingredient(
        name = "Peanut butter", group = FoodGroup.NUT_SEED, gi = GiImpact.LOW,
        dietary = setOf(DietaryProperty.GLUTEN_FREE, DietaryProperty.DAIRY_FREE, DietaryProperty.VEGAN, DietaryProperty.COMMON_ALLERGEN),
        flags = setOf(IngredientFlag.FAT),
        summary = "A concentrated fat/protein food that can be useful in small portions if tolerated and allergy-safe.",
        guidance = listOf(
            rule(DigestiveCondition.IBD, FoodSafetyLevel.SMALL_AMOUNT, "Smooth nut butters are often easier than whole nuts/seeds during IBD symptom periods.", listOf("Sunflower seed butter if tolerated", "Eggs", "Tofu", "Fish"), listOf("Rice cake", "Banana if tolerated", "Toast if gluten-safe"), listOf("Whole nuts", "Seeds", "High-fiber crackers"), "Smooth small portions may be easier.", "Large portions can be high fat and heavy.", listOf("Crohn's and Colitis Foundation diet guide"))
        )
    )
)

// Seed meals come first, so they win over expanded entries with the same normalized name.
val seedMealCatalog: List<MealCatalogItem> = (
    listOf(
        meal("Chicken rice bowl", "Plain protein with a simple starch base and low-FODMAP vegetables.", listOf(MealCatalogIngredient("White rice", "Small scoop"), MealCatalogIngredient("Chicken / fish / eggs", "Plain chicken"), MealCatalogIngredient("Ginger", "Seasoning"), MealCatalogIngredient("Cabbage / cauliflower / Brussels sprouts", "Skip or use tiny amount if sensitive")), listOf("rice", "plain", "low fodmap base", "csid watch starch")),
        meal("Soft oatmeal with blueberries", "Warm breakfast template with a starch/fiber base and lower-fructose fruit.", listOf(MealCatalogIngredient("Certified gluten-free oats", "Small bowl"), MealCatalogIngredient("Lactose-free milk", "Splash"), MealCatalogIngredient("Table sugar / sucrose", "Optional sweetener")), listOf("breakfast", "oats", "warm")),
        meal("Turkey lettuce rice wrap", "A light wrap idea using rice or lettuce instead of wheat bread.", listOf(MealCatalogIngredient("White rice", "Small rice wrap or scoop"), MealCatalogIngredient("Chicken / fish / eggs", "Turkey or chicken"), MealCatalogIngredient("Ginger", "Optional seasoning")), listOf("wrap", "lunch", "gluten free")),
        meal("Greek yogurt bowl", "Useful for users testing lactose tolerance with fruit and toppings separated.", listOf(MealCatalogIngredient("Greek yogurt", "Small bowl"), MealCatalogIngredient("Certified gluten-free oats", "Sprinkle"), MealCatalogIngredient("Honey", "Optional drizzle")), listOf("breakfast", "snack", "dairy")),
        meal("Pasta with tomato sauce", "Common meal template that can flag wheat, onion, garlic, tomato acidity, and portion size.", listOf(MealCatalogIngredient("Wheat pasta", "Serving"), MealCatalogIngredient("Tomato sauce", "Sauce"), MealCatalogIngredient("Garlic", "Often hidden"), MealCatalogIngredient("Onion", "Often hidden")), listOf("pasta", "sauce", "italian", "garlic", "onion")),
        meal("Bean chili", "High-fiber, higher-FODMAP meal template with spice and tomato notes.", listOf(MealCatalogIngredient("Beans / lentils", "Main ingredient"), MealCatalogIngredient("Tomato sauce", "Base"), MealCatalogIngredient("Chili pepper / hot sauce", "Spice"), MealCatalogIngredient("Onion", "Often included"), MealCatalogIngredient("Garlic", "Often included")), listOf("beans", "chili", "spicy", "dinner")),
        meal("Pizza slice", "A combined template for wheat crust, dairy, tomato sauce, fat, and possible garlic/onion.", listOf(MealCatalogIngredient("Wheat bread", "Crust"), MealCatalogIngredient("Cheese", "Dairy topping"), MealCatalogIngredient("Tomato sauce", "Sauce"), MealCatalogIngredient("Garlic powder", "Possible seasoning")), listOf("pizza", "cheese", "wheat", "tomato")),
        meal("Apple with peanut butter", "A simple snack that can flag fructose/sorbitol and fat in one place.", listOf(MealCatalogIngredient("Apple", "Slices"), MealCatalogIngredient("Peanut butter", "Spoonful")), listOf("snack", "apple", "peanut butter")),
        meal("Mango smoothie", "Useful for checking fruit, lactose, and drink portion tolerance.", listOf(MealCatalogIngredient("Mango", "Fruit"), MealCatalogIngredient("Cow's milk", "Liquid base"), MealCatalogIngredient("Honey", "Optional sweetener")), listOf("smoothie", "fruit", "dairy")),
        meal("Salmon potato plate", "Gluten-free plate template with starch portion tracking.", listOf(MealCatalogIngredient("Chicken / fish / eggs", "Salmon or fish"), MealCatalogIngredient("Potato", "Side"), MealCatalogIngredient("Ginger", "Optional seasoning")), listOf("fish", "potato", "dinner", "gluten free"))
    ) + expandedMealCatalog
).distinctBy { normalizeFoodName(it.name) }

/**
 * Passes its arguments to IngredientCatalogItem by position, so this order has to stay in step
 * with that constructor's parameter order. A swap between two parameters of the same type, such as
 * two String fields, would still compile. The id comes from catalogId given the fixed prefix
 * "ingredient" and the display name, so renaming an entry changes the input to that call. Dietary
 * properties and flags default to empty sets when a caller leaves them out.
 */
private fun ingredient(
    name: String,
    group: FoodGroup,
    gi: GiImpact,
    dietary: Set<DietaryProperty> = emptySet(),
    flags: Set<IngredientFlag> = emptySet(),
    summary: String,
    guidance: List<IngredientConditionGuidance>
): IngredientCatalogItem = IngredientCatalogItem(
    catalogId("ingredient", name),
    name,
    group,
    gi,
    dietary,
    flags,
    summary,
    guidance
)

/**
 * Every meal built here gets the same category, preparation note, serving context, editing tip,
 * source kind and source quality. Only the name, summary, ingredients and tags vary. `tags` is
 * stored whole. `triggerTags` keeps only the tags that also appear in
 * mealDigestiveTriggerTags, in their original order. For example, tags ["pasta", "sauce",
 * "garlic"] against a trigger set holding only "garlic" give ["garlic"]. An empty tag list gives
 * two empty lists. In this file, the ingredient names inside each meal repeat ingredient catalog
 * names word for word.
 */
private fun meal(
    name: String,
    summary: String,
    ingredients: List<MealCatalogIngredient>,
    tags: List<String>
): MealCatalogItem = MealCatalogItem(
    catalogId("meal", name),
    name,
    MealCatalogCategory.MIXED,
    summary,
    ingredients,
    preparationStyle = "Simple template; adjust preparation details to match the meal you actually ate.",
    servingContext = "Everyday quick-log template",
    triggerTags = tags.filter { it in mealDigestiveTriggerTags },
    substitutionNotes = "Use this as a gentle starting point, then edit ingredients and portions for your real meal.",
    sourceKind = MealCatalogSourceKind.GENERIC,
    sourceQuality = MealCatalogSourceQuality.GENERIC_STYLE,
    tags = tags
)

/**
 * Collects the nine pieces of one guidance item for a single condition and hands them by position
 * to IngredientConditionGuidance. Only condition, level and explanation are required. The list
 * parameters default to empty lists and the two portion notes to empty strings. Positional callers
 * must keep the order alternatives, safeWith, cautionWith, small, large, sources, since four of
 * these are string lists and a misplaced list still compiles. The potato FODMAP entry uses the
 * named form: it passes safeWith, small, large and sources by name, so its alternatives and
 * cautionWith come out as empty lists.
 */
private fun rule(
    condition: DigestiveCondition,
    level: FoodSafetyLevel,
    explanation: String,
    alternatives: List<String> = emptyList(),
    safeWith: List<String> = emptyList(),
    cautionWith: List<String> = emptyList(),
    small: String = "",
    large: String = "",
    sources: List<String> = emptyList()
) = IngredientConditionGuidance(condition, level, explanation, alternatives, safeWith, cautionWith, small, large, sources)

/**
 * Preset CELIAC_DISEASE guidance at level AVOID. Only the explanation depends on foodName, through
 * string interpolation. The five alternatives, the pair-with and caution lists, both portion notes
 * and the two source labels are the same for every caller. For example, celiacGlutenRule("Wheat
 * pasta") yields an explanation beginning "Wheat pasta contains or represents gluten-containing
 * grains". Callers are the wheat bread, wheat pasta and combined gluten-grain entries. The oat and
 * white rice entries write their celiac rules inline at SMALL_AMOUNT and FRIENDLY, so a change
 * here does not reach them.
 */
private fun celiacGlutenRule(foodName: String) = rule(
    condition = DigestiveCondition.CELIAC_DISEASE,
    level = FoodSafetyLevel.AVOID,
    explanation = "$foodName contains or represents gluten-containing grains; celiac guidance requires avoiding wheat, barley, rye, and unsafe cross-contact.",
    alternatives = listOf("Rice", "Potato", "Corn", "Quinoa", "Certified gluten-free oats"),
    safeWith = listOf("Naturally gluten-free foods", "Certified gluten-free sauces"),
    cautionWith = listOf("Barley malt", "Soy sauce with wheat", "Shared fryers", "Non-certified oats"),
    small = "For celiac disease, even small gluten exposure can matter.",
    large = "Large servings are not the threshold; ingredient safety and cross-contact are the key.",
    sources = listOf("NIDDK celiac diet guidance", "FDA gluten-free labeling rule")
)

/**
 * Preset FODMAP_SENSITIVITY guidance at USE_CARE for fructan-related foods. The caller supplies
 * the alternatives, so each food points to its own swaps, while the pair-with and caution lists,
 * portion notes and sources are shared. foodName only feeds the explanation and need not equal the
 * entry's name. The tomato sauce entry passes "Tomato sauce with onion or garlic", so its
 * explanation names that longer phrase. Eight entries call it: the two wheat items, the
 * gluten-grain entry, onion, garlic, garlic powder, onion powder and tomato sauce. Beans and
 * mushrooms write their FODMAP rules inline instead.
 */
private fun fodmapFructanRule(foodName: String, alternatives: List<String>) = rule(
    condition = DigestiveCondition.FODMAP_SENSITIVITY,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName can be high in fructans or contain high-FODMAP onion/garlic-style ingredients.",
    alternatives = alternatives,
    safeWith = listOf("Plain protein", "Rice", "Potato", "Low-FODMAP vegetables"),
    cautionWith = listOf("Onion", "Garlic", "Beans", "High-fructose fruit"),
    small = "FODMAP tolerance is portion-based; tiny amounts can differ from full servings.",
    large = "Large servings can stack fructans with other FODMAPs.",
    sources = listOf("Monash FODMAP high-low list", "ACG Low-FODMAP Diet")
)

/**
 * Preset IBS guidance at USE_CARE for foods reviewed in low-FODMAP workups. Every list and note is
 * fixed, and foodName appears only in the explanation, so ibsFodmapRule("Onion") and
 * ibsFodmapRule("Garlic") differ in that one string. It is one of two IBS presets. ibsTriggerRule
 * covers spice, coffee and soda with different alternatives and sources, and no entry here uses
 * both. Callers are onion, garlic, garlic powder, onion powder, beans / lentils, sugar alcohols,
 * the cruciferous entry and mushrooms.
 */
private fun ibsFodmapRule(foodName: String) = rule(
    condition = DigestiveCondition.IBS,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName is commonly reviewed during low-FODMAP IBS workups, but IBS triggers vary widely.",
    alternatives = listOf("Rice", "Potato", "Eggs", "Plain cooked protein", "Low-FODMAP vegetables"),
    safeWith = listOf("Small regular meals", "Water", "Plain protein"),
    cautionWith = listOf("Large meals", "Fatty foods", "Caffeine", "Other high-FODMAP foods"),
    small = "A small test portion may help identify personal tolerance.",
    large = "Large servings can make patterns harder to interpret.",
    sources = listOf("ACG Low-FODMAP Diet", "Johns Hopkins FODMAP/SIBO overview")
)

/**
 * Preset SIBO guidance at USE_CARE for fermentable foods, with all lists, notes and both source
 * labels fixed and foodName used only in the explanation. Each of its six callers also calls
 * ibsFodmapRule, so these foods carry paired IBS and SIBO items: onion, garlic, garlic powder,
 * onion powder, beans / lentils and mushrooms. The reverse does not hold, since sugar alcohols and
 * the cruciferous entry get the IBS preset without this one. Cow's milk takes siboLactoseRule for
 * its SIBO item, so lactose-specific SIBO wording lives there, not here.
 */
private fun siboFodmapRule(foodName: String) = rule(
    condition = DigestiveCondition.SIBO,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName may be fermentable; low-FODMAP approaches are sometimes used as symptom support for SIBO, not as a cure.",
    alternatives = listOf("Rice", "Eggs", "Plain meat", "Low-FODMAP vegetables"),
    safeWith = listOf("Small meal", "Plain protein", "Water"),
    cautionWith = listOf("Lactose", "Beans", "Onion", "Garlic", "Large fermentable meals"),
    small = "Small portions are more useful for personal symptom testing.",
    large = "Large fermentable portions can increase gas or bloating for some users.",
    sources = listOf("Johns Hopkins FODMAP/SIBO overview", "Mayo Clinic SIBO treatment overview")
)

/**
 * Preset CSID guidance for starch foods at SMALL_AMOUNT, where the inline table-sugar CSID rule
 * uses AVOID. The caller passes alternatives, and foodName goes into the explanation; everything
 * else is shared. For example, the potato entry passes eggs, fish, chicken and cooked green beans
 * as its four swaps. Wheat bread, wheat pasta, the gluten-free oat entry, potato and white rice
 * call it. Each entry lists this preset by hand, and the STARCH flag does not add it. The beans /
 * lentils entry carries that flag and has no CSID item.
 */
private fun csidStarchRule(foodName: String, alternatives: List<String>) = rule(
    condition = DigestiveCondition.CSID,
    level = FoodSafetyLevel.SMALL_AMOUNT,
    explanation = "$foodName is a starch source. CSID starch tolerance varies, so gradual personal testing is important.",
    alternatives = alternatives,
    safeWith = listOf("Plain protein", "Low-starch vegetables", "Fats tolerated by the user"),
    cautionWith = listOf("Sucrose", "Dessert", "Large starch portions", "Sweet sauces"),
    small = "Small measured starch servings may be tolerated by some people with CSID.",
    large = "Large starch servings are worth flagging until personal tolerance is clear.",
    sources = listOf("CSID Cares diet guidance")
)

/**
 * Preset CSID guidance for fruit at USE_CARE. The starch preset uses SMALL_AMOUNT and the
 * table-sugar rule uses AVOID. It takes no alternatives argument, so every caller gets the same
 * three generic swaps, and foodName only shapes the explanation. Apple, pear, mango and watermelon
 * call it, each alongside fructoseFruitRule and fodmapFruitRule. That gives these fruits three
 * preset items plus any inline ones, such as apple's IBD rule about peel fiber.
 */
private fun csidSucroseFruitRule(foodName: String) = rule(
    condition = DigestiveCondition.CSID,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName contains natural sugars, including sucrose in varying amounts, so it is useful to track for CSID.",
    alternatives = listOf("Lower-sucrose fruit portion if tolerated", "Plain protein snack", "Low-sucrose vegetable side"),
    safeWith = listOf("Protein", "Fat tolerated by the user"),
    cautionWith = listOf("Added sugar", "Fruit juice", "Dessert"),
    small = "A small measured portion is better data than a vague serving.",
    large = "Large fruit servings can stack sugars.",
    sources = listOf("CSID Cares diet guidance")
)

/**
 * Preset FRUCTOSE_MALABSORPTION guidance at USE_CARE for fruit. The caller picks the alternatives,
 * while the pair-with list, caution list, portion notes and single source label are shared. All
 * five callers also call fodmapFruitRule with a different alternatives list: apple, pear, mango,
 * watermelon and dried fruit. So one fruit shows a different swap list per condition. Apple gets
 * strawberries, blueberries, orange and pineapple here, and blueberries, orange, mandarin and kiwi
 * in the FODMAP item. Honey and high-fructose corn syrup use inline fructose rules at AVOID
 * instead.
 */
private fun fructoseFruitRule(foodName: String, alternatives: List<String>) = rule(
    condition = DigestiveCondition.FRUCTOSE_MALABSORPTION,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName is commonly listed as a high-fructose or fructose-relevant fruit.",
    alternatives = alternatives,
    safeWith = listOf("Meals rather than empty stomach", "Protein", "Lower-fructose foods"),
    cautionWith = listOf("Honey", "High-fructose corn syrup", "Fruit juice", "Dried fruit"),
    small = "Some lower-fructose foods can be tolerated in small amounts with meals; this item should be personalized.",
    large = "Large fruit servings or juices can concentrate fructose.",
    sources = listOf("Mayo Clinic fructose intolerance guidance")
)

/**
 * Preset FODMAP_SENSITIVITY guidance at USE_CARE for fruit with excess fructose or sorbitol. Like
 * the fructose preset, it takes caller-chosen alternatives and interpolates foodName into the
 * explanation. Its shared caution list names honey, dried fruit, fruit juice and sugar alcohols.
 * Its callers are the same five fruit entries. Alternatives are free text and are not checked
 * against ingredient names. For example, dried fruit passes a low-FODMAP fresh fruit portion, rice
 * cake and plain nuts. This preset is separate from the fructan, lactose and sweetener FODMAP
 * presets, so shared FODMAP wording has to be edited in each one.
 */
private fun fodmapFruitRule(foodName: String, alternatives: List<String>) = rule(
    condition = DigestiveCondition.FODMAP_SENSITIVITY,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName appears in high-FODMAP fruit examples because of excess fructose, sorbitol, or both.",
    alternatives = alternatives,
    safeWith = listOf("Low-FODMAP meal", "Plain protein", "Rice cakes"),
    cautionWith = listOf("Honey", "Dried fruit", "Fruit juice", "Sugar alcohols"),
    small = "Portion size matters for FODMAPs; log the amount when testing.",
    large = "Large servings may stack excess fructose and polyols.",
    sources = listOf("Monash FODMAP high-low list", "ACG Low-FODMAP Diet")
)

/**
 * Preset LACTOSE_INTOLERANCE guidance at USE_CARE, taking caller alternatives and using foodName
 * in the explanation. Only cow's milk and ice cream use it. The other dairy entries set their own
 * lactose level inline: cheese and Greek yogurt at SMALL_AMOUNT, and lactose-free milk at
 * FRIENDLY. So the dairy entries span three levels for this condition, and changing this preset
 * moves only those two foods. Cow's milk passes lactose-free milk, calcium-fortified almond milk
 * and hard cheese as its swaps.
 */
private fun lactoseRule(foodName: String, alternatives: List<String>) = rule(
    condition = DigestiveCondition.LACTOSE_INTOLERANCE,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName contains lactose; symptoms depend on dose, residual lactase, and timing.",
    alternatives = alternatives,
    safeWith = listOf("Lactase enzyme if prescribed/used", "Food rather than empty stomach"),
    cautionWith = listOf("Cream", "Ice cream", "Soft cheese", "Large dairy servings"),
    small = "Many people tolerate some lactose, especially with other foods, but personal thresholds vary.",
    large = "Large lactose servings are more likely to cause gas, bloating, or diarrhea.",
    sources = listOf("NCBI Bookshelf lactose intolerance overview")
)

/**
 * Preset FODMAP_SENSITIVITY guidance at USE_CARE for lactose-containing foods, with caller
 * alternatives and a shared caution list of honey, wheat granola and high-fructose fruit. Its
 * callers are the same two entries as lactoseRule, cow's milk and ice cream, each passing a
 * different swap list to the two presets. For cow's milk, this one adds soy milk made from soy
 * protein, which its lactose item lacks. Its single source label differs from the one lactoseRule
 * cites, so a food's two lactose-related items point to different references.
 */
private fun fodmapLactoseRule(foodName: String, alternatives: List<String>) = rule(
    condition = DigestiveCondition.FODMAP_SENSITIVITY,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName is lactose-containing and may be a FODMAP trigger if lactose is a personal issue.",
    alternatives = alternatives,
    safeWith = listOf("Low-FODMAP fruit", "Gluten-free grains", "Plain protein"),
    cautionWith = listOf("Honey", "Wheat granola", "High-fructose fruit"),
    small = "Small portions may differ from full servings.",
    large = "Large portions can stack lactose with other FODMAPs.",
    sources = listOf("Monash FODMAP high-low list")
)

/**
 * Preset SIBO guidance at USE_CARE for lactose-containing foods. It is kept apart from
 * siboFodmapRule so dairy items carry lactose-specific wording and swaps. Its alternatives are
 * fixed to three lactose-reduced or non-dairy options, and its caution list to high-lactose dairy
 * and large sweet dairy desserts. Cow's milk is the only caller. Ice cream takes both lactose
 * presets but has no SIBO item, so giving it one means adding a call to its guidance list rather
 * than editing this preset.
 */
private fun siboLactoseRule(foodName: String) = rule(
    condition = DigestiveCondition.SIBO,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "SIBO can overlap with lactose digestion problems; Mayo notes lactose-free eating may be used when the small intestine cannot digest lactose well.",
    alternatives = listOf("Lactose-free milk", "Lactase-treated dairy", "Calcium-fortified almond milk"),
    safeWith = listOf("Small meal", "Plain protein"),
    cautionWith = listOf("High-lactose dairy", "Large sweet dairy desserts"),
    small = "Small amounts may be a personal trial if lactose is not a known trigger.",
    large = "Large lactose servings can be harder when lactose digestion is impaired.",
    sources = listOf("Mayo Clinic SIBO treatment overview")
)

/**
 * Preset DIABETES guidance at USE_CARE for added sugar. It has no parameters, so every call builds
 * a new guidance object with identical content, and the explanation never names the food. The five
 * callers are high-fructose corn syrup, honey, ice cream, dried fruit and the carbonated sugary
 * drink. Table sugar writes its diabetes rule inline with its own alternatives and caution lists,
 * so edits here do not reach it. This preset uses USE_CARE, while diabetesStarchRule and
 * diabetesMilkRule both use SMALL_AMOUNT.
 */
private fun diabetesSugarRule() = rule(
    condition = DigestiveCondition.DIABETES,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "Added sugars and sweet drinks can raise blood glucose quickly; carb counting and pairing help.",
    alternatives = listOf("Water", "Unsweetened option", "Whole fruit portion", "Protein-paired snack"),
    safeWith = listOf("Protein", "Fiber-rich food if tolerated", "Non-starchy vegetables"),
    cautionWith = listOf("Juice", "Soda", "Dessert", "Refined grains"),
    small = "A small counted portion may fit an individual plan.",
    large = "Large added-sugar servings can make glucose harder to manage.",
    sources = listOf("CDC carbohydrate guidance")
)

/**
 * Preset DIABETES guidance at SMALL_AMOUNT for carbohydrate sources, framed as portioning rather
 * than avoidance. foodName enters only the explanation, so diabetesStarchRule("Potato") starts
 * "Potato is a carbohydrate source". The four alternatives, pair-with and caution lists, notes and
 * two source labels are shared. Seven entries call it: wheat bread, wheat pasta, beans / lentils,
 * the gluten-grain entry, the gluten-free oat entry, potato and white rice. These are exactly the
 * seven entries with the STARCH flag, though the flag itself does not add the rule.
 */
private fun diabetesStarchRule(foodName: String) = rule(
    condition = DigestiveCondition.DIABETES,
    level = FoodSafetyLevel.SMALL_AMOUNT,
    explanation = "$foodName is a carbohydrate source. Diabetes guidance focuses on choosing and portioning carbs, not avoiding all carbs.",
    alternatives = listOf("Smaller portion", "Higher-fiber version if tolerated", "Non-starchy vegetables", "Protein side"),
    safeWith = listOf("Protein", "Non-starchy vegetables", "Healthy fat portion"),
    cautionWith = listOf("Sugary drink", "Dessert", "Second starch side"),
    small = "Counted portions can fit a meal plan.",
    large = "Large starch servings can raise glucose more.",
    sources = listOf("CDC carbohydrate guidance", "CDC carbohydrate choices")
)

/**
 * Preset DIABETES guidance at SMALL_AMOUNT for dairy carbohydrate. Its swaps are fixed, such as
 * unsweetened almond milk and a smaller serving, and its caution list is sweetened yogurt, honey
 * and sugary granola. foodName feeds the explanation, so diabetesMilkRule("Greek yogurt") reads
 * "Greek yogurt contributes carbohydrate". Cow's milk, Greek yogurt and lactose-free milk use it.
 * Ice cream, also a dairy entry, takes diabetesSugarRule instead, and cheese has no diabetes item
 * at all.
 */
private fun diabetesMilkRule(foodName: String) = rule(
    condition = DigestiveCondition.DIABETES,
    level = FoodSafetyLevel.SMALL_AMOUNT,
    explanation = "$foodName contributes carbohydrate, so label checks and portions matter.",
    alternatives = listOf("Unsweetened almond milk", "Smaller serving", "Protein-paired snack"),
    safeWith = listOf("Protein", "Low-sugar fruit portion", "Oats if tolerated"),
    cautionWith = listOf("Sweetened yogurt", "Honey", "Granola with sugar"),
    small = "Small servings can be counted.",
    large = "Large dairy servings can add more carbs than expected.",
    sources = listOf("CDC carbohydrate choices")
)

/**
 * Preset FODMAP_SENSITIVITY guidance at USE_CARE for a sweetener, taking no parameters. Its
 * explanation is fixed text that names honey directly, and honey is its only caller. High-fructose
 * corn syrup writes its own inline FODMAP rule with a different caution list, and sugar alcohols
 * use an inline rule at AVOID. So the three sweeteners share no FODMAP text. The alternatives are
 * maple syrup, table sugar and rice malt syrup, and its single source label is also one of the two
 * labels in the corn syrup rule.
 */
private fun fodmapSweetenerRule() = rule(
    condition = DigestiveCondition.FODMAP_SENSITIVITY,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "Honey is listed among high-FODMAP sweeteners.",
    alternatives = listOf("Maple syrup", "Table sugar", "Rice malt syrup"),
    safeWith = listOf("Low-FODMAP meal base"),
    cautionWith = listOf("High-fructose corn syrup", "Sugar alcohols", "Fruit juice"),
    small = "Tiny sweetener portions may differ from dessert-sized portions.",
    large = "Large portions can stack fructose.",
    sources = listOf("Monash FODMAP high-low list")
)

/**
 * Preset IBS guidance at USE_CARE for symptom triggers outside the FODMAP group, the counterpart
 * of ibsFodmapRule. The caller's foodName goes into the explanation, and the alternatives of
 * water, mild herbs, small regular meals and plain protein are fixed. The chili / hot sauce,
 * coffee / caffeine and carbonated sugary drink entries call it, each next to inline rules for
 * other conditions such as GERD or IBD. Its caution list is large meals, fried foods and other
 * personal triggers, so it names no single catalog item.
 */
private fun ibsTriggerRule(foodName: String) = rule(
    condition = DigestiveCondition.IBS,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName can be a common IBS symptom watch item, but individual triggers vary.",
    alternatives = listOf("Water", "Mild herbs", "Small regular meals", "Plain protein"),
    safeWith = listOf("Simple meal", "Water", "Lower-fat sides"),
    cautionWith = listOf("Large meals", "Fried foods", "Other personal triggers"),
    small = "Small amounts may help identify your personal threshold.",
    large = "Large servings can make symptoms and patterns harder to interpret.",
    sources = listOf("ACG Low-FODMAP Diet", "NCBI Bookshelf low-FODMAP clinical overview")
)

/**
 * The condition here is IBD, not a general high-fat flag. A food with fat concerns under other
 * conditions needs separate inline rules beside this one, as fried foods do for reflux and
 * gastroparesis. The callers are ice cream, cheese and fried foods; peanut butter writes its IBD
 * rule inline. Ingredients using this helper add no inline IBD rule of their own, which keeps each
 * food at one rule per condition.
 */
private fun highFatRule(foodName: String) = rule(
    condition = DigestiveCondition.IBD,
    level = FoodSafetyLevel.USE_CARE,
    explanation = "$foodName is higher fat; high-fat foods are listed as common symptom triggers for some people with IBD.",
    alternatives = listOf("Baked version", "Lean protein", "Lower-fat dairy-free option", "Broth-based meal"),
    safeWith = listOf("Small meal", "Plain starch if tolerated", "Water"),
    cautionWith = listOf("Spicy foods", "Caffeine", "Large portions"),
    small = "Small portions may be easier in remission.",
    large = "Large high-fat servings may be harder during flares or urgency.",
    sources = listOf("Crohn's and Colitis Foundation diet guide")
)
