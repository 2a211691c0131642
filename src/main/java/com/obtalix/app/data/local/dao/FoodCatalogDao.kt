/*
 * Room data access for the food catalog. Several flows watch ingredients with their condition
 * rules, meal templates with their ingredients, custom triggers and overrides, and Room emits
 * again when the tables they read change. Seed data is written through upsertSeedCatalog in one
 * transaction, while custom entries and triggers are written one at a time with REPLACE inserts.
 * Overrides are written with their own upsert.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.obtalix.app.data.local.entity.CustomFoodTriggerEntity
import com.obtalix.app.data.local.entity.FoodConditionRuleEntity
import com.obtalix.app.data.local.entity.FoodExperienceOverrideEntity
import com.obtalix.app.data.local.entity.FoodIngredientEntity
import com.obtalix.app.data.local.entity.FoodIngredientWithRules
import com.obtalix.app.data.local.entity.FoodMealTemplateEntity
import com.obtalix.app.data.local.entity.FoodMealTemplateIngredientEntity
import com.obtalix.app.data.local.entity.FoodMealTemplateWithIngredients
import kotlinx.coroutines.flow.Flow

@Dao
interface FoodCatalogDao {

    /**
     * Runs in a transaction because the related rules load in separate queries. Ordered by normalized
     * name, a seeded ingredient before a custom one of the same name.
     */
    @Transaction
    @Query("SELECT * FROM food_ingredients ORDER BY normalizedName, isCustom")
    fun observeIngredientsWithRules(): Flow<List<FoodIngredientWithRules>>

    /**
     * Each template's ingredient rows load in a separate query, so the transaction keeps them
     * consistent with the template rows. Results are sorted by template name.
     */
    @Transaction
    @Query("SELECT * FROM food_meal_templates ORDER BY name")
    fun observeMealTemplatesWithIngredients(): Flow<List<FoodMealTemplateWithIngredients>>

    /**
     * Newest trigger first.
     */
    @Query("SELECT * FROM custom_food_triggers ORDER BY createdAt DESC")
    fun observeCustomTriggers(): Flow<List<CustomFoodTriggerEntity>>

    /**
     * There is no ORDER BY, so the row order is not fixed and callers needing an order must sort.
     */
    @Query("SELECT * FROM food_experience_overrides")
    fun observeOverrides(): Flow<List<FoodExperienceOverrideEntity>>

    @Upsert
    suspend fun upsertIngredients(ingredients: List<FoodIngredientEntity>)

    @Upsert
    suspend fun upsertRules(rules: List<FoodConditionRuleEntity>)

    @Upsert
    suspend fun upsertMealTemplates(meals: List<FoodMealTemplateEntity>)

    @Upsert
    suspend fun upsertMealTemplateIngredients(ingredients: List<FoodMealTemplateIngredientEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCustomIngredient(ingredient: FoodIngredientEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCustomMeal(meal: FoodMealTemplateEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCustomMealIngredients(ingredients: List<FoodMealTemplateIngredientEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomTrigger(trigger: CustomFoodTriggerEntity)

    @Upsert
    suspend fun upsertOverride(override: FoodExperienceOverrideEntity)

    /**
     * Clears the chain meal template ingredient rows so a reseed can replace them.
     */
    @Query("DELETE FROM food_meal_template_ingredients WHERE id LIKE 'bs_chain_%'")
    suspend fun deleteChainMealTemplateIngredients()

    /**
     * Only templates whose id matches the pattern are removed. Other templates, including custom
     * ones outside the pattern, stay.
     */
    @Query("DELETE FROM food_meal_templates WHERE id LIKE 'bs_chain_%'")
    suspend fun deleteChainMealTemplates()

    /**
     * Upserts the seed catalog, replacing the chain meal templates along the way.
     */
    @Transaction
    suspend fun upsertSeedCatalog(
        ingredients: List<FoodIngredientEntity>,
        rules: List<FoodConditionRuleEntity>,
        meals: List<FoodMealTemplateEntity>,
        mealIngredients: List<FoodMealTemplateIngredientEntity>,
    ) {
        // Ingredients and rules are upserted, not cleared first, so seeded rows missing from these
        // lists remain. Only chain templates are fully rewritten.
        upsertIngredients(ingredients)
        upsertRules(rules)
        // Template ingredient rows are deleted before their templates, and templates are
        // reinserted before their ingredient rows. Because of this, a chain template dropped from
        // the seed is gone after the call.
        deleteChainMealTemplateIngredients()
        deleteChainMealTemplates()
        upsertMealTemplates(meals)
        upsertMealTemplateIngredients(mealIngredients)
    }
}
