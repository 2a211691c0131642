/*
 * Completes a meal check-in through the check-in repository. When the stored result reports
 * symptoms, it also records a symptom entry linked to the same meal. The repository's returned
 * check-in, not the argument, supplies both the symptom data and the return value.
 */
package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.SymptomRepository
import java.time.Instant

class CompleteMealCheckInUseCase(
    private val checkInRepository: CheckInRepository,
    private val symptomRepository: SymptomRepository
) {
    suspend operator fun invoke(checkIn: MealCheckIn): MealCheckIn {
        val completed = checkInRepository.completeCheckIn(checkIn)
        if (completed.hasSymptoms) {
            // Severity is Notable only when diarrhea or stool urgency is set. An empty symptom
            // list gets a placeholder type. A missing completion time falls back to the current
            // instant.
            symptomRepository.addSymptom(
                SymptomEntry(
                    linkedMealId = completed.mealId,
                    symptomTypes = completed.symptomTypes.ifEmpty { listOf("Check-in note") },
                    severity = if (completed.diarrhea || completed.stoolUrgency) Severity.Notable else Severity.Gentle,
                    onsetTime = completed.completedAt ?: Instant.now(),
                    stomachReaction = completed.stomachReaction,
                    overallFeeling = completed.overallFeeling,
                    stoolUrgency = completed.stoolUrgency,
                    diarrhea = completed.diarrhea,
                    notes = completed.notes
                )
            )
        }
        return completed
    }
}
