/*
 * Lists cooking and preparation methods, each paired with a readable label. UNKNOWN is declared
 * first, so it has ordinal 0 and sorts before every other method.
 */
package com.obtalix.app.domain.model

enum class PreparationMethod(val label: String) {
    /**
     * UNKNOWN's label reads as an answer rather than as a method name.
     */
    UNKNOWN("Not sure"),
    RAW("Raw"),
    BAKED("Baked"),
    BOILED("Boiled"),
    GRILLED("Grilled"),
    FRIED("Fried"),
    TOASTED("Toasted"),
    SAUTEED("Sauteed"),
    STEAMED("Steamed"),
    ROASTED("Roasted"),
    BROILED("Broiled"),
    AIR_FRIED("Air fried"),
    PAN_SEARED("Pan seared"),
    PRESSURE_COOKED("Pressure cooked"),
    SLOW_COOKED("Slow cooked"),
    MICROWAVED("Microwaved"),
    FERMENTED("Fermented"),
    PICKLED("Pickled"),
    SMOKED("Smoked"),
    BLENDED("Blended"),
    PUREED("Pureed"),
    MARINATED("Marinated"),
    REHEATED("Reheated"),
    MIXED("Mixed")
}
