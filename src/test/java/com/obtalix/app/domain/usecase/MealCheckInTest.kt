package com.obtalix.app.domain.usecase

import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.repository.SymptomRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

class MealCheckInTest {
    private val completedAt = Instant.parse("2024-03-11T12:00:00Z")

    private class FakeCheckIns(private val at: Instant) : CheckInRepository {
        override fun observeCheckIns(): Flow<List<MealCheckIn>> = TODO()
        override fun observeCheckInsForMeal(mealId: Long): Flow<List<MealCheckIn>> = TODO()
        override fun observePendingCheckIns(): Flow<List<MealCheckIn>> = TODO()
        override suspend fun createScheduleForMeal(mealId: Long, mealLoggedAtMillis: Long): List<MealCheckIn> = TODO()
        override suspend fun completeCheckIn(checkIn: MealCheckIn): MealCheckIn = checkIn.copy(completedAt = at)
        override suspend fun deleteAllCheckIns() = TODO()
    }

    private class FakeSymptoms : SymptomRepository {
        val added = mutableListOf<SymptomEntry>()
        override fun observeSymptoms(): Flow<List<SymptomEntry>> = TODO()
        override suspend fun addSymptom(symptom: SymptomEntry) { added += symptom }
        override suspend fun deleteAllSymptoms() = TODO()
    }

    /**
     * Runs the use case on one check-in with fresh fakes and returns the symptoms it added.
     */
    private fun complete(checkIn: MealCheckIn): List<SymptomEntry> = runBlocking {
        val symptoms = FakeSymptoms()
        CompleteMealCheckInUseCase(FakeCheckIns(completedAt), symptoms)(checkIn)
        symptoms.added
    }

    /**
     * The defaults describe a check-in with nothing reported: an OKAY feeling, no types and no
     * diarrhea, due at completedAt for meal 7.
     */
    private fun checkIn(feeling: OverallFeeling = OverallFeeling.OKAY, types: List<String> = emptyList(), diarrhea: Boolean = false) =
        MealCheckIn(id = 3, mealId = 7, label = "1 hr", dueAt = completedAt, overallFeeling = feeling, symptomTypes = types, diarrhea = diarrhea)

    @Test
    fun scheduleHasFiveCheckInsEndingAtEightTheNextMorning() {
        // The meal is logged at 23:50 UTC, so the 08:00 next-morning check-in falls 490 minutes
        // later, after the 30, 60, 120 and 240 minute ones.
        val loggedAt = Instant.parse("2024-03-10T23:50:00Z")
        val schedule = CheckInSchedule.create(7, loggedAt, ZoneOffset.UTC)
        assertEquals(listOf("30 min", "1 hr", "2 hr", "4 hr", "Next morning"), schedule.map { it.label })
        assertEquals(listOf(30L, 60L, 120L, 240L, 490L), schedule.map { Duration.between(loggedAt, it.dueAt).toMinutes() })
        assertTrue(schedule.all { it.mealId == 7L && !it.isCompleted })
    }

    @Test
    fun completingWithSymptomsAddsASymptomLinkedToTheMeal() {
        // With a symptom type and diarrhea reported, the entry is Notable, linked to meal 7 and
        // timed at completion.
        val symptom = complete(checkIn(types = listOf("Gas"), diarrhea = true)).single()
        assertEquals(7L, symptom.linkedMealId)
        assertEquals(listOf("Gas"), symptom.symptomTypes)
        assertEquals(Severity.Notable, symptom.severity)
        assertEquals(completedAt, symptom.onsetTime)
    }

    @Test
    fun onlyCheckInsThatReportSymptomsBecomeGentleOrNotableEntries() {
        assertTrue(complete(checkIn()).isEmpty())
        // A ROUGH feeling alone adds a Gentle entry typed "Check-in note".
        val rough = complete(checkIn(feeling = OverallFeeling.ROUGH)).single()
        assertEquals(listOf("Check-in note"), rough.symptomTypes)
        assertEquals(Severity.Gentle, rough.severity)
    }

    @Test
    fun symptomLinksToTheLatestMealWithinEightHours() {
        val at = Instant.parse("2024-03-11T20:00:00Z")
        fun meal(id: Long, hoursBefore: Long) = MealEntry(id = id, loggedAt = at.minusSeconds(hoursBefore * 3600), mealType = MealType.Lunch, title = "m$id")
        // Meal 1, 9 hours before, is outside the window, and meal 3 is logged an hour after the
        // symptom. That leaves meal 2, 3 hours before, as the latest eligible meal.
        val meals = listOf(meal(1, 9), meal(2, 3), meal(3, -1))
        assertEquals(2L, ReactionLinkingPolicy.findBestLinkedMeal(meals, at)?.id)
    }

    @Test
    fun linkWindowIncludesExactlyEightHoursAndExcludesLaterMeals() {
        val at = Instant.parse("2024-03-11T20:00:00Z")
        fun meal(id: Long, seconds: Long) = MealEntry(id = id, loggedAt = at.minusSeconds(seconds), mealType = MealType.Lunch, title = "m$id")
        // A meal exactly 8 hours before is inside the window, and one second more puts it outside.
        assertEquals(1L, ReactionLinkingPolicy.findBestLinkedMeal(listOf(meal(1, 8 * 3600), meal(2, 8 * 3600 + 1)), at)?.id)
        // A meal logged after the symptom is not linked, so with no eligible meal the result is
        // null.
        assertNull(ReactionLinkingPolicy.findBestLinkedMeal(listOf(meal(3, -60), meal(4, 8 * 3600 + 1)), at))
    }
}
