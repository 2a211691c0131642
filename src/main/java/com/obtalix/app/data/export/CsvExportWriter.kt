/*
 * Converts in-memory lists of meals, symptoms, check-ins, wellness notes, appointments, care-team
 * members, recipes and medications into CSV text, returned as a map from file name to file
 * content. writeFiles is the single entry point and calls one private builder per file. Each
 * builder writes a header row and then one row per record, and every cell passes through row and
 * escape. Three files are derived rather than copied: meal_symptom_links, food_evidence and
 * doctor_summary match symptoms to meals through linkedMealId and use the top-level scoring
 * functions below. The class holds no state, but the doctor summary reads the current clock, so
 * its upcoming-appointments rows depend on when the export runs.
 */
package com.obtalix.app.data.export

import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry
import java.time.Duration
import java.time.Instant

/**
 * Has no fields, so one instance can be reused for any number of exports.
 */
class CsvExportWriter {
    /**
     * Every file is present in the result even when its input list is empty; such a file holds
     * only its header line. The meals list feeds four files and the symptoms list feeds five, so
     * the derived files stay consistent with meals.csv and symptoms.csv from the same call.
     */
    fun writeFiles(
        meals: List<MealEntry>,
        symptoms: List<SymptomEntry>,
        checkIns: List<MealCheckIn>,
        wellnessEntries: List<WellnessEntry> = emptyList(),
        appointments: List<DoctorAppointment> = emptyList(),
        careTeam: List<CareTeamMember> = emptyList(),
        recipes: List<Recipe> = emptyList(),
        medicationDetails: List<MedicationDetails> = emptyList()
    ): Map<String, String> {
        // All keys are distinct, so no entry overwrites another. mapOf with several pairs keeps
        // insertion order, so iterating the result yields the files in the order listed here.
        return mapOf(
            "meals.csv" to mealsCsv(meals),
            "ingredients.csv" to ingredientsCsv(meals),
            "symptoms.csv" to symptomsCsv(symptoms),
            "wellness.csv" to wellnessCsv(wellnessEntries),
            "medications.csv" to medicationsCsv(medicationDetails),
            "recipes.csv" to recipesCsv(recipes),
            "care_team.csv" to careTeamCsv(careTeam),
            "meal_symptom_links.csv" to mealSymptomLinksCsv(meals, symptoms),
            "meal_check_ins.csv" to checkInsCsv(checkIns),
            "appointments.csv" to appointmentsCsv(appointments),
            "food_evidence.csv" to foodEvidenceCsv(meals, symptoms),
            "doctor_summary.csv" to doctorSummaryCsv(
                meals = meals,
                symptoms = symptoms,
                wellnessEntries = wellnessEntries,
                appointments = appointments,
                careTeam = careTeam,
                recipes = recipes,
                medicationDetails = medicationDetails
            )
        )
    }

