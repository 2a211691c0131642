/*
 * Builds a list of suggested medication names from free-text conditions, and splits free-text
 * medication entries into separate names. Conditions are normalized to lowercase letters and
 * digits and expanded through alias rules into keywords. Those keywords are matched against
 * defaultMedicationOptions, and the matches are followed by a fixed common list and a trailing
 * "Custom" entry. Both public functions drop case-insensitive duplicates, keeping the first
 * spelling and the original order.
 */
package com.obtalix.app.domain.model

import java.util.Locale

/**
 * Returns matched options first, in defaultMedicationOptions order, then the common names, then
 * "Custom". With an empty conditions list nothing matches, so the result is the eight common names
 * plus "Custom".
 */
fun suggestedMedicationNamesForConditions(conditions: List<String>): List<String> {
    // Each condition contributes its whole normalized text as well as its aliases. A condition
    // typed exactly as a keyword, such as "Gas" or "Nausea", can therefore match keywords that no
    // alias rule produces (gas, epi, nausea, cramping, microscopic).
    val activeKeywords = conditions
        .flatMap { condition ->
            buildList {
                add(normalizeMedicationKeyword(condition))
                addAll(conditionAliasesFor(condition))
            }
        }
        .toSet()

    // Option keywords are normalized before the lookup so they compare in the same form as
    // activeKeywords. Example: "Lactose intolerance" yields lactoseintolerance, lactose and dairy,
    // so only "Lactase enzyme" matches.
    val conditionSpecific = defaultMedicationOptions
        .filter { option ->
            option.conditionKeywords.any { keyword -> normalizeMedicationKeyword(keyword) in activeKeywords }
        }
        .map { option -> option.name }

    // These names are appended whatever the conditions are; any already present from
    // conditionSpecific are removed by the dedupe below.
    val common = listOf(
        "Sucraid / sacrosidase",
        "Lactase enzyme",
        "Alpha-galactosidase enzyme",
        "Probiotic",
        "Fiber supplement",
        "Loperamide / anti-diarrheal",
        "Antacid",
        "Anti-nausea medicine"
    )

    // distinctBy keeps the first occurrence, so a common name that was also matched stays at its
    // earlier condition-specific position. In the lactose example the result is Lactase enzyme,
    // Sucraid / sacrosidase, Alpha-galactosidase enzyme, Probiotic, Fiber supplement, Loperamide /
    // anti-diarrheal, Antacid, Anti-nausea medicine, Custom.
    return (conditionSpecific + common + listOf("Custom"))
        .distinctBy { it.lowercase(Locale.ROOT) }
}

/**
 * Splits on commas and newlines, trims each piece and skips blank ones, so an empty string gives
 * an empty list. Example: "Metformin, metformin\n , Insulin" gives Metformin and Insulin, keeping
 * the first spelling of each case-insensitive duplicate.
 */
fun parseMedicationNames(raw: String): List<String> {
    return raw
        .split(",", "\n")
        .map { it.trim() }
        .filter { it.isNotBlank() }
        .distinctBy { it.lowercase(Locale.ROOT) }
}

// Maps a free-text condition to the keywords used by the medication options.
private fun conditionAliasesFor(condition: String): Set<String> {
    // Rules test the normalized text, so spaces, punctuation and case in the input do not matter;
    // for example, "Type-1 Diabetes" becomes type1diabetes.
    val normalized = normalizeMedicationKeyword(condition)
    return buildSet {
        // Only the first matching branch runs, so branch order decides the aliases. "IBS with
        // constipation" normalizes to ibswithconstipation, fails the IBS test and gets only
        // constipation. A condition naming both lactose and reflux gets only the lactose aliases.
        when {
            normalized.contains("csid") ||
                normalized.contains("sucrase") ||
                normalized.contains("isomaltase") -> addAll(listOf("csid", "sucrase", "isomaltase"))

            normalized.contains("fructose") -> addAll(listOf("fructose", "fodmap"))

            normalized.contains("lactose") || normalized.contains("dairy") -> addAll(listOf("lactose", "dairy"))

            // The short forms ibs and ibd match only when they are the whole normalized text,
            // while the spelled-out names match anywhere inside it.
            normalized.contains("irritablebowelsyndrome") || normalized == "ibs" -> add("ibs")

            normalized.contains("inflammatoryboweldisease") || normalized == "ibd" -> addAll(listOf("ibd", "crohn", "ulcerative"))

            // Reached only when the text lacks the IBD terms above, so "Crohn's disease" maps to
            // crohn alone.
            normalized.contains("crohn") -> add("crohn")

            normalized.contains("ulcerative") || normalized.contains("colitis") -> add("ulcerative")

            normalized.contains("celiac") || normalized.contains("coeliac") -> add("celiac")

            // The typed diabetes branches come before the plain one so they also add their type
            // keyword. Because each of the three branches adds diabetes, type 1 text still matches
            // options keyed to diabetes and type2diabetes, such as Metformin.
            normalized.contains("type1diabetes") -> addAll(listOf("diabetes", "type1diabetes"))

            normalized.contains("type2diabetes") -> addAll(listOf("diabetes", "type2diabetes"))

            normalized.contains("diabetes") -> add("diabetes")

            normalized.contains("sibo") || normalized.contains("smallintestinalbacterialovergrowth") -> add("sibo")

            normalized.contains("fodmap") -> add("fodmap")

            normalized.contains("gerd") || normalized.contains("reflux") -> addAll(listOf("gerd", "reflux"))

            normalized.contains("gastroparesis") -> add("gastroparesis")

            normalized.contains("bile") || normalized.contains("gallbladder") -> addAll(listOf("bile", "gallbladder"))

            normalized.contains("pancreatic") || normalized.contains("pancreas") -> addAll(listOf("pancreatic", "pancreas"))

            normalized.contains("constipation") -> add("constipation")

            normalized.contains("diarrhea") || normalized.contains("diarrhoea") -> add("diarrhea")
        }
    }
}

