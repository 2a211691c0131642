/*
 * Keeps a local food catalog in sync with built-in seed data and with what the user adds, then
 * serves it as one combined stream. Reading the catalog writes the seed ingredients, their
 * guidance rules and the seed meals at most once per repository instance. Every emission merges
 * four database streams into one snapshot, dropping ingredients and meal templates whose names
 * normalize to the same key. The save methods trim their input, ignore blank names and write
 * custom items under ids built from their names.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.FoodCatalogDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.data.mapper.ingredientEntities
import com.obtalix.app.domain.model.CustomFoodTrigger
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.FoodCatalogSnapshot
import com.obtalix.app.domain.model.FoodExperienceOverride
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.GiImpact
import com.obtalix.app.domain.model.IngredientCatalogItem
import com.obtalix.app.domain.model.MealCatalogIngredient
import com.obtalix.app.domain.model.MealCatalogItem
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.catalogId
import com.obtalix.app.domain.model.normalizeFoodName
import com.obtalix.app.domain.model.overrideKey
import com.obtalix.app.domain.model.seedIngredientCatalog
import com.obtalix.app.domain.model.seedMealCatalog
import com.obtalix.app.domain.repository.FoodCatalogRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean

class OfflineFoodCatalogRepository(
    private val foodCatalogDao: FoodCatalogDao
) : FoodCatalogRepository {
    /**
     * Set once by the first seedCatalog call, so further collections or concurrent collectors skip
     * re-seeding.
     */
    private val seeded = AtomicBoolean(false)

    /**
     * Seeding runs in onStart before the ingredient stream is collected. combine emits only after
     * each of the four streams has produced a value, and then again whenever any of them changes.
     */
    override fun observeCatalog(): Flow<FoodCatalogSnapshot> =
        combine(
            foodCatalogDao.observeIngredientsWithRules().onStart { seedCatalog() },
            foodCatalogDao.observeMealTemplatesWithIngredients(),
            foodCatalogDao.observeOverrides(),
            foodCatalogDao.observeCustomTriggers()
        ) { ingredients, meals, overrides, customTriggers ->
            FoodCatalogSnapshot(
                ingredients = ingredients.map { it.asDomain() }.dedupeCatalogIngredients(),
                mealTemplates = meals.map { it.asDomain() }.dedupeMealTemplates(),
                overrides = overrides.map { it.asDomain() },
                customTriggers = customTriggers.map { it.asDomain() }
            )
        }

    override suspend fun saveCustomIngredient(name: String, group: FoodGroup) {
        val cleanName = name.trim()
        // A name that is empty after trimming saves nothing.
        if (cleanName.isBlank()) return
        foodCatalogDao.upsertCustomIngredient(
            IngredientCatalogItem(
                id = catalogId("custom-ingredient", cleanName),
                name = cleanName,
                foodGroup = group,
                giImpact = GiImpact.UNKNOWN,
                summary = "A custom ingredient from your own food life. Tater will learn from future logs.",
                isCustom = true
            ).asEntity()
        )
    }

    override suspend fun saveCustomMeal(name: String, ingredients: List<MealCatalogIngredient>) {
        val cleanName = name.trim()
        // Ingredient names and amount notes are trimmed, and blank names dropped. For names that
        // normalize to the same key, only the first entry is kept.
        val cleanIngredients = ingredients
            .map { ingredient -> ingredient.copy(ingredientName = ingredient.ingredientName.trim(), amountNote = ingredient.amountNote.trim()) }
            .filter { it.ingredientName.isNotBlank() }
            .distinctBy { normalizeFoodName(it.ingredientName) }
        // Nothing is saved only when both the name and the cleaned ingredient list are empty.
        if (cleanName.isBlank() && cleanIngredients.isEmpty()) return
        // Each remaining ingredient is also stored as a custom ingredient before the meal is
        // written.
        cleanIngredients.forEach { ingredient ->
            saveCustomIngredient(ingredient.ingredientName)
        }
        // With a blank name the meal takes its first ingredient's name: a name of "  " with
        // ingredients "Oats" and "Milk" gives "Oats". A named meal with no ingredients gets a
        // single ingredient carrying the meal's own name.
        val finalName = cleanName.ifBlank { cleanIngredients.first().ingredientName }
        val meal = MealCatalogItem(
            id = catalogId("custom-meal", finalName),
            name = finalName,
            summary = "A custom food or meal template you added locally.",
            ingredients = cleanIngredients.ifEmpty { listOf(MealCatalogIngredient(finalName)) },
            tags = listOf("custom"),
            isCustom = true
        )
        // The meal row is written before its ingredient rows.
        foodCatalogDao.upsertCustomMeal(meal.asEntity())
        foodCatalogDao.upsertCustomMealIngredients(meal.ingredientEntities())
    }

    /**
     * Blank ingredient names are filtered here, but saveCustomMeal trims and filters again.
     */
    override suspend fun saveMealAsCustomTemplate(meal: MealEntry) {
        saveCustomMeal(
            name = meal.title,
            ingredients = meal.ingredients.map { ingredient ->
                MealCatalogIngredient(ingredient.name, ingredient.amountNote)
            }.filter { it.ingredientName.isNotBlank() }
        )
    }

    override suspend fun saveOverride(
        ingredientName: String,
        condition: DigestiveCondition,
        safetyLevel: FoodSafetyLevel,
        note: String
    ) {
        // The override id comes from the name and condition, so saving the same pair again targets
        // the same id. updatedAt is stamped at save time.
        val cleanIngredientName = ingredientName.trim()
        if (cleanIngredientName.isBlank()) return
        foodCatalogDao.upsertOverride(
            FoodExperienceOverride(
                id = overrideKey(cleanIngredientName, condition),
                ingredientName = cleanIngredientName,
                condition = condition,
                safetyLevel = safetyLevel,
                note = note.trim(),
                updatedAt = Instant.now()
            ).asEntity()
        )
    }

    override suspend fun addCustomTrigger(trigger: CustomFoodTrigger) {
        val cleanTrigger = trigger.copy(
            name = trigger.name.trim(),
            reactionNote = trigger.reactionNote.trim(),
            createdAt = trigger.createdAt
        )
        // A trigger is only inserted if its trimmed name is not blank.
        if (cleanTrigger.name.isBlank()) return
        foodCatalogDao.insertCustomTrigger(cleanTrigger.asEntity())
    }

    private suspend fun seedCatalog() {
        // compareAndSet lets exactly one caller through, even when several start collecting at
        // once.
        if (!seeded.compareAndSet(false, true)) return
        foodCatalogDao.upsertSeedCatalog(
            ingredients = seedIngredientCatalog.map { it.asEntity() },
            rules = seedIngredientCatalog.flatMap { ingredient -> ingredient.guidance.map { rule -> rule.asEntity(ingredient.id) } },
            meals = seedMealCatalog.map { it.asEntity() },
            mealIngredients = seedMealCatalog.flatMap { meal -> meal.ingredientEntities() }
        )
    }
}

/**
 * seen.add returns false for a key already present, so the earliest item for each normalized name
 * is kept in its original order.
 */
internal fun List<IngredientCatalogItem>.dedupeCatalogIngredients(): List<IngredientCatalogItem> {
    val seen = linkedSetOf<String>()
    return filter { seen.add(normalizeFoodName(it.name)) }
}

/**
 * Applies the same first-wins rule to meal templates, keyed by normalized name.
 */
internal fun List<MealCatalogItem>.dedupeMealTemplates(): List<MealCatalogItem> {
    val seen = linkedSetOf<String>()
    return filter { seen.add(normalizeFoodName(it.name)) }
}