    /**
     * The header list and the value list below are matched by position. There are 23 columns in
     * each, so a column added to one list must be added at the same index in the other. The
     * medication_timing and medication_dose columns are filled from enzymeTiming and
     * enzymeDoseNote.
     */
    private fun mealsCsv(meals: List<MealEntry>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "meal_id",
                        "logged_at",
                        "meal_type",
                        "title",
                        "portion_note",
                        "location_type",
                        "preparation_method",
                        "preparation_notes",
                        "fat_level",
                        "review_status",
                        "taste_rating",
                        "energy_rating",
                        "stress_rating",
                        "mood_rating",
                        "sleep_rating",
                        "reaction_emoji",
                        "medications",
                        "medication_timing",
                        "medication_dose",
                        "medication_note",
                        "photo_uri",
                        "notes",
                        "tags"
                    )
                )
            )
            // Enum fields are written as their constant name, not a display label. List fields are
            // joined with "|" into a single cell, and null values become empty cells inside row.
            meals.forEach { meal ->
                appendLine(
                    row(
                        listOf(
                            meal.id,
                            meal.loggedAt,
                            meal.mealType.name,
                            meal.title,
                            meal.portionNote,
                            meal.locationType.name,
                            meal.preparationMethod.name,
                            meal.preparationNotes,
                            meal.fatLevel.name,
                            meal.reviewStatus.name,
                            meal.tasteRating,
                            meal.energyRating,
                            meal.stressRating,
                            meal.moodRating,
                            meal.sleepRating,
                            meal.reactionEmoji,
                            meal.medications.joinToString("|"),
                            meal.enzymeTiming.name,
                            meal.enzymeDoseNote,
                            meal.medicationNote,
                            meal.photoUri,
                            meal.notes,
                            meal.tags.joinToString("|")
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes one row per ingredient rather than per meal, repeating the owning meal's id so rows
     * can be joined back to meals.csv. A meal with no ingredients contributes no rows.
     */
    private fun ingredientsCsv(meals: List<MealEntry>): String {
        return buildString {
            appendLine(row(listOf("ingredient_id", "meal_id", "name", "amount_note", "flags")))
            // Pairs each ingredient with its meal before iterating, so the row can reach both ids.
            // Rows appear in meal order, then in ingredient order within each meal.
            meals.flatMap { meal -> meal.ingredients.map { meal to it } }.forEach { (meal, ingredient) ->
                appendLine(
                    row(
                        listOf(
                            ingredient.id,
                            meal.id,
                            ingredient.name,
                            ingredient.amountNote,
                            ingredient.flags.joinToString("|") { it.name }
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes one row per symptom note, in input order, with the linked meal id copied as stored.
     */
    private fun symptomsCsv(symptoms: List<SymptomEntry>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "symptom_id",
                        "linked_meal_id",
                        "symptom_types",
                        "severity",
                        "symptom_rating",
                        "onset_time",
                        "end_time",
                        "duration_minutes",
                        "overall_feeling",
                        "stool_urgency",
                        "diarrhea",
                        "reaction_emoji",
                        "stomach_reaction",
                        "notes"
                    )
                )
            )
            // symptomTypes is joined with "|". The severity and overallFeeling columns use the
            // enum constant names.
            symptoms.forEach { symptom ->
                appendLine(
                    row(
                        listOf(
                            symptom.id,
                            symptom.linkedMealId,
                            symptom.symptomTypes.joinToString("|"),
                            symptom.severity.name,
                            symptom.symptomRating,
                            symptom.onsetTime,
                            symptom.endTime,
                            symptom.durationMinutes,
                            symptom.overallFeeling.name,
                            symptom.stoolUrgency,
                            symptom.diarrhea,
                            symptom.reactionEmoji,
                            symptom.stomachReaction,
                            symptom.notes
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes one row per wellness entry. The category column uses the enum constant name, while
     * type is written as stored.
     */
    private fun wellnessCsv(wellnessEntries: List<WellnessEntry>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "wellness_id",
                        "category",
                        "type",
                        "rating",
                        "start_time",
                        "end_time",
                        "emoji",
                        "notes"
                    )
                )
            )
            wellnessEntries.forEach { entry ->
                appendLine(
                    row(
                        listOf(
                            entry.id,
                            entry.category.name,
                            entry.type,
                            entry.rating,
                            entry.startTime,
                            entry.endTime,
                            entry.emoji,
                            entry.notes
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes exactly one row per symptom, even when no meal matches its linkedMealId. In that case
     * meal_time and delay_minutes stay empty, while the symptom columns are still filled.
     */
    private fun mealSymptomLinksCsv(meals: List<MealEntry>, symptoms: List<SymptomEntry>): String {
        // If two meals share an id, associateBy keeps the later one in the list.
        val mealsById = meals.associateBy { it.id }
        return buildString {
            appendLine(
                row(
                    listOf(
                        "meal_id",
                        "symptom_id",
                        "meal_time",
                        "onset_time",
                        "delay_minutes",
                        "severity",
                        "symptom_rating",
                        "symptom_types",
                        "stool_urgency",
                        "diarrhea"
                    )
                )
            )
            symptoms.forEach { symptom ->
                val meal = mealsById[symptom.linkedMealId]
                appendLine(
                    row(
                        listOf(
                            symptom.linkedMealId,
                            symptom.id,
                            meal?.loggedAt,
                            symptom.onsetTime,
                            meal?.let { Duration.between(it.loggedAt, symptom.onsetTime).toMinutes() },
                            symptom.severity.name,
                            symptom.symptomRating,
                            symptom.symptomTypes.joinToString("|"),
                            symptom.stoolUrgency,
                            symptom.diarrhea
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes one row per check-in. completedAt is written as stored, and a null value becomes an
     * empty cell.
     */
    private fun checkInsCsv(checkIns: List<MealCheckIn>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "check_in_id",
                        "meal_id",
                        "label",
                        "due_at",
                        "completed_at",
                        "overall_feeling",
                        "symptom_types",
                        "stool_urgency",
                        "diarrhea",
                        "stomach_reaction",
                        "notes"
                    )
                )
            )
            checkIns.forEach { checkIn ->
                appendLine(
                    row(
                        listOf(
                            checkIn.id,
                            checkIn.mealId,
                            checkIn.label,
                            checkIn.dueAt,
                            checkIn.completedAt,
                            checkIn.overallFeeling.name,
                            checkIn.symptomTypes.joinToString("|"),
                            checkIn.stoolUrgency,
                            checkIn.diarrhea,
                            checkIn.stomachReaction,
                            checkIn.notes
                        )
                    )
                )
            }
        }
    }

    /**
     * Boolean columns are written through toString as true or false. prepQuestions are joined with
     * "|" into one cell.
     */
    private fun appointmentsCsv(appointments: List<DoctorAppointment>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "appointment_id",
                        "care_team_member_id",
                        "doctor_name",
                        "purpose",
                        "scheduled_at",
                        "location",
                        "custom_location",
                        "use_custom_location",
                        "include_maps_route",
                        "bring_meters",
                        "bring_logs",
                        "prep_questions",
                        "notes"
                    )
                )
            )
            appointments.forEach { appointment ->
                appendLine(
                    row(
                        listOf(
                            appointment.id,
                            appointment.careTeamMemberId,
                            appointment.doctorName,
                            appointment.purpose,
                            appointment.scheduledAt,
                            appointment.location,
                            appointment.customLocation,
                            appointment.useCustomLocation,
                            appointment.includeMapsRoute,
                            appointment.bringMeters,
                            appointment.bringLogs,
                            appointment.prepQuestions.joinToString("|"),
                            appointment.notes
                        )
                    )
                )
            }
        }
    }

    /**
     * Medication rows carry no id column, so rows are identified only by their field values.
     */
    private fun medicationsCsv(medications: List<MedicationDetails>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "name",
                        "dosage",
                        "frequency",
                        "prescribing_doctor",
                        "reason",
                        "notes"
                    )
                )
            )
            medications.forEach { medication ->
                appendLine(
                    row(
                        listOf(
                            medication.name,
                            medication.dosage,
                            medication.frequency,
                            medication.prescribingDoctor,
                            medication.reason,
                            medication.notes
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes one row per recipe. Ingredients and tags are each joined with "|", and
     * preparationMethod is written through toString.
     */
    private fun recipesCsv(recipes: List<Recipe>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "recipe_id",
                        "name",
                        "ingredients",
                        "preparation_method",
                        "tags",
                        "photo_uri",
                        "instructions",
                        "created_at",
                        "updated_at"
                    )
                )
            )
            recipes.forEach { recipe ->
                appendLine(
                    row(
                        listOf(
                            recipe.id,
                            recipe.name,
                            recipe.ingredients.joinToString("|"),
                            recipe.preparationMethod,
                            recipe.tags.joinToString("|"),
                            recipe.photoUri,
                            recipe.instructions,
                            recipe.createdAt,
                            recipe.updatedAt
                        )
                    )
                )
            }
        }
    }

    /**
     * Writes one row per care-team member, with documentUris joined with "|" into one cell.
     */
    private fun careTeamCsv(careTeam: List<CareTeamMember>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "care_team_member_id",
                        "name",
                        "specialty",
                        "phone_number",
                        "email_address",
                        "address",
                        "notes",
                        "document_uris"
                    )
                )
            )
            careTeam.forEach { member ->
                appendLine(
                    row(
                        listOf(
                            member.id,
                            member.name,
                            member.specialty,
                            member.phoneNumber,
                            member.emailAddress,
                            member.address,
                            member.notes,
                            member.documentUris.joinToString("|")
                        )
                    )
                )
            }
        }
    }

    /**
     * Uses the same rows that the public top-level foodEvidenceRows returns, so this file matches
     * any other caller of that function. The rows arrive already sorted by lowercased food name.
     */
    private fun foodEvidenceCsv(meals: List<MealEntry>, symptoms: List<SymptomEntry>): String {
        return buildString {
            appendLine(
                row(
                    listOf(
                        "food_name",
                        "risk_category",
                        "eaten_count",
                        "linked_reaction_count",
                        "top_flags",
                        "last_eaten_at"
                    )
                )
            )
            foodEvidenceRows(meals, symptoms).forEach { evidence ->
                appendLine(
                    row(
                        listOf(
                            evidence.foodName,
                            evidence.riskCategory,
                            evidence.eatenCount,
                            evidence.linkedReactionCount,
                            evidence.topFlags,
                            evidence.lastEatenAt
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds a single long table with the fixed columns section, metric, value and detail.
     * Sections are appended in a fixed order: date range, counts, medications, upcoming
     * appointments, common symptoms, highest-rated symptoms, wellness averages, ingredients before
     * symptoms, tolerated meals, meal notes and symptom notes. Most list sections are capped at a
     * small number of rows.
     */
    private fun doctorSummaryCsv(
        meals: List<MealEntry>,
        symptoms: List<SymptomEntry>,
        wellnessEntries: List<WellnessEntry>,
        appointments: List<DoctorAppointment>,
        careTeam: List<CareTeamMember>,
        recipes: List<Recipe>,
        medicationDetails: List<MedicationDetails>
    ): String {
        // Combines meal log times, symptom onsets and wellness start times into one list, so the
        // date range covers all three kinds of entry.
        val allTimes = meals.map { it.loggedAt } + symptoms.map { it.onsetTime } + wellnessEntries.map { it.startTime }
        return buildString {
            appendLine(row(listOf("section", "metric", "value", "detail")))
            // With no entries at all, minOrNull returns null and orEmpty leaves the value cell
            // blank instead of writing "null".
            appendLine(row(listOf("date_range", "start", allTimes.minOrNull()?.toString().orEmpty(), "Earliest meal or symptom in this local export.")))
            appendLine(row(listOf("date_range", "end", allTimes.maxOrNull()?.toString().orEmpty(), "Latest meal or symptom in this local export.")))
            appendLine(row(listOf("counts", "meals", meals.size, "Total meals in this export.")))
            appendLine(row(listOf("counts", "symptoms", symptoms.size, "Total symptom notes in this export.")))
            appendLine(row(listOf("counts", "wellness", wellnessEntries.size, "Total energy, stress, mood, and sleep notes in this export.")))
            appendLine(row(listOf("counts", "appointments", appointments.size, "Doctor visits saved in this export.")))
            appendLine(row(listOf("counts", "care_team", careTeam.size, "Doctors and caregivers saved in this export.")))
            appendLine(row(listOf("counts", "recipes", recipes.size, "User-added recipes saved in this export.")))
            appendLine(row(listOf("counts", "medications", medicationDetails.size, "Current medications saved in this export.")))

            // Writes one row per medication: the metric is the name, the value is the frequency,
            // and the detail keeps only the non-blank fields among dosage, prescribing doctor and
            // reason. For example, dosage "10 mg", a blank doctor and reason "pain" give "10 mg |
            // pain".
            medicationDetails.forEach { medication ->
                appendLine(
                    row(
                        listOf(
                            "medications",
                            medication.name,
                            medication.frequency,
                            listOf(medication.dosage, medication.prescribingDoctor, medication.reason)
                                .filter { it.isNotBlank() }
                                .joinToString(" | ")
                        )
                    )
                )
            }

            // Keeps appointments at or after the current instant, with the clock read during
            // filtering. It then writes up to 5 of them, soonest first. Each detail cell joins the
            // purpose, a bring-meters note, a bring-logs note and up to the first three prep
            // questions (joined with "; "), and it drops any of these that are blank.
            appointments
                .filter { it.scheduledAt >= Instant.now() }
                .sortedBy { it.scheduledAt }
                .take(5)
                .forEach { appointment ->
                    appendLine(
                        row(
                            listOf(
                                "upcoming_appointments",
                                appointment.doctorName,
                                appointment.scheduledAt,
                                listOf(
                                    appointment.purpose,
                                    if (appointment.bringMeters) "bring meters" else "",
                                    if (appointment.bringLogs) "bring logs" else "",
                                    appointment.prepQuestions.take(3).joinToString("; ")
                                ).filter { it.isNotBlank() }.joinToString(" | ")
                            )
                        )
                    )
                }

            // Each label is trimmed before counting, so " Bloating" and "Bloating" fall in one
            // bucket, and blank labels are skipped. The count map keeps first-seen order and the
            // descending sort is stable, so ties keep that order before the top 8 are taken.
            symptoms.flatMap { it.symptomTypes }
                .filter { it.isNotBlank() }
                .groupingBy { it.trim() }
                .eachCount()
                .entries
                .sortedByDescending { it.value }
                .take(8)
                .forEach { (label, count) ->
                    appendLine(row(listOf("common_symptoms", label, count, "Most frequent symptom labels.")))
                }

            // Groups by the whole joined type list, so ["A","B"] and ["B","A"] form separate
            // groups. Every group holds at least one note, so the average is always defined. The
            // value is truncated by toInt; for example, ratings 3 and 4 average to 3.5 and are
            // written as 3.
            symptoms
                .groupBy { it.symptomTypes.joinToString("|") }
                .entries
                .sortedByDescending { (_, group) -> group.map { it.symptomRating }.average() }
                .take(8)
                .forEach { (types, group) ->
                    appendLine(
                        row(
                            listOf(
                                "highest_rated_symptoms",
                                types,
                                group.map { it.symptomRating }.average().toInt(),
                                "${group.size} notes."
                            )
                        )
                    )
                }

            // Writes one row per wellness category, in order of first appearance. The average is
            // truncated to an Int, and the detail text uses the category's label in lower case.
            wellnessEntries.groupBy { it.category }.forEach { (category, entries) ->
                appendLine(
                    row(
                        listOf(
                            "wellness_average",
                            category.name,
                            entries.map { it.rating }.average().toInt(),
                            "Average ${category.label.lowercase()} rating."
                        )
                    )
                )
            }

            // ingredientReactionCounts returns ingredient names sorted from most to fewest
            // stronger-reaction hits; only the first 10 are written here.
            ingredientReactionCounts(meals, symptoms).take(10).forEach { (name, count) ->
                appendLine(
                    row(
                        listOf(
                            "ingredients_before_symptoms",
                            name,
                            count,
                            "Repeated before stronger linked symptom notes."
                        )
                    )
                )
            }

            // A meal counts as tolerated if it is marked TOLERATED or if no linked symptom is a
            // stronger reaction. A meal with no linked symptoms at all therefore qualifies. Up to
            // the 10 most recent such meals are written, each with its ingredient names joined
            // with "|".
            val symptomsByMeal = symptoms.groupBy { it.linkedMealId }
            meals
                .filter { meal ->
                    meal.reviewStatus == MealReviewStatus.TOLERATED ||
                        symptomsByMeal[meal.id].orEmpty().none { it.isStrongerReaction() }
                }
                .sortedByDescending { it.loggedAt }
                .take(10)
                .forEach { meal ->
                    appendLine(
                        row(
                            listOf(
                                "tolerated_meals",
                                meal.title,
                                meal.loggedAt,
                                meal.ingredients.joinToString("|") { it.name }
                            )
                        )
                    )
                }

            // Writes up to the 8 most recent meals whose notes are not blank, with the notes text
            // as the detail cell.
            meals
                .filter { it.notes.isNotBlank() }
                .sortedByDescending { it.loggedAt }
                .take(8)
                .forEach { meal ->
                    appendLine(row(listOf("meal_notes", meal.title, meal.loggedAt, meal.notes)))
                }

            // Takes symptoms with either notes or a stomach-reaction text, newest onset first, up
            // to 8. The detail cell joins only the non-blank ones of the two.
            symptoms
                .filter { symptom -> symptom.notes.isNotBlank() || symptom.stomachReaction.isNotBlank() }
                .sortedByDescending { it.onsetTime }
                .take(8)
                .forEach { symptom ->
                    appendLine(
                        row(
                            listOf(
                                "symptom_notes",
                                symptom.symptomTypes.joinToString("|"),
                                symptom.onsetTime,
                                listOf(symptom.stomachReaction, symptom.notes)
                                    .filter { it.isNotBlank() }
                                    .joinToString(" | ")
                            )
                        )
                    )
                }
        }
    }

    /**
     * Each value is converted with toString and a null becomes an empty cell before escaping.
     * Values are then joined with commas, and no line ending is added, because callers use
     * appendLine. For example, listOf("a,b", null, 3) gives "a,b" in quotes, then an empty cell,
     * then 3.
     */
    fun row(values: List<Any?>): String {
        return values.joinToString(",") { value -> escape(value?.toString().orEmpty()) }
    }

    /**
     * Applies CSV quoting: embedded double quotes are doubled, and the whole cell is wrapped in
     * quotes when it contains a comma, quote, line feed or carriage return.
     */
    private fun escape(value: String): String {
        // Quotes are doubled before the check, so the value that gets wrapped is already escaped.
        // For example, She said "hi" becomes She said ""hi"", and because that still contains
        // quotes it is wrapped as "She said ""hi""".
        val escaped = value.replace("\"", "\"\"")
        return if (escaped.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) {
            "\"$escaped\""
        } else {
            // Values without delimiters are returned unchanged, and that includes leading or
            // trailing spaces.
            escaped
        }
    }

}

/**
 * Builds one evidence row per distinct trimmed ingredient name across all meals. Names are matched
 * case-sensitively, so "Rice" and "rice" form separate rows, although they sort next to each
 * other.
 */
fun foodEvidenceRows(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
): List<FoodEvidenceExportRow> {
    // Indexes symptoms by linked meal id so each ingredient group can look up its meals' reactions
    // without rescanning the whole symptom list.
    val symptomsByMealId = symptoms
        .groupBy { it.linkedMealId }

    // Expands meals into (meal, ingredient) pairs and groups them by trimmed name, then drops the
    // group whose name is blank. Every remaining group has at least one pair.
    return meals
        .flatMap { meal -> meal.ingredients.map { ingredient -> meal to ingredient } }
        .groupBy { (_, ingredient) -> ingredient.name.trim() }
        .filterKeys { it.isNotBlank() }
        .map { (foodName, mealIngredientPairs) ->
            val linkedMealIds = mealIngredientPairs
                .map { (meal, _) -> meal.id }
                .toSet()
            // Reactions are summed over the distinct meal ids. A meal listing the same ingredient
            // twice therefore counts its reactions once, but it still adds two to eatenCount. For
            // example, if rice appears in M1 and M2, and M1 has one Gentle note and one note with
            // diarrhea while M2 has none, the total is 1.
            val linkedReactions = linkedMealIds.sumOf { mealId ->
                symptomsByMealId[mealId]
                    .orEmpty()
                    .count { it.isStrongerReaction() }
            }
            // Counts how often each flag occurs across every occurrence of this ingredient, so
            // repeated occurrences raise a flag's count.
            val flagCounts = mealIngredientPairs
                .flatMap { (_, ingredient) -> ingredient.flags }
                .groupingBy { it }
                .eachCount()
            // A single meal marked CAREFUL anywhere in the group is enough to push the whole
            // ingredient into the careful category.
            val anyCareful = mealIngredientPairs.any { it.first.reviewStatus == MealReviewStatus.CAREFUL }
            val anyTolerated = mealIngredientPairs.any { it.first.reviewStatus == MealReviewStatus.TOLERATED }
            // eatenCount is the number of ingredient occurrences, not the number of distinct
            // meals.
            val riskCategory = riskCategory(
                eatenCount = mealIngredientPairs.size,
                reactionCount = linkedReactions,
                hasToleratedMark = anyTolerated,
                hasCarefulMark = anyCareful,
            )

            // topFlags holds at most three flag names, most frequent first, joined with "|".
            // lastEatenAt is the latest log time in the group; maxOf cannot fail here because
            // every group is non-empty.
            FoodEvidenceExportRow(
                foodName = foodName,
                riskCategory = riskCategory,
                eatenCount = mealIngredientPairs.size,
                linkedReactionCount = linkedReactions,
                topFlags = flagCounts.entries
                    .sortedByDescending { it.value }
                    .take(3)
                    .joinToString(separator = "|") { it.key.name },
                lastEatenAt = mealIngredientPairs.maxOf { it.first.loggedAt }.toString(),
            )
        }
        .sortedBy { it.foodName.lowercase() }
}

// Anything beyond a gentle reaction, or with diarrhea or urgency, counts as stronger.
internal fun SymptomEntry.isStrongerReaction(): Boolean =
    severity != Severity.Gentle || diarrhea || stoolUrgency

/**
 * The checks run in a fixed order and the first match wins, so a CAREFUL mark overrides any
 * counts.
 */
fun riskCategory(
    eatenCount: Int,
    reactionCount: Int,
    hasToleratedMark: Boolean = false,
    hasCarefulMark: Boolean = false,
): String {
    if (hasCarefulMark) return "careful"
    // The tolerated mark only decides the result when there are no reactions at all. For example,
    // a tolerated ingredient eaten 3 times with 1 reaction falls through to the counts below and
    // ends up as still_learning.
    if (hasToleratedMark && reactionCount == 0) return "safe"
    // Without marks, the thresholds work like this: eaten 2 times with 0 reactions gives safe;
    // eaten once with 0 reactions, or eaten 5 times with 1 reaction, gives still_learning; any 2
    // or more reactions give careful.
    return when {
        eatenCount >= 2 && reactionCount == 0 -> "safe"
        reactionCount >= 2 -> "careful"
        else -> "still_learning"
    }
}

/**
 * For each stronger-reaction symptom whose linked meal exists, every ingredient name of that meal
 * is counted once. A meal with two stronger symptoms therefore counts its ingredients twice, and
 * an ingredient listed twice in one meal also counts twice. Symptoms whose linkedMealId matches no
 * meal are dropped. The full list is returned sorted by descending count, so callers decide how
 * many to keep.
 */
internal fun ingredientReactionCounts(
    meals: List<MealEntry>,
    symptoms: List<SymptomEntry>,
): List<Pair<String, Int>> {
    // If meal ids repeat, associateBy keeps the later meal, so symptoms resolve to that meal's
    // ingredients.
    val mealsById = meals.associateBy { it.id }
    val reactionIngredients = symptoms
        .filter { symptom -> symptom.isStrongerReaction() }
        .mapNotNull { symptom -> mealsById[symptom.linkedMealId] }
        .flatMap { meal -> meal.ingredients.map { it.name.trim() } }
        .filter { it.isNotBlank() }

    return reactionIngredients
        .groupingBy { it }
        .eachCount()
        .entries
        .sortedByDescending { it.value }
        .map { it.key to it.value }
}