private fun normalizeMedicationKeyword(value: String): String {
    val lower = value.lowercase(Locale.ROOT)
    // Keeps letters and digits only, after lowercasing with Locale.ROOT so the result does not
    // depend on the device locale; isLetterOrDigit also keeps non-ASCII letters.
    return lower.filter { it.isLetterOrDigit() }
}

/**
 * Order here sets the order of matched suggestions. Keywords may be written in any case or with
 * punctuation, because they are normalized when compared.
 */
val defaultMedicationOptions = listOf(
    MedicationOption(
        name = "Sucraid / sacrosidase",
        conditionKeywords = setOf("csid", "sucrase", "isomaltase")
    ),
    MedicationOption(
        name = "Lactase enzyme",
        conditionKeywords = setOf("lactose", "dairy")
    ),
    MedicationOption(
        name = "Alpha-galactosidase enzyme",
        conditionKeywords = setOf("fodmap", "gas", "ibs")
    ),
    MedicationOption(
        name = "Pancreatic enzymes",
        conditionKeywords = setOf("pancreatic", "epi", "pancreas")
    ),
    MedicationOption(
        name = "Probiotic",
        conditionKeywords = setOf("ibs", "sibo", "diarrhea", "constipation")
    ),
    MedicationOption(
        name = "Fiber supplement",
        conditionKeywords = setOf("ibs", "constipation", "diarrhea")
    ),
    MedicationOption(
        name = "Polyethylene glycol / osmotic laxative",
        conditionKeywords = setOf("constipation", "ibs")
    ),
    MedicationOption(
        name = "Loperamide / anti-diarrheal",
        conditionKeywords = setOf("diarrhea", "ibs", "ibd", "crohn", "ulcerative", "microscopic")
    ),
    MedicationOption(
        name = "Antispasmodic",
        conditionKeywords = setOf("ibs", "cramping")
    ),
    MedicationOption(
        name = "Peppermint oil capsule",
        conditionKeywords = setOf("ibs", "cramping")
    ),
    MedicationOption(
        name = "Rifaximin",
        conditionKeywords = setOf("sibo", "ibs")
    ),
    MedicationOption(
        name = "Bile acid binder",
        conditionKeywords = setOf("bile", "gallbladder", "diarrhea")
    ),
    MedicationOption(
        name = "Antacid",
        conditionKeywords = setOf("gerd", "reflux")
    ),
    MedicationOption(
        name = "H2 blocker",
        conditionKeywords = setOf("gerd", "reflux")
    ),
    MedicationOption(
        name = "Proton pump inhibitor",
        conditionKeywords = setOf("gerd", "reflux")
    ),
    MedicationOption(
        name = "Anti-nausea medicine",
        conditionKeywords = setOf("nausea", "gastroparesis")
    ),
    MedicationOption(
        name = "Metoclopramide / prokinetic",
        conditionKeywords = setOf("gastroparesis")
    ),
    MedicationOption(
        name = "Erythromycin / motility medicine",
        conditionKeywords = setOf("gastroparesis")
    ),
    MedicationOption(
        name = "Aminosalicylate / mesalamine",
        conditionKeywords = setOf("ibd", "ulcerative", "crohn")
    ),
    MedicationOption(
        name = "Corticosteroid",
        conditionKeywords = setOf("ibd", "ulcerative", "crohn", "celiac")
    ),
    MedicationOption(
        name = "Immunomodulator",
        conditionKeywords = setOf("ibd", "ulcerative", "crohn")
    ),
    MedicationOption(
        name = "Biologic medicine",
        conditionKeywords = setOf("ibd", "ulcerative", "crohn")
    ),
    MedicationOption(
        name = "Gluten exposure rescue plan",
        conditionKeywords = setOf("celiac")
    ),
    MedicationOption(
        name = "Rapid-acting insulin",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Short-acting insulin",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Intermediate-acting insulin",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Long-acting insulin",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Ultra-long-acting insulin",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Premixed insulin",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Pramlintide / amylin analog",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Glucagon rescue medicine",
        conditionKeywords = setOf("diabetes", "type1diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Metformin",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "GLP-1 receptor agonist",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Dual GIP/GLP-1 medicine",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "SGLT2 inhibitor",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "DPP-4 inhibitor",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Sulfonylurea",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Meglitinide",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Thiazolidinedione / TZD",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Alpha-glucosidase inhibitor",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Bile acid sequestrant",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    ),
    MedicationOption(
        name = "Bromocriptine",
        conditionKeywords = setOf("diabetes", "type2diabetes")
    )
)
