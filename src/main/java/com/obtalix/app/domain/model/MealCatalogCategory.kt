/*
 * A fixed set of meal categories, each carrying a plural, human-readable display label.
 */
package com.obtalix.app.domain.model

/**
 * Declaration order sets each entry's ordinal and the order returned by values(), so inserting or
 * reordering entries shifts both.
 */
enum class MealCatalogCategory(val label: String) {
    SALAD("Salads"),
    BURGER_SANDWICH("Burgers and sandwiches"),
    FAST_FOOD_CHAIN("Fast food and chain meals"),
    PIZZA("Pizza"),
    PASTA_NOODLE("Pasta and noodles"),
    CHICKEN("Chicken meals"),
    PROTEIN_MAIN("Beef, pork, seafood, and other proteins"),
    SUSHI_JAPANESE("Sushi and Japanese-inspired foods"),
    COMFORT_CASSEROLE("Casseroles, comfort food, and homemade dinners"),
    BREAKFAST("Breakfast foods"),
    MEXICAN_TEX_MEX("Mexican, Tex-Mex, and Latin-inspired foods"),
    ASIAN_TAKEOUT("Asian-American and takeout meals"),
    SOUP_STEW_CHILI("Soups, stews, and chili"),
    SNACK_SIDE_APPETIZER("Snacks, sides, and appetizers"),
    DESSERT_SWEET("Desserts and sweet foods"),
    BEVERAGE("Drinks and beverages"),
    MIXED("Mixed meals"),
}
