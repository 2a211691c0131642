/*
 * Holds a fixed catalogue of condition education topics and picks the ones that match a user's
 * condition names. educationTopicsForConditionNames normalizes the requested names into a set. It
 * then walks the catalogue in declaration order and keeps each topic whose own matching names
 * normalize into that set. Both sides go through normalizeEducationKey, so a match ignores case,
 * spaces and punctuation but is otherwise exact, with no substring or partial matching. Nothing is
 * cached or changed between calls; the catalogue is a read-only list built once when the file's
 * top-level values are initialized.
 */
package com.obtalix.app.domain.model

/**
 * Each entry here carries exactly one matching condition name and one resource link, and every id
 * is distinct. List order decides result order, whatever order the caller asks in. A topic is
 * found only when the caller's condition string normalizes to the same key as its matching name,
 * so renaming a label on one side alone silently drops the topic. For example "CSID /
 * Sucrase-isomaltase deficiency" becomes "csidsucraseisomaltasedeficiency", and "Type 1 diabetes"
 * becomes "type1diabetes", which stays apart from "type2diabetes" because digits are kept. Topics
 * are not linked: asking for "Crohn's disease" returns only that topic, not the IBD one.
 */
val conditionEducationTopics = listOf(
    ConditionEducationTopic(
        id = "csid",
        title = "What is CSID?",
        plainLanguageSummary = "A genetic enzyme condition that affects how sucrose and some starch sugars are digested.",
        matchingConditionNames = setOf("CSID / Sucrase-isomaltase deficiency"),
        resources = listOf(
            EducationResourceLink("Congenital sucrase-isomaltase deficiency", "MedlinePlus Genetics", "https://medlineplus.gov/genetics/condition/congenital-sucrase-isomaltase-deficiency/"),
        ),
    ),
    ConditionEducationTopic(
        id = "fructose-malabsorption",
        title = "What is fructose malabsorption?",
        plainLanguageSummary = "A digestive issue where fructose is not absorbed well and may be useful to discuss with a clinician.",
        matchingConditionNames = setOf("Fructose malabsorption"),
        resources = listOf(
            EducationResourceLink("Fructose intolerance: which foods to avoid?", "Mayo Clinic", "https://www.mayoclinic.org/diseases-conditions/milk-allergy/expert-answers/fructose-intolerance/faq-20058097"),
        ),
    ),
    ConditionEducationTopic(
        id = "lactose-intolerance",
        title = "What is lactose intolerance?",
        plainLanguageSummary = "A digestive issue where lactose, the sugar in milk and some dairy foods, is not digested well.",
        matchingConditionNames = setOf("Lactose intolerance"),
        resources = listOf(
            EducationResourceLink("Lactose intolerance", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/lactose-intolerance"),
        ),
    ),
    ConditionEducationTopic(
        id = "ibs",
        title = "What is IBS?",
        plainLanguageSummary = "Irritable bowel syndrome is a disorder of gut-brain interaction that can affect bowel habits and comfort.",
        matchingConditionNames = setOf("Irritable bowel syndrome (IBS)"),
        resources = listOf(
            EducationResourceLink("Irritable bowel syndrome", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/irritable-bowel-syndrome"),
        ),
    ),
    ConditionEducationTopic(
        id = "ibd",
        title = "What is IBD?",
        plainLanguageSummary = "Inflammatory bowel disease is a group of long-term inflammatory conditions, including Crohn's disease and ulcerative colitis.",
        matchingConditionNames = setOf("Inflammatory bowel disease (IBD)"),
        resources = listOf(
            EducationResourceLink("Inflammatory bowel disease", "CDC", "https://www.cdc.gov/inflammatory-bowel-disease/index.html"),
        ),
    ),
    ConditionEducationTopic(
        id = "crohns-disease",
        title = "What is Crohn's disease?",
        plainLanguageSummary = "A type of inflammatory bowel disease that can cause inflammation in different parts of the digestive tract.",
        matchingConditionNames = setOf("Crohn's disease"),
        resources = listOf(
            EducationResourceLink("Crohn's disease", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/crohns-disease"),
        ),
    ),
    ConditionEducationTopic(
        id = "ulcerative-colitis",
        title = "What is ulcerative colitis?",
        plainLanguageSummary = "A type of inflammatory bowel disease that affects the colon and rectum.",
        matchingConditionNames = setOf("Ulcerative colitis"),
        resources = listOf(
            EducationResourceLink("Ulcerative colitis", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/ulcerative-colitis"),
        ),
    ),
    ConditionEducationTopic(
        id = "celiac-disease",
        title = "What is celiac disease?",
        plainLanguageSummary = "An autoimmune condition where gluten exposure can damage the small intestine.",
        matchingConditionNames = setOf("Celiac disease"),
        resources = listOf(
            EducationResourceLink("Celiac disease", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/celiac-disease"),
        ),
    ),
    ConditionEducationTopic(
        id = "type-1-diabetes",
        title = "What is type 1 diabetes?",
        plainLanguageSummary = "A diabetes type where the body does not make enough insulin to use blood glucose for energy.",
        matchingConditionNames = setOf("Type 1 diabetes"),
        resources = listOf(
            EducationResourceLink("Type 1 diabetes", "NIDDK", "https://www.niddk.nih.gov/health-information/diabetes/overview/what-is-diabetes/type-1-diabetes"),
        ),
    ),
    ConditionEducationTopic(
        id = "type-2-diabetes",
        title = "What is type 2 diabetes?",
        plainLanguageSummary = "A diabetes type where blood glucose is too high because of changes in insulin use and production.",
        matchingConditionNames = setOf("Type 2 diabetes"),
        resources = listOf(
            EducationResourceLink("Type 2 diabetes", "NIDDK", "https://www.niddk.nih.gov/health-information/diabetes/overview/what-is-diabetes/type-2-diabetes"),
        ),
    ),
    ConditionEducationTopic(
        id = "diabetes-overview",
        title = "What is diabetes?",
        plainLanguageSummary = "A group of conditions where blood glucose is too high and may need ongoing medical care.",
        matchingConditionNames = setOf("Diabetes - type not specified"),
        resources = listOf(
            EducationResourceLink("Diabetes overview", "NIDDK", "https://www.niddk.nih.gov/health-information/diabetes/overview"),
        ),
    ),
    ConditionEducationTopic(
        id = "sibo",
        title = "What is SIBO?",
        plainLanguageSummary = "Small intestinal bacterial overgrowth means an unusually high amount of bacteria in the small intestine.",
        matchingConditionNames = setOf("Small intestinal bacterial overgrowth (SIBO)"),
        resources = listOf(
            EducationResourceLink("Small intestinal bacterial overgrowth", "Mayo Clinic", "https://www.mayoclinic.org/diseases-conditions/small-intestinal-bacterial-overgrowth/symptoms-causes/syc-20370168"),
        ),
    ),
    ConditionEducationTopic(
        id = "fodmap",
        title = "What is FODMAP?",
        plainLanguageSummary = "FODMAP stands for fermentable oligosaccharides, disaccharides, monosaccharides, and polyols.",
        matchingConditionNames = setOf("FODMAP sensitivity"),
        resources = listOf(
            EducationResourceLink("FODMAP diet: what you need to know", "Johns Hopkins Medicine", "https://www.hopkinsmedicine.org/health/wellness-and-prevention/fodmap-diet-what-you-need-to-know"),
        ),
    ),
    ConditionEducationTopic(
        id = "gerd",
        title = "What is GERD?",
        plainLanguageSummary = "Gastroesophageal reflux disease involves stomach contents flowing back into the esophagus over time.",
        matchingConditionNames = setOf("GERD / reflux"),
        resources = listOf(
            EducationResourceLink("Acid reflux, GER, and GERD in adults", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/acid-reflux-ger-gerd-adults"),
        ),
    ),
    ConditionEducationTopic(
        id = "gastroparesis",
        title = "What is gastroparesis?",
        plainLanguageSummary = "A digestive condition where the stomach empties more slowly than expected.",
        matchingConditionNames = setOf("Gastroparesis"),
        resources = listOf(
            EducationResourceLink("Gastroparesis", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/gastroparesis"),
        ),
    ),
    ConditionEducationTopic(
        id = "bile-acid-malabsorption",
        title = "What is bile acid malabsorption?",
        plainLanguageSummary = "A condition where bile acids build up in the colon and may be connected with chronic diarrhea.",
        matchingConditionNames = setOf("Bile acid malabsorption"),
        resources = listOf(
            EducationResourceLink("Bile acid malabsorption", "Cleveland Clinic", "https://my.clevelandclinic.org/health/diseases/24312-bile-acid-malabsorption"),
        ),
    ),
    ConditionEducationTopic(
        id = "post-gallbladder",
        title = "What can change after gallbladder removal?",
        plainLanguageSummary = "Some people notice digestion changes after cholecystectomy, the surgery to remove the gallbladder.",
        matchingConditionNames = setOf("Post-gallbladder digestion changes"),
        resources = listOf(
            EducationResourceLink("Gallbladder removal diet question", "Mayo Clinic", "https://www.mayoclinic.org/tests-procedures/cholecystectomy/expert-answers/gallbladder-removal-diet/faq-20057813"),
        ),
    ),
    ConditionEducationTopic(
        id = "pancreatic-insufficiency",
        title = "What is pancreatic insufficiency?",
        plainLanguageSummary = "Exocrine pancreatic insufficiency affects digestion when the pancreas does not provide enough digestive enzymes.",
        matchingConditionNames = setOf("Pancreatic insufficiency"),
        resources = listOf(
            EducationResourceLink("Exocrine pancreatic insufficiency", "Cleveland Clinic", "https://my.clevelandclinic.org/health/diseases/21577-exocrine-pancreatic-insufficiency-epi"),
        ),
    ),
    ConditionEducationTopic(
        id = "chronic-constipation",
        title = "What is chronic constipation?",
        plainLanguageSummary = "Constipation means bowel movements are difficult, infrequent, or feel incomplete over time.",
        matchingConditionNames = setOf("Chronic constipation"),
        resources = listOf(
            EducationResourceLink("Constipation", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/constipation"),
        ),
    ),
    ConditionEducationTopic(
        id = "chronic-diarrhea",
        title = "What is chronic diarrhea?",
        plainLanguageSummary = "Diarrhea means loose or watery stools; chronic patterns are worth organizing for medical review.",
        matchingConditionNames = setOf("Chronic diarrhea"),
        resources = listOf(
            EducationResourceLink("Diarrhea", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/diarrhea"),
        ),
    ),
    ConditionEducationTopic(
        id = "diverticulitis",
        title = "What is diverticulitis?",
        plainLanguageSummary = "Diverticulitis is inflammation related to small pouches that can form in the colon wall.",
        matchingConditionNames = setOf("Diverticulitis"),
        resources = listOf(
            EducationResourceLink("Diverticular disease", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/diverticulosis-diverticulitis"),
        ),
    ),
    ConditionEducationTopic(
        id = "microscopic-colitis",
        title = "What is microscopic colitis?",
        plainLanguageSummary = "A colon inflammation condition that is identified by looking at tissue under a microscope.",
        matchingConditionNames = setOf("Microscopic colitis"),
        resources = listOf(
            EducationResourceLink("Microscopic colitis", "NIDDK", "https://www.niddk.nih.gov/health-information/digestive-diseases/microscopic-colitis"),
        ),
    ),
    ConditionEducationTopic(
        id = "food-allergy",
        title = "What is a food allergy?",
        plainLanguageSummary = "A food allergy is an immune system reaction to a food protein or component.",
        matchingConditionNames = setOf("Food allergy"),
        resources = listOf(
            EducationResourceLink("Food allergy", "NIAID", "https://www.niaid.nih.gov/diseases-conditions/food-allergy"),
        ),
    ),
    ConditionEducationTopic(
        id = "histamine-intolerance",
        title = "What is histamine intolerance?",
        plainLanguageSummary = "A still-evolving area where symptoms may be discussed as a possible intolerance after other causes are considered.",
        matchingConditionNames = setOf("Histamine intolerance"),
        resources = listOf(
            EducationResourceLink("Histamine intolerance", "Cleveland Clinic", "https://my.clevelandclinic.org/health/diseases/histamine-intolerance"),
        ),
    ),
    ConditionEducationTopic(
        id = "still-learning",
        title = "Still learning about digestive symptoms?",
        plainLanguageSummary = "A general digestive-health starting point for users who have not chosen a specific condition yet.",
        matchingConditionNames = setOf("Other / still learning"),
        resources = listOf(
            EducationResourceLink("Digestive disorders overview", "Johns Hopkins Medicine", "https://www.hopkinsmedicine.org/health/wellness-and-prevention/digestive-disorders"),
        ),
    ),
)

/**
 * Returns the catalogue topics whose matching names equal any requested name after normalization,
 * in catalogue order and each at most once. Requests such as "Celiac disease" and "celiac
 * DISEASE" collapse to one key. Names that match no topic are dropped without any error, so an
 * unknown or misspelled condition just yields fewer topics. For instance, asking for "Chronic
 * diarrhea" and "Gastroparesis" returns the gastroparesis topic first, because it is declared
 * earlier in the catalogue.
 */
fun educationTopicsForConditionNames(conditionNames: List<String>): List<ConditionEducationTopic> {
    // Building a set removes duplicate requests and makes each membership check in the filter
    // below a hash lookup. Without normalizing here, a request that differs from the catalogue
    // only in case or punctuation would miss.
    val normalizedConditionNames = conditionNames.map(::normalizeEducationKey).toSet()
    // With no requested names the filter could match nothing anyway, so returning early gives the
    // same empty result without scanning the catalogue.
    if (normalizedConditionNames.isEmpty()) return emptyList()
    // Each topic's names are normalized again on every call rather than stored as keys, so the
    // catalogue strings stay in display form. A topic is kept as soon as any one of its names
    // hits. If two requests both match the same topic, it still appears once, because the filter
    // visits each topic a single time and never adds entries.
    return conditionEducationTopics.filter { topic ->
        topic.matchingConditionNames.any { conditionName ->
            normalizeEducationKey(conditionName) in normalizedConditionNames
        }
    }
}

/**
 * Lowercases with the locale-independent rules of Kotlin's lowercase(), then keeps only characters
 * that Char.isLetterOrDigit accepts, which includes non-ASCII letters and digits. For example
 * "GERD / reflux" becomes "gerdreflux", and so does "gerd-Reflux". Labels that differ only in
 * spacing, hyphens, slashes or brackets therefore collide into the same key.
 */
fun normalizeEducationKey(value: String): String =
    value.lowercase().filter { it.isLetterOrDigit() }
