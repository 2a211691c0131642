/*
 * Converts between Room row classes and domain models in both directions, with one pair of
 * extension functions per record kind. Reads go through asDomain and writes go through asEntity.
 * Most pairs copy every field by name unchanged, so a field added to one side must be added to
 * both functions. Meals are the uneven case: a meal and its ingredient rows are read together but
 * written separately. Wellness ratings are clamped only on the write path.
 */
package com.obtalix.app.data.mapper

import com.obtalix.app.data.local.entity.CareTeamMemberEntity
import com.obtalix.app.data.local.entity.DoctorAppointmentEntity
import com.obtalix.app.data.local.entity.MealCheckInEntity
import com.obtalix.app.data.local.entity.MealEntity
import com.obtalix.app.data.local.entity.MealIngredientEntity
import com.obtalix.app.data.local.entity.MealWithIngredients
import com.obtalix.app.data.local.entity.SymptomEntity
import com.obtalix.app.data.local.entity.WellnessEntity
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.WellnessEntry

/** Room entity ↔ domain model conversions. */

fun MealWithIngredients.asDomain(): MealEntry {
    // Stored ingredient rows take priority; the meal's food list is used only when this meal has
    // no ingredient rows.
    var list = ingredients.map { it.asDomain() }
    if (list.isEmpty()) {
        // No stored ingredients: build them from the meal's plain food list
        list = meal.foods.map { MealIngredient(mealId = meal.id, name = it) }
    }
    // The meal row converter takes the ingredient list as an argument, so the fallback list built
    // above reaches the domain model the same way stored rows do.
    return meal.asDomain(list)
}

/**
 * Copies the meal row field for field, but the ingredients come from the caller, not the row.
 * Calling this directly with an empty list gives a meal with no ingredients even when its foods
 * list is filled.
 */
fun MealEntity.asDomain(ingredients: List<MealIngredient>) = MealEntry(
    id = id, loggedAt = loggedAt, mealType = mealType, title = title,
    portionNote = portionNote, locationType = locationType,
    preparationMethod = preparationMethod, preparationNotes = preparationNotes,
    fatLevel = fatLevel, reviewStatus = reviewStatus,
    enzymeTaken = enzymeTaken, enzymeTiming = enzymeTiming, enzymeDoseNote = enzymeDoseNote,
    medications = medications, medicationNote = medicationNote, photoUri = photoUri,
    tasteRating = tasteRating, energyRating = energyRating, stressRating = stressRating,
    moodRating = moodRating, sleepRating = sleepRating, reactionEmoji = reactionEmoji,
    ingredients = ingredients,
    notes = notes, tags = tags,
)

/**
 * Writes only the meal row and copies foods from the domain model as it is. Ingredients are not
 * converted here and must be saved separately through MealIngredient.asEntity.
 */
fun MealEntry.asEntity() = MealEntity(
    id = id, loggedAt = loggedAt, mealType = mealType, title = title,
    portionNote = portionNote, locationType = locationType,
    preparationMethod = preparationMethod, preparationNotes = preparationNotes,
    fatLevel = fatLevel, reviewStatus = reviewStatus,
    enzymeTaken = enzymeTaken, enzymeTiming = enzymeTiming, enzymeDoseNote = enzymeDoseNote,
    medications = medications, medicationNote = medicationNote, photoUri = photoUri,
    tasteRating = tasteRating, energyRating = energyRating, stressRating = stressRating,
    moodRating = moodRating, sleepRating = sleepRating, reactionEmoji = reactionEmoji,
    foods = foods,
    notes = notes, tags = tags,
)

/**
 * Ingredient rows and domain ingredients copy the same five fields, including the mealId that ties
 * each ingredient to its meal row.
 */
fun MealIngredientEntity.asDomain() = MealIngredient(
    id = id, mealId = mealId, name = name, amountNote = amountNote, flags = flags,
)

fun MealIngredient.asEntity() = MealIngredientEntity(
    id = id, mealId = mealId, name = name, amountNote = amountNote, flags = flags,
)

/**
 * Check-in conversions copy every field both ways and keep mealId, so a check-in stays attached to
 * the meal it was due for.
 */
