/*
 * Fixed set of food categories, each carrying a label for display.
 */
package com.obtalix.app.domain.model

enum class FoodGroup(val label: String) {
    GRAIN_STARCH("Grain / starch"),
    FRUIT("Fruit"),
    VEGETABLE("Vegetable"),
    PROTEIN("Protein"),
    DAIRY("Dairy"),
    LEGUME("Legume"),
    NUT_SEED("Nut / seed"),
    SWEETENER("Sweetener"),
    SAUCE_CONDIMENT("Sauce / condiment"),
    BEVERAGE("Beverage"),
    FAT_OIL("Fat / oil"),
    SPICE("Spice"),
    /**
     * MIXED covers combined foods, while OTHER is the catch-all for anything unmatched.
     */
    MIXED("Mixed food"),
    OTHER("Other")
}
