/*
 * Tests storage rules through the repositories of a fresh container, and in one case through a
 * bare in-memory Room database. The first test checks two things: re-saving a stored meal rewrites
 * it under the same id and leaves its check-ins, and deleting all meals also clears the check-ins.
 * The second reads example meal 2 and marks it, and observeMeals then lists it under id 2 with the
 * same ingredients. The third checks that upserting an ingredient again keeps its condition rules
 * attached.
 */
package com.obtalix.app.data.local

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.data.freshContainer
import com.obtalix.app.data.local.entity.FoodConditionRuleEntity
import com.obtalix.app.data.local.entity.FoodIngredientEntity
import com.obtalix.app.data.meal
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.GiImpact
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealReviewStatus
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageRulesTest {
    private val now: Instant = Instant.now()

    @Test
    fun savingAStoredMealUpdatesItInPlaceWhileDeletingAllMealsCascades() = runBlocking {
        val container = freshContainer()
        val meals = container.mealRepository
        val id = meals.addMeal(meal("Soup", now, "Carrot", "Leek"))
        // Five check-ins are created here, and five must still be there after the meal is
        // re-saved, so saving in place must neither drop nor duplicate them.
        container.checkInRepository.createScheduleForMeal(id, now.toEpochMilli())

        val stored = meals.observeMeal(id).first()!!
        // saveMeal on a stored meal returns the same id instead of inserting a new row, and the
        // new ingredient list fully replaces the old one.
        assertEquals(id, meals.saveMeal(stored.copy(title = "Leek soup", ingredients = listOf(MealIngredient(name = "Leek")))))
        val saved = meals.observeMeals().first().single()
        assertEquals("Leek soup" to listOf("Leek"), saved.title to saved.ingredients.map { it.name })
        assertEquals(5, container.checkInRepository.observeCheckInsForMeal(id).first().size)

        meals.deleteAllMeals()
        assertTrue(container.checkInRepository.observeCheckIns().first().isEmpty())
    }

    @Test
    fun markingAnExampleStoresItUnderItsOwnIdInsteadOfTheExamples() = runBlocking {
        val meals = freshContainer().mealRepository
        // Id 2 is read from a fresh container as an example meal, before the user has stored any
        // meal of their own.
        val example = meals.observeMeal(2L).first()!!
        meals.updateMealReviewStatus(example, MealReviewStatus.TOLERATED)
        val listed = meals.observeMeals().first().single()
        assertEquals(2L to MealReviewStatus.TOLERATED, listed.id to listed.reviewStatus)
        assertEquals(example.ingredients.map { it.name }, listed.ingredients.map { it.name })
    }

    @Test
    fun upsertingAnIngredientAgainKeepsTheRulesThatReferToIt() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ObtaLixDatabase::class.java).build()
        val dao = database.foodCatalogDao()
        // The rule below points at this ingredient through its second argument, the id "oats".
        val oats = FoodIngredientEntity("oats", "Oats", "oats", FoodGroup.GRAIN_STARCH, GiImpact.UNKNOWN, emptySet(), emptySet(), "", false)
        val rule = FoodConditionRuleEntity("oats-csid", "oats", DigestiveCondition.CSID, FoodSafetyLevel.USE_CARE, "Starch", emptyList(), emptyList(), emptyList(), "", "", emptyList())
        dao.upsertSeedCatalog(listOf(oats), listOf(rule), emptyList(), emptyList())
        // A second upsert of the same id must update the row, so that the rule stored with it
        // still comes back with the ingredient.
        dao.upsertIngredients(listOf(oats.copy(summary = "Rolled oats")))
        val stored = dao.observeIngredientsWithRules().first().single()
        assertEquals("Rolled oats" to listOf(rule), stored.ingredient.summary to stored.rules)
        database.close()
    }
}
