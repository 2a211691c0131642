/*
 * Checks how free-text condition and medication names are normalised, mapped to DigestiveCondition
 * values, ordered into education topics and medication suggestions, and split.
 */
package com.obtalix.app.domain.model

import com.obtalix.app.domain.model.DigestiveCondition.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConditionGuidanceTest {
    @Test
    fun everyOfferedConditionNameMapsToItsCondition() {
        // Several offered names share one condition, so IBD and DIABETES each appear three times
        // and BILE_ACID_MALABSORPTION twice.
        val expected = listOf(CSID, FRUCTOSE_MALABSORPTION, LACTOSE_INTOLERANCE, IBS, IBD, IBD, IBD, CELIAC_DISEASE, DIABETES, DIABETES,
            DIABETES, SIBO, FODMAP_SENSITIVITY, GERD, GASTROPARESIS, BILE_ACID_MALABSORPTION, BILE_ACID_MALABSORPTION,
            PANCREATIC_INSUFFICIENCY, CHRONIC_CONSTIPATION, CHRONIC_DIARRHEA, DIVERTICULITIS, MICROSCOPIC_COLITIS,
            FOOD_ALLERGY, HISTAMINE_INTOLERANCE, OTHER)
        assertEquals(expected, defaultDigestiveConditions.flatMap { supportedDigestiveConditionsFor(listOf(it)) })
    }

    @Test
    fun conditionNamesIgnorePunctuationCollapseToOneAndDropUnknowns() {
        // Case and punctuation are ignored, and two names for IBD collapse into one entry. "Hibs"
        // is dropped instead of being read as IBS.
        assertEquals(listOf(DigestiveCondition.IBD, DigestiveCondition.DIABETES),
            supportedDigestiveConditionsFor(listOf("crohns", "IBD", "type-1 Diabetes", "Hibs", "unheard of")))
    }

    @Test
    fun educationTopicsFollowCatalogueOrderOnce() {
        // Two spellings of CSID give one topic, and topics come out in catalogue order, not input
        // order.
        val topics = educationTopicsForConditionNames(
            listOf("type 2 DIABETES", "CSID / Sucrase-isomaltase deficiency", "csid sucrase isomaltase deficiency!", "Unknown"))
        assertEquals(listOf("csid", "type-2-diabetes"), topics.map { it.id })
        assertTrue(educationTopicsForConditionNames(emptyList()).isEmpty())
    }

    @Test
    fun medicationSuggestionsPutConditionMatchesFirstThenCommonNamesThenCustom() {
        val type2 = suggestedMedicationNamesForConditions(listOf("Type 2 diabetes"))
        // Condition matches come first, so Metformin comes before the Sucraid entry, and Custom is
        // last here.
        assertTrue(type2.indexOf("Metformin") in 0 until type2.indexOf("Sucraid / sacrosidase"))
        assertEquals("Custom", type2.last())
        val lactose = suggestedMedicationNamesForConditions(listOf("Lactose intolerance"))
        assertEquals("Lactase enzyme", lactose.first())
        // A name matched by the condition is not repeated among the common names.
        assertEquals(1, lactose.count { it == "Lactase enzyme" })
        assertEquals(listOf("Sucraid / sacrosidase", "Lactase enzyme"), suggestedMedicationNamesForConditions(emptyList()).take(2))
    }

    @Test
    fun medicationTextSplitsTrimsAndDedupes() {
        // Splits on commas and newlines, trims, drops empty items and keeps the first of
        // case-insensitive duplicates.
        assertEquals(listOf("Metformin", "Insulin"), parseMedicationNames(" Metformin, metformin\nInsulin,, "))
        assertTrue(parseMedicationNames("  ").isEmpty())
    }
}