fun MealCheckInEntity.asDomain() = MealCheckIn(
    id = id, mealId = mealId, label = label, dueAt = dueAt,
    completedAt = completedAt, overallFeeling = overallFeeling, symptomTypes = symptomTypes,
    stoolUrgency = stoolUrgency, diarrhea = diarrhea, stomachReaction = stomachReaction, notes = notes,
)

fun MealCheckIn.asEntity() = MealCheckInEntity(
    id = id, mealId = mealId, label = label, dueAt = dueAt,
    completedAt = completedAt, overallFeeling = overallFeeling, symptomTypes = symptomTypes,
    stoolUrgency = stoolUrgency, diarrhea = diarrhea, stomachReaction = stomachReaction, notes = notes,
)

/**
 * Symptom conversions copy all fields unchanged; durationMinutes is carried as stored and is not
 * recomputed from onsetTime and endTime.
 */
fun SymptomEntity.asDomain() = SymptomEntry(
    id = id, linkedMealId = linkedMealId, symptomTypes = symptomTypes, severity = severity,
    onsetTime = onsetTime, endTime = endTime, durationMinutes = durationMinutes,
    symptomRating = symptomRating, stomachReaction = stomachReaction,
    overallFeeling = overallFeeling, stoolUrgency = stoolUrgency, diarrhea = diarrhea,
    reactionEmoji = reactionEmoji, notes = notes,
)

fun SymptomEntry.asEntity() = SymptomEntity(
    id = id, linkedMealId = linkedMealId, symptomTypes = symptomTypes, severity = severity,
    onsetTime = onsetTime, endTime = endTime, durationMinutes = durationMinutes,
    symptomRating = symptomRating, stomachReaction = stomachReaction,
    overallFeeling = overallFeeling, stoolUrgency = stoolUrgency, diarrhea = diarrhea,
    reactionEmoji = reactionEmoji, notes = notes,
)

/**
 * Reading does not clamp, so whatever rating a row holds reaches the domain model unchanged.
 */
fun WellnessEntity.asDomain() = WellnessEntry(
    id = id, category = category, type = type, rating = rating,
    startTime = startTime, endTime = endTime, emoji = emoji, notes = notes,
)

/**
 * The rating is forced into 1..10 before storage: 0 is saved as 1, 12 as 10, and 7 stays 7.
 * Because the entity's key is autoGenerate, an id of 0 lets Room assign a new key on insert.
 */
fun WellnessEntry.asEntity() = WellnessEntity(
    id = id, category = category, type = type, rating = rating.coerceIn(1, 10),
    startTime = startTime, endTime = endTime, emoji = emoji, notes = notes,
)

/**
 * Appointment conversions copy all fields both ways, including both location fields and the
 * useCustomLocation flag, so choosing between the locations is left to the callers.
 */
fun DoctorAppointmentEntity.asDomain() = DoctorAppointment(
    id = id, careTeamMemberId = careTeamMemberId, doctorName = doctorName, purpose = purpose,
    scheduledAt = scheduledAt, location = location, customLocation = customLocation,
    useCustomLocation = useCustomLocation, notes = notes, bringMeters = bringMeters,
    bringLogs = bringLogs, prepQuestions = prepQuestions,
    reminderDayBefore = reminderDayBefore, reminderMorningOf = reminderMorningOf,
    includeMapsRoute = includeMapsRoute,
)

fun DoctorAppointment.asEntity() = DoctorAppointmentEntity(
    id = id, careTeamMemberId = careTeamMemberId, doctorName = doctorName, purpose = purpose,
    scheduledAt = scheduledAt, location = location, customLocation = customLocation,
    useCustomLocation = useCustomLocation, notes = notes, bringMeters = bringMeters,
    bringLogs = bringLogs, prepQuestions = prepQuestions,
    reminderDayBefore = reminderDayBefore, reminderMorningOf = reminderMorningOf,
    includeMapsRoute = includeMapsRoute,
)

/**
 * Care team conversions copy every field both ways, including the documentUris list as given.
 */
fun CareTeamMemberEntity.asDomain() = CareTeamMember(
    id = id, name = name, specialty = specialty, phoneNumber = phoneNumber,
    emailAddress = emailAddress, address = address, notes = notes,
    documentUris = documentUris,
)

fun CareTeamMember.asEntity() = CareTeamMemberEntity(
    id = id, name = name, specialty = specialty, phoneNumber = phoneNumber,
    emailAddress = emailAddress, address = address, notes = notes,
    documentUris = documentUris,
)
