package com.obtalix.app.domain.model

/** Cross-cutting classes of ingredient, each with a display label. */
enum class IngredientFlag(val label: String) {
    /**
     * Declaration order fixes ordinal and values() order; reordering changes both.
     */
    SUCROSE("Sucrose"),
    STARCH("Starch"),
    FAT("Fat"),
    DAIRY("Dairy"),
    FIBER("Fiber"),
    FRIED_GREASY("Fried/greasy"),
    SPICY("Spicy"),
    SAUCE("Sauce"),
    SWEETENER("Sweetener"),
    UNKNOWN("Unknown"),
}
