/*
 * Enumerates digestive conditions as a fixed set of constants, each pairing a constant name with a
 * display label.
 */
package com.obtalix.app.domain.model

/**
 * The label differs from the constant name in case and wording, so code that compares should use
 * the constant, not its label.
 */
enum class DigestiveCondition(val label: String) {
    CSID("CSID"),
    FRUCTOSE_MALABSORPTION("Fructose malabsorption"),
    LACTOSE_INTOLERANCE("Lactose intolerance"),
    IBS("IBS"),
    IBD("IBD"),
    DIABETES("Diabetes"),
    CELIAC_DISEASE("Celiac disease"),
    SIBO("SIBO"),
    FODMAP_SENSITIVITY("FODMAP sensitivity"),
    GERD("GERD / reflux"),
    GASTROPARESIS("Gastroparesis"),
    BILE_ACID_MALABSORPTION("Bile acid malabsorption"),
    PANCREATIC_INSUFFICIENCY("Pancreatic insufficiency"),
    CHRONIC_CONSTIPATION("Chronic constipation"),
    CHRONIC_DIARRHEA("Chronic diarrhea"),
    DIVERTICULITIS("Diverticulitis"),
    MICROSCOPIC_COLITIS("Microscopic colitis"),
    FOOD_ALLERGY("Food allergy"),
    HISTAMINE_INTOLERANCE("Histamine intolerance"),
    /**
     * OTHER is the catch-all choice for conditions not listed above.
     */
    OTHER("Other / still learning")
}
