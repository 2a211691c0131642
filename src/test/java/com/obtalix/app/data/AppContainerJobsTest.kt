/*
 * Exercises the repositories of an AppContainer against the real Room database file
 * food_journal.db under Robolectric, with one test per persistence job. The jobs are: fresh open
 * and migration, meals, other journal entries, meal check-ins, food catalog seeding, preferences,
 * Gravy points, and exports. Each test gets its container from freshContainer() and checks results
 * by reading the repositories' flows with first(). userVersion reads the schema version straight
 * from the file, apart from Room.
 */
package com.obtalix.app.data

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.data.export.CalendarExportTarget
import com.obtalix.app.data.export.CalendarExportType
import com.obtalix.app.data.export.ReportContent
import com.obtalix.app.data.export.ReportExportRequest
import com.obtalix.app.data.export.ReportFormat
import com.obtalix.app.data.export.ReportRange
import com.obtalix.app.domain.model.CareTeamMember
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.DoctorAppointment
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.MedicationDetails
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Recipe
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.SymptomEntry
import com.obtalix.app.domain.model.TamagraviInteraction
import com.obtalix.app.domain.model.WellnessCategory
import com.obtalix.app.domain.model.WellnessEntry
import com.obtalix.app.domain.model.normalizeFoodName
import com.obtalix.app.domain.model.seedIngredientCatalog
import com.obtalix.app.domain.model.seedMealCatalog
import com.obtalix.app.exported
import com.obtalix.app.zipEntries
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One test per persistence job, through the repositories AppContainer builds on the real database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppContainerJobsTest {
    /**
     * The application context supplies the database path for userVersion and the migration test.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so every timestamp in a test is relative to one
     * instant taken at its start.
     */
    private val now: Instant = Instant.now()

    /**
     * SQLiteDatabase.version is the file's user_version, which Room sets to its schema version.
     * The read-only handle is closed by use.
     */
    private fun userVersion(): Int =
        SQLiteDatabase.openDatabase(context.getDatabasePath("food_journal.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { it.version }

    @Test
    fun freshDatabaseOpensAtVersion11() = runBlocking {
        val container = freshContainer()
        // Room opens the database on its first query, so this read is what creates the file before
        // its version is checked.
        assertTrue(container.recipeRepository.observeRecipes().first().isEmpty())
        assertEquals(11, userVersion())
    }

    @Test
    fun versionOneDatabaseMigratesTo11AndKeepsItsMeals() = runBlocking {
        // The databases folder may not exist before Room has made it, so it is created first.
        val file = context.getDatabasePath("food_journal.db").apply { parentFile!!.mkdirs() }
        // The version 1 schema is built by hand: a meals table, a symptoms table, and one meal
        // whose foods column is "Carrot||Leek".
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE meals (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, loggedAt INTEGER NOT NULL, mealType TEXT NOT NULL, title TEXT NOT NULL, foods TEXT NOT NULL, notes TEXT NOT NULL, tags TEXT NOT NULL)")
            db.execSQL("CREATE TABLE symptoms (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, linkedMealId INTEGER, symptomTypes TEXT NOT NULL, severity TEXT NOT NULL, onsetTime INTEGER NOT NULL, durationMinutes INTEGER, notes TEXT NOT NULL)")
            db.execSQL("INSERT INTO meals VALUES (7, 1000, 'Dinner', 'Old soup', 'Carrot||Leek', '', '')")
            // Stamping version 1 makes Room migrate this file up to 11 when the container opens
            // it.
            db.version = 1
        }
        // single() fails if the migrated database lists any meal besides the one inserted.
        val meal = freshContainer().mealRepository.observeMeals().first().single()
        assertEquals(7L, meal.id)
        assertEquals(11, userVersion())
        // The old "Carrot||Leek" text comes out as two ingredients, and the row, which had no
        // review status, reads as UNMARKED.
        assertEquals(listOf("Carrot", "Leek"), meal.ingredients.map { it.name })
        assertEquals(MealReviewStatus.UNMARKED, meal.reviewStatus)
    }

    @Test
    fun mealsAreAddedListedNewestFirstUpdatedAndDeleted() = runBlocking {
        val container = freshContainer()
        val meals = container.mealRepository
        // A fresh database already lists meals 1 and 2. Ids are sorted because the listing order
        // is by time, not id.
        assertEquals(listOf(1L, 2L), meals.observeMeals().first().map { it.id }.sorted())

        // Soup is 7200 s (two hours) old and Toast 600 s (ten minutes) old, so newest first lists
        // Toast, then Soup.
        val soupId = meals.addMeal(meal("Soup", now.minusSeconds(7200), "Carrot", "Rice"))
        meals.addMeal(meal("Toast", now.minusSeconds(600), "Bread"))
        val listed = meals.observeMeals().first()
        assertEquals(listOf("Toast", "Soup"), listed.map { it.title })
        assertEquals(listOf("Carrot", "Rice"), listed[1].ingredients.map { it.name })

        // listed[1] is Soup. Reading it again by id checks that the status changed while its
        // ingredients stayed.
        meals.updateMealReviewStatus(listed[1], MealReviewStatus.CAREFUL)
        val soup = meals.observeMeal(soupId).first()!!
        assertEquals(MealReviewStatus.CAREFUL, soup.reviewStatus)
        assertEquals(listOf("Carrot", "Rice"), soup.ingredients.map { it.name })

        // deleteAllMeals leaves meals 1 and 2 listed; they go only after hideExampleLogs, and
        // observeMeal(1L) then emits null.
        meals.deleteAllMeals()
        assertEquals(listOf(1L, 2L), meals.observeMeals().first().map { it.id }.sorted())
        container.preferencesRepository.hideExampleLogs()
        assertTrue(meals.observeMeals().first().isEmpty())
        assertNull(meals.observeMeal(1L).first())
    }

    @Test
    fun journalEntriesAreAddedListedAndDeleted() = runBlocking {
        val container = freshContainer()
        // Example logs are hidden first, so the single() checks below see only what this test
        // adds.
        container.preferencesRepository.hideExampleLogs()
        container.symptomRepository.addSymptom(SymptomEntry(symptomTypes = listOf("Gas"), severity = Severity.Notable, onsetTime = now))
        container.wellnessRepository.addWellnessEntry(WellnessEntry(category = WellnessCategory.SLEEP, type = "Night", rating = 8, startTime = now))
        // Lee is booked in 86 400 s (one day) and Kim in 3 600 s (one hour), so the listing order
        // Kim, Lee means earliest first.
        container.appointmentRepository.addAppointment(DoctorAppointment(doctorName = "Dr. Lee", purpose = "Review", scheduledAt = now.plusSeconds(86_400)))
        container.appointmentRepository.addAppointment(DoctorAppointment(doctorName = "Dr. Kim", purpose = "Scope", scheduledAt = now.plusSeconds(3_600)))
        // Added as "zoe" then "Adam", but listed as Adam, zoe, so the order comes from the names,
        // not from insertion.
        container.careTeamRepository.addCareTeamMember(CareTeamMember(name = "zoe", specialty = "GI"))
        container.careTeamRepository.addCareTeamMember(CareTeamMember(name = "Adam"))
        // The name loses its spaces. " oats" matches "Oats" once trimmed and compared ignoring
        // case, and "" is dropped, leaving only "Oats".
        container.recipeRepository.saveRecipe(Recipe(name = " Porridge ", ingredients = listOf("Oats", " oats", "")))

        assertEquals(listOf("Gas"), container.symptomRepository.observeSymptoms().first().single().symptomTypes)
        assertEquals(8, container.wellnessRepository.observeWellnessEntries().first().single().rating)
        assertEquals(listOf("Dr. Kim", "Dr. Lee"), container.appointmentRepository.observeAppointments().first().map { it.doctorName })
        assertEquals(listOf("Adam", "zoe"), container.careTeamRepository.observeCareTeam().first().map { it.name })
        val recipe = container.recipeRepository.observeRecipes().first().single()
        assertEquals("Porridge" to listOf("Oats"), recipe.name to recipe.ingredients)

        // Kim is first by date and Adam first by name, so those two are deleted by id, leaving Lee
        // and zoe.
        val kim = container.appointmentRepository.observeAppointments().first().first()
        container.appointmentRepository.deleteAppointment(kim.id)
        container.careTeamRepository.deleteCareTeamMember(container.careTeamRepository.observeCareTeam().first().first().id)
        assertEquals(listOf("Dr. Lee"), container.appointmentRepository.observeAppointments().first().map { it.doctorName })
        assertEquals(listOf("zoe"), container.careTeamRepository.observeCareTeam().first().map { it.name })

        // Each repository's deleteAll must leave its list empty; example logs were hidden earlier,
        // so nothing reappears.
        container.symptomRepository.deleteAllSymptoms()
        container.wellnessRepository.deleteAllWellnessEntries()
        container.appointmentRepository.deleteAllAppointments()
        container.careTeamRepository.deleteAllCareTeam()
        container.recipeRepository.deleteAllRecipes()
        assertTrue(container.symptomRepository.observeSymptoms().first().isEmpty())
        assertTrue(container.wellnessRepository.observeWellnessEntries().first().isEmpty())
        assertTrue(container.appointmentRepository.observeAppointments().first().isEmpty())
        assertTrue(container.careTeamRepository.observeCareTeam().first().isEmpty())
        assertTrue(container.recipeRepository.observeRecipes().first().isEmpty())
    }

    @Test
    fun mealCheckInsAreCreatedAndCompleted() = runBlocking {
        val container = freshContainer()
        val mealId = container.mealRepository.addMeal(meal("Pasta", now))
        // One meal at now gets five check-ins, in the order 30 min, 1 hr, 2 hr, 4 hr, Next
        // morning, each with its own id.
        val schedule = container.checkInRepository.createScheduleForMeal(mealId, now.toEpochMilli())
        assertEquals(listOf("30 min", "1 hr", "2 hr", "4 hr", "Next morning"), schedule.map { it.label })
        assertEquals(5, schedule.map { it.id }.distinct().size)

        // Completing the first check-in does two things: the other four stay pending in order, and
        // one symptom with its types is stored, linked to the meal.
        container.completeMealCheckInUseCase(
            schedule.first().copy(completedAt = now, overallFeeling = OverallFeeling.ROUGH, symptomTypes = listOf("Cramping"))
        )
        assertEquals(schedule.drop(1).map { it.id }, container.checkInRepository.observePendingCheckIns().first().map { it.id })
        assertEquals(OverallFeeling.ROUGH, container.checkInRepository.observeCheckInsForMeal(mealId).first().first().overallFeeling)
        val symptom = container.symptomRepository.observeSymptoms().first().single()
        assertEquals(mealId to listOf("Cramping"), symptom.linkedMealId to symptom.symptomTypes)
    }

    @Test
    fun foodCatalogSeedsOnceAndKeepsCustomFoodsOverridesAndTriggers() = runBlocking {
        val catalog = freshContainer().foodCatalogRepository
        // The template flow may emit its empty table once before the seed lands.
        val seeded = catalog.observeCatalog().first { it.mealTemplates.isNotEmpty() }
        // Seed entries whose names are equal after normalizeFoodName are stored once, so counts
        // are compared after the same de-duplication.
        assertEquals(seedIngredientCatalog.distinctBy { normalizeFoodName(it.name) }.size, seeded.ingredients.size)
        assertEquals(seedMealCatalog.distinctBy { normalizeFoodName(it.name) }.size, seeded.mealTemplates.size)
        // This takes the first seeded ingredient with guidance and, matching by id, checks that
        // all its guidance rules were stored.
        val seededWithRules = seedIngredientCatalog.first { it.guidance.isNotEmpty() }
        assertEquals(seededWithRules.guidance.size, seeded.ingredients.first { it.id == seededWithRules.id }.guidance.size)

        // Dragon fruit is saved as an ingredient, then used in a custom meal together with Kiwi.
        catalog.saveCustomIngredient("Dragon fruit", FoodGroup.FRUIT)
        catalog.saveCustomMeal("Fruit cup", listOf(MealCatalogIngredient("Dragon fruit", "half"), MealCatalogIngredient("Kiwi")))
        // The note " bloats " and the trigger name " Onion " are stored trimmed.
        catalog.saveOverride("Dragon fruit", DigestiveCondition.IBS, FoodSafetyLevel.USE_CARE, " bloats ")
        catalog.addCustomTrigger(CustomFoodTrigger(name = " Onion ", condition = DigestiveCondition.IBS))

        val snapshot = catalog.observeCatalog().first()
        // There are two more ingredients than seeded, even though only Dragon fruit was saved as
        // an ingredient directly.
        assertEquals(seeded.ingredients.size + 2, snapshot.ingredients.size)
        assertTrue(snapshot.ingredients.first { it.name == "Dragon fruit" }.isCustom)
        assertEquals(listOf("Dragon fruit", "Kiwi"), snapshot.mealTemplates.first { it.name == "Fruit cup" }.ingredients.map { it.ingredientName })
        assertEquals("bloats", snapshot.overrides.single().note)
        assertEquals("Onion", snapshot.customTriggers.single().name)
    }

    @Test
    fun preferencesKeepProfileMedicationsAndReminderSettings() = runBlocking {
        val preferences = freshContainer().preferencesRepository
        // " Ada " becomes "Ada". For conditions, " IBS " and "ibs" collapse into the first
        // spelling "IBS", giving IBS, GERD.
        preferences.setProfile(" Ada ", "34", "60 kg", "", listOf(" IBS ", "ibs", "GERD"), "")
        preferences.setMedications(listOf("Sucraid", "Omeprazole"))
        // A dosage containing "|" must come back unchanged.
        preferences.setMedicationDetails(listOf(MedicationDetails("Sucraid", dosage = "2 ml | with meals"), MedicationDetails("Omeprazole")))
        preferences.setRemindersEnabled(false)
        preferences.setMealLoggingReminderHours(4)
        preferences.completeOnboarding()

        val saved = preferences.observePreferences().first()
        assertEquals("Ada", saved.displayName)
        assertEquals(listOf("IBS", "GERD"), saved.conditions)
        assertEquals(listOf("Sucraid", "Omeprazole"), saved.medications)
        assertEquals("2 ml | with meals", saved.medicationDetails.first().dosage)
        assertEquals(listOf(false, true), listOf(saved.remindersEnabled, saved.onboardingCompleted))
        assertEquals(4, saved.mealLoggingReminderHours)
    }

    @Test
    fun gravyInteractionsSpendPointsEarnedFromStreaks() = runBlocking {
        val gravy = freshContainer().tamagraviRepository
        val today = LocalDate.now()
        // Check-ins on three days in a row build a streak of 3, and the third day's check-in is
        // worth 6 points.
        gravy.recordDailyCheckIn(today.minusDays(2))
        gravy.recordDailyCheckIn(today.minusDays(1))
        val award = gravy.recordDailyCheckIn(today)
        assertEquals(6, award?.pointsAdded)
        assertEquals(8, gravy.recordMealLogged(today, MealType.Lunch, hasPhoto = true)?.pointsAdded)

        // With isPreferred and isWeeklyFree both false, the pet is paid for, costing 3 points.
        gravy.interact(TamagraviInteraction.PET, isPreferred = false, isWeeklyFree = false)
        val state = gravy.observeState().first()
        // Worked total: 4 + 4 + 6 + 8 - 3 = 19.
        assertEquals(4 + 4 + 6 + 8 - 3, state.points)
        assertEquals(100, state.affection)
        assertEquals(3, state.dailyCheckInStreak)
        // The history is newest first: the pet, the lunch, then the three check-ins.
        assertEquals(listOf(-3, 8, 6, 4, 4), state.pointHistory.map { it.pointsDelta })
        assertEquals(TamagraviInteraction.PET, state.lastInteraction)
    }

    @Test
    fun exportsWriteZipCalendarAndReportFilesFromStoredData() = runBlocking {
        val container = freshContainer()
        // Example logs are hidden, so the exports hold only the meal and symptom added here.
        container.preferencesRepository.hideExampleLogs()
        // The title contains a comma, which CSV must quote and ICS must escape.
        container.mealRepository.addMeal(meal("Rice, plain", now, "Rice"))
        container.symptomRepository.addSymptom(SymptomEntry(symptomTypes = listOf("Gas"), severity = Severity.Gentle, onsetTime = now))

        val zip = container.exportRepository.exportCsvZip()
        val entries = zipEntries(exported(zip))
        // entries keeps the ZIP's order, so meals.csv must be the first of its 12 files.
        assertEquals("meals.csv", entries.keys.first())
        assertEquals(12, entries.size)
        assertTrue(entries.getValue("meals.csv").contains("\"Rice, plain\""))

        // Only meals are asked for, so the stored symptom must not appear. The file name carries
        // the target and today's date.
        val ics = container.calendarExportRepository.exportCalendar(setOf(CalendarExportType.Meals), CalendarExportTarget.Google)
        assertEquals("food-journal-google-${LocalDate.now()}.ics", ics.lastPathSegment)
        val icsText = exported(ics).readText()
        assertTrue(icsText.contains("SUMMARY:Meal: Rice\\, plain"))
        assertFalse(icsText.contains("Symptom:"))

        // The PDF report is written from History (HistoryJobsTest).
        val report = container.reportExportRepository.exportReport(ReportExportRequest(ReportRange.Weekly, ReportContent.Complete, ReportFormat.Png))
        // The report's file name encodes its range, content, format and today's date.
        assertEquals("food-journal-weekly-complete-${LocalDate.now()}.png", report.lastPathSegment)
        assertEquals("\u0089PNG", String(exported(report).readBytes().copyOf(4), Charsets.ISO_8859_1))
    }
}
