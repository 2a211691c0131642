/*
 * Maps the food catalog tables to and from entity objects over Room's SQLite connection API. Reads
 * come back as Flows that run again when their listed tables change, and writes are suspending
 * calls that each run inside a write transaction. The ingredient, rule, template and override
 * types each have one bind helper that fills the INSERT placeholders in column order. The upsert
 * and REPLACE adapters built in init reuse those helpers, and each UPDATE half binds the id once
 * more for its WHERE clause. Ingredient and meal reads load the parent rows first, then fill each
 * parent's child list with a second IN query keyed by parent id. Enum, list and Instant columns
 * pass through one shared Converters instance, and reading a NULL where a non-null value is
 * required throws.
 */
package com.obtalix.app.`data`.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchHashMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.`data`.local.Converters
import com.obtalix.app.`data`.local.entity.CustomFoodTriggerEntity
import com.obtalix.app.`data`.local.entity.FoodConditionRuleEntity
import com.obtalix.app.`data`.local.entity.FoodExperienceOverrideEntity
import com.obtalix.app.`data`.local.entity.FoodIngredientEntity
import com.obtalix.app.`data`.local.entity.FoodIngredientWithRules
import com.obtalix.app.`data`.local.entity.FoodMealTemplateEntity
import com.obtalix.app.`data`.local.entity.FoodMealTemplateIngredientEntity
import com.obtalix.app.`data`.local.entity.FoodMealTemplateWithIngredients
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Catalog tables of ObtaLixDatabase_Impl. The @Upsert methods insert and, when the id is already
 * stored, update that row in place, so rows kept by foreign keys (rules, template ingredients)
 * survive. The REPLACE inserts delete a conflicting row first, and its children with it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class FoodCatalogDao_Impl(
  __db: RoomDatabase,
) : FoodCatalogDao {
  /**
   * Database that every Flow and write runs against; createFlow watches the tables named in each
   * call on it and runs the query again when any of them changes.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance serves every bind and every read below, so enum, list and Instant
   * columns use the same mappings in both directions.
   */
  private val __converters: Converters = Converters()

  /**
   * Each upsert adapter pairs an INSERT with an UPDATE by id. The insert is tried first, and on a
   * uniqueness conflict the same entity is written through the UPDATE instead, so the existing row
   * keeps its identity.
   */
  private val __upsertAdapterOfFoodIngredientEntity: EntityUpsertAdapter<FoodIngredientEntity>

  private val __upsertAdapterOfFoodConditionRuleEntity: EntityUpsertAdapter<FoodConditionRuleEntity>

  private val __upsertAdapterOfFoodMealTemplateEntity: EntityUpsertAdapter<FoodMealTemplateEntity>

  private val __upsertAdapterOfFoodMealTemplateIngredientEntity: EntityUpsertAdapter<FoodMealTemplateIngredientEntity>

  private val __upsertAdapterOfFoodExperienceOverrideEntity: EntityUpsertAdapter<FoodExperienceOverrideEntity>

  /**
   * Plain insert adapters; the ingredient, template and trigger ones below use INSERT OR REPLACE.
   */
  private val __insertAdapterOfFoodIngredientEntity: EntityInsertAdapter<FoodIngredientEntity>

  private val __insertAdapterOfFoodMealTemplateEntity: EntityInsertAdapter<FoodMealTemplateEntity>

  private val __insertAdapterOfFoodMealTemplateIngredientEntity: EntityInsertAdapter<FoodMealTemplateIngredientEntity>

  private val __insertAdapterOfCustomFoodTriggerEntity: EntityInsertAdapter<CustomFoodTriggerEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfFoodIngredientEntity = EntityUpsertAdapter<FoodIngredientEntity>(object : EntityInsertAdapter<FoodIngredientEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `food_ingredients` (`id`,`name`,`normalizedName`,`foodGroup`,`giImpact`,`dietaryProperties`,`flags`,`summary`,`isCustom`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FoodIngredientEntity) {
        __bindFoodIngredientEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<FoodIngredientEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `food_ingredients` SET `id` = ?,`name` = ?,`normalizedName` = ?,`foodGroup` = ?,`giImpact` = ?,`dietaryProperties` = ?,`flags` = ?,`summary` = ?,`isCustom` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FoodIngredientEntity) {
        __bindFoodIngredientEntity(statement, entity)
        // The shared helper fills the 9 SET placeholders, so the WHERE id takes index 10; the id
        // in SET is rewritten to the same value.
        statement.bindText(10, entity.id)
      }
    })
    this.__upsertAdapterOfFoodConditionRuleEntity = EntityUpsertAdapter<FoodConditionRuleEntity>(object : EntityInsertAdapter<FoodConditionRuleEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `food_condition_rules` (`id`,`ingredientId`,`condition`,`safetyLevel`,`explanation`,`safeAlternatives`,`safeWith`,`cautionWith`,`smallAmountNote`,`largeAmountNote`,`sourceRefs`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FoodConditionRuleEntity) {
        __bindFoodConditionRuleEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<FoodConditionRuleEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `food_condition_rules` SET `id` = ?,`ingredientId` = ?,`condition` = ?,`safetyLevel` = ?,`explanation` = ?,`safeAlternatives` = ?,`safeWith` = ?,`cautionWith` = ?,`smallAmountNote` = ?,`largeAmountNote` = ?,`sourceRefs` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FoodConditionRuleEntity) {
        __bindFoodConditionRuleEntity(statement, entity)
        // The helper fills 11 SET columns, so the key for WHERE binds at 12.
        statement.bindText(12, entity.id)
      }
    })
    this.__upsertAdapterOfFoodMealTemplateEntity = EntityUpsertAdapter<FoodMealTemplateEntity>(object : EntityInsertAdapter<FoodMealTemplateEntity>() {
      // Shares the column list and its 14 placeholders with the REPLACE adapter through
      // FOOD_MEAL_TEMPLATE_COLUMNS, so the two statements cannot drift apart.
      protected override fun createQuery(): String = "INSERT INTO " + FOOD_MEAL_TEMPLATE_COLUMNS

      protected override fun bind(statement: SQLiteStatement, entity: FoodMealTemplateEntity) {
        __bindFoodMealTemplateEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<FoodMealTemplateEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `food_meal_templates` SET `id` = ?,`name` = ?,`normalizedName` = ?,`category` = ?,`summary` = ?,`optionalIngredients` = ?,`preparationStyle` = ?,`servingContext` = ?,`triggerTags` = ?,`substitutionNotes` = ?,`sourceKind` = ?,`sourceQuality` = ?,`tags` = ?,`isCustom` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FoodMealTemplateEntity) {
        __bindFoodMealTemplateEntity(statement, entity)
        // The helper fills 14 SET columns, so the key goes to index 15.
        statement.bindText(15, entity.id)
      }
    })
    this.__upsertAdapterOfFoodMealTemplateIngredientEntity = EntityUpsertAdapter<FoodMealTemplateIngredientEntity>(object : EntityInsertAdapter<FoodMealTemplateIngredientEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `food_meal_template_ingredients` (`id`,`mealTemplateId`,`ingredientName`,`amountNote`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FoodMealTemplateIngredientEntity) {
        // This entity has no shared helper, so the insert and the update bind the same four
        // columns by hand; the update adds the id again at 5.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.mealTemplateId)
        statement.bindText(3, entity.ingredientName)
        statement.bindText(4, entity.amountNote)
      }
    }, object : EntityDeleteOrUpdateAdapter<FoodMealTemplateIngredientEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `food_meal_template_ingredients` SET `id` = ?,`mealTemplateId` = ?,`ingredientName` = ?,`amountNote` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FoodMealTemplateIngredientEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.mealTemplateId)
        statement.bindText(3, entity.ingredientName)
        statement.bindText(4, entity.amountNote)
        statement.bindText(5, entity.id)
      }
    })
    this.__upsertAdapterOfFoodExperienceOverrideEntity = EntityUpsertAdapter<FoodExperienceOverrideEntity>(object : EntityInsertAdapter<FoodExperienceOverrideEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `food_experience_overrides` (`id`,`ingredientName`,`condition`,`safetyLevel`,`note`,`updatedAt`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FoodExperienceOverrideEntity) {
        __bindFoodExperienceOverrideEntity(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<FoodExperienceOverrideEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `food_experience_overrides` SET `id` = ?,`ingredientName` = ?,`condition` = ?,`safetyLevel` = ?,`note` = ?,`updatedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FoodExperienceOverrideEntity) {
        __bindFoodExperienceOverrideEntity(statement, entity)
        // The helper fills 6 SET columns, with WHERE id at 7.
        statement.bindText(7, entity.id)
      }
    })
    this.__insertAdapterOfFoodIngredientEntity = object : EntityInsertAdapter<FoodIngredientEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `food_ingredients` (`id`,`name`,`normalizedName`,`foodGroup`,`giImpact`,`dietaryProperties`,`flags`,`summary`,`isCustom`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FoodIngredientEntity) {
        __bindFoodIngredientEntity(statement, entity)
      }
    }
    this.__insertAdapterOfFoodMealTemplateEntity = object : EntityInsertAdapter<FoodMealTemplateEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO " + FOOD_MEAL_TEMPLATE_COLUMNS

      protected override fun bind(statement: SQLiteStatement, entity: FoodMealTemplateEntity) {
        __bindFoodMealTemplateEntity(statement, entity)
      }
    }
    this.__insertAdapterOfFoodMealTemplateIngredientEntity = FoodMealTemplateIngredientInsertAdapter()
    // An id of 0 becomes NULL through nullif, so SQLite assigns a new rowid.
    this.__insertAdapterOfCustomFoodTriggerEntity = object : EntityInsertAdapter<CustomFoodTriggerEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `custom_food_triggers` (`id`,`name`,`condition`,`reactionNote`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomFoodTriggerEntity) {
        // A nonzero id takes the REPLACE path: an existing trigger with that id is deleted and
        // written again with these values.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        // A null condition goes through the nullable binder and is stored as SQL NULL, which
        // observeCustomTriggers reads back as null.
        __bindNullableText(statement, 3, __converters.fromDigestiveCondition(entity.condition))
        statement.bindText(4, entity.reactionNote)
        __bindInstant(statement, 5, entity.createdAt)
      }
    }
  }

  /**
   * bindText takes only a non-null String, so this binds SQL NULL for null; every converter result
   * that may be null is bound through here.
   */
  private fun __bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindText(index, value)
    }
  }

  /**
   * Binds the converter's Long for the Instant, or NULL when the converter yields null; the
   * observe methods read the column back with getLong and toInstant.
   */
  private fun __bindInstant(statement: SQLiteStatement, index: Int, value: Instant) {
    val _tmp: Long? = __converters.fromInstant(value)
    if (_tmp == null) {
      statement.bindNull(index)
    } else {
      statement.bindLong(index, _tmp)
    }
  }

  /**
   * Fills placeholders 1 to 9 in the column order of both the INSERT and the UPDATE SQL for
   * food_ingredients, so changing the order here without changing both statements writes values
   * into the wrong columns. isCustom is stored as 1 or 0 and read back as true for any nonzero
   * value.
   */
  private fun __bindFoodIngredientEntity(statement: SQLiteStatement, entity: FoodIngredientEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.normalizedName)
    __bindNullableText(statement, 4, __converters.fromFoodGroup(entity.foodGroup))
    __bindNullableText(statement, 5, __converters.fromGiImpact(entity.giImpact))
    statement.bindText(6, __converters.fromDietaryProperties(entity.dietaryProperties))
    statement.bindText(7, __converters.fromIngredientFlags(entity.flags))
    statement.bindText(8, entity.summary)
    statement.bindLong(9, if (entity.isCustom) 1L else 0L)
  }

  /**
   * Fills 1 to 11 for food_condition_rules. fromStringList turns each of the four list fields into
   * a single text column, and the relation fetch splits it back with toStringList.
   */
  private fun __bindFoodConditionRuleEntity(statement: SQLiteStatement, entity: FoodConditionRuleEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.ingredientId)
    __bindNullableText(statement, 3, __converters.fromDigestiveCondition(entity.condition))
    __bindNullableText(statement, 4, __converters.fromFoodSafetyLevel(entity.safetyLevel))
    statement.bindText(5, entity.explanation)
    statement.bindText(6, __converters.fromStringList(entity.safeAlternatives))
    statement.bindText(7, __converters.fromStringList(entity.safeWith))
    statement.bindText(8, __converters.fromStringList(entity.cautionWith))
    statement.bindText(9, entity.smallAmountNote)
    statement.bindText(10, entity.largeAmountNote)
    statement.bindText(11, __converters.fromStringList(entity.sourceRefs))
  }

  /**
   * Fills 1 to 14, matching FOOD_MEAL_TEMPLATE_COLUMNS and the UPDATE. category, sourceKind and
   * sourceQuality go through the nullable binder, yet reading templates back requires all three to
   * be non-null.
   */
  private fun __bindFoodMealTemplateEntity(statement: SQLiteStatement, entity: FoodMealTemplateEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.normalizedName)
    __bindNullableText(statement, 4, __converters.fromMealCatalogCategory(entity.category))
    statement.bindText(5, entity.summary)
    statement.bindText(6, __converters.fromStringList(entity.optionalIngredients))
    statement.bindText(7, entity.preparationStyle)
    statement.bindText(8, entity.servingContext)
    statement.bindText(9, __converters.fromStringList(entity.triggerTags))
    statement.bindText(10, entity.substitutionNotes)
    __bindNullableText(statement, 11, __converters.fromMealCatalogSourceKind(entity.sourceKind))
    __bindNullableText(statement, 12, __converters.fromMealCatalogSourceQuality(entity.sourceQuality))
    statement.bindText(13, __converters.fromStringList(entity.tags))
    statement.bindLong(14, if (entity.isCustom) 1L else 0L)
  }

  /**
   * Fills 1 to 6 for food_experience_overrides; updatedAt is stored through __bindInstant.
   */
  private fun __bindFoodExperienceOverrideEntity(statement: SQLiteStatement, entity: FoodExperienceOverrideEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.ingredientName)
    __bindNullableText(statement, 3, __converters.fromDigestiveCondition(entity.condition))
    __bindNullableText(statement, 4, __converters.fromFoodSafetyLevel(entity.safetyLevel))
    statement.bindText(5, entity.note)
    __bindInstant(statement, 6, entity.updatedAt)
  }

  /**
   * Ingredients by name, seed rows before custom rows of the same name, so the repository's
   * first-wins dedupe keeps the seed entry with its rules.
   */
  public override fun observeIngredientsWithRules(): Flow<List<FoodIngredientWithRules>> {
    // isCustom sorts 0 before 1, so for normalizedName oats a seed row (0) is emitted ahead of a
    // custom row (1).
    val _sql: String = "SELECT * FROM food_ingredients ORDER BY normalizedName, isCustom"
    // The true runs the parent query and the rule fetch in one transaction, so both reads see the
    // same data. Listing food_condition_rules makes a rule change emit the list again.
    return createFlow(__db, true, arrayOf("food_condition_rules", "food_ingredients")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because SELECT * follows the table's column order; a missing
        // column throws instead of reading the wrong value.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNormalizedName: Int = getColumnIndexOrThrow(_stmt, "normalizedName")
        val _columnIndexOfFoodGroup: Int = getColumnIndexOrThrow(_stmt, "foodGroup")
        val _columnIndexOfGiImpact: Int = getColumnIndexOrThrow(_stmt, "giImpact")
        val _columnIndexOfDietaryProperties: Int = getColumnIndexOrThrow(_stmt, "dietaryProperties")
        val _columnIndexOfFlags: Int = getColumnIndexOrThrow(_stmt, "flags")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _ingredients: MutableList<FoodIngredientEntity> = mutableListOf()
        // Keyed by ingredient id. The scan adds one list per parent, and the relation fetch then
        // fills those lists with rules.
        val _collectionRules: HashMap<String, MutableList<FoodConditionRuleEntity>> = HashMap()
        while (_stmt.step()) {
          val _item: FoodIngredientEntity = FoodIngredientEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfNormalizedName),
            __converters.toFoodGroup(_stmt.getText(_columnIndexOfFoodGroup)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.FoodGroup', but it was NULL."),
            __converters.toGiImpact(_stmt.getText(_columnIndexOfGiImpact)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.GiImpact', but it was NULL."),
            __converters.toDietaryProperties(_stmt.getText(_columnIndexOfDietaryProperties)),
            __converters.toIngredientFlags(_stmt.getText(_columnIndexOfFlags)),
            _stmt.getText(_columnIndexOfSummary),
            _stmt.getLong(_columnIndexOfIsCustom).toInt() != 0,
          )
          _ingredients.add(_item)
          // Adds an empty list for every ingredient, so getValue below finds each id; an
          // ingredient with no rules gets an empty list rather than an exception.
          _collectionRules.getOrPut(_item.id) { mutableListOf() }
        }
        // Runs after the scan so every parent id is known, and the rules come from one IN query,
        // or from batches past 999 ids.
        __fetchRelationshipfoodConditionRulesAscomObtalixAppDataLocalEntityFoodConditionRuleEntity(_connection, _collectionRules)
        // Keeps the parent order from the ORDER BY and pairs each ingredient with the list the
        // fetch filled in place.
        _ingredients.map { _ingredient -> FoodIngredientWithRules(_ingredient, _collectionRules.getValue(_ingredient.id)) }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same two-step load as observeIngredientsWithRules, with template ingredients as the child rows
   * keyed by mealTemplateId and both tables watched for changes.
   */
  public override fun observeMealTemplatesWithIngredients(): Flow<List<FoodMealTemplateWithIngredients>> {
    // ORDER BY name gives display order; seed and custom templates are not ranked against each
    // other here.
    val _sql: String = "SELECT * FROM food_meal_templates ORDER BY name"
    return createFlow(__db, true, arrayOf("food_meal_template_ingredients", "food_meal_templates")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNormalizedName: Int = getColumnIndexOrThrow(_stmt, "normalizedName")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
        val _columnIndexOfOptionalIngredients: Int = getColumnIndexOrThrow(_stmt, "optionalIngredients")
        val _columnIndexOfPreparationStyle: Int = getColumnIndexOrThrow(_stmt, "preparationStyle")
        val _columnIndexOfServingContext: Int = getColumnIndexOrThrow(_stmt, "servingContext")
        val _columnIndexOfTriggerTags: Int = getColumnIndexOrThrow(_stmt, "triggerTags")
        val _columnIndexOfSubstitutionNotes: Int = getColumnIndexOrThrow(_stmt, "substitutionNotes")
        val _columnIndexOfSourceKind: Int = getColumnIndexOrThrow(_stmt, "sourceKind")
        val _columnIndexOfSourceQuality: Int = getColumnIndexOrThrow(_stmt, "sourceQuality")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsCustom: Int = getColumnIndexOrThrow(_stmt, "isCustom")
        val _meals: MutableList<FoodMealTemplateEntity> = mutableListOf()
        val _collectionIngredients: HashMap<String, MutableList<FoodMealTemplateIngredientEntity>> = HashMap()
        while (_stmt.step()) {
          val _item: FoodMealTemplateEntity = FoodMealTemplateEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            _stmt.getText(_columnIndexOfNormalizedName),
            __converters.toMealCatalogCategory(_stmt.getText(_columnIndexOfCategory)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.MealCatalogCategory', but it was NULL."),
            _stmt.getText(_columnIndexOfSummary),
            __converters.toStringList(_stmt.getText(_columnIndexOfOptionalIngredients)),
            _stmt.getText(_columnIndexOfPreparationStyle),
            _stmt.getText(_columnIndexOfServingContext),
            __converters.toStringList(_stmt.getText(_columnIndexOfTriggerTags)),
            _stmt.getText(_columnIndexOfSubstitutionNotes),
            __converters.toMealCatalogSourceKind(_stmt.getText(_columnIndexOfSourceKind)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.MealCatalogSourceKind', but it was NULL."),
            __converters.toMealCatalogSourceQuality(_stmt.getText(_columnIndexOfSourceQuality)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.MealCatalogSourceQuality', but it was NULL."),
            __converters.toStringList(_stmt.getText(_columnIndexOfTags)),
            _stmt.getLong(_columnIndexOfIsCustom).toInt() != 0,
          )
          _meals.add(_item)
          // An empty list per template means a template without ingredient rows maps to an empty
          // list at getValue.
          _collectionIngredients.getOrPut(_item.id) { mutableListOf() }
        }
        __fetchRelationshipfoodMealTemplateIngredientsAscomObtalixAppDataLocalEntityFoodMealTemplateIngredientEntity(_connection, _collectionIngredients)
        _meals.map { _meal -> FoodMealTemplateWithIngredients(_meal, _collectionIngredients.getValue(_meal.id)) }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Newest first by the stored createdAt value. The read runs outside a transaction because it
   * touches only one table.
   */
  public override fun observeCustomTriggers(): Flow<List<CustomFoodTriggerEntity>> {
    val _sql: String = "SELECT * FROM custom_food_triggers ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("custom_food_triggers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfReactionNote: Int = getColumnIndexOrThrow(_stmt, "reactionNote")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<CustomFoodTriggerEntity> = mutableListOf()
        while (_stmt.step()) {
          // A NULL condition stays null: the trigger applies to every condition.
          val _tmpCondition: String? = if (_stmt.isNull(_columnIndexOfCondition)) null else _stmt.getText(_columnIndexOfCondition)
          // createdAt must decode to an Instant; a null from toInstant throws and ends the Flow
          // with that error.
          _result.add(CustomFoodTriggerEntity(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getText(_columnIndexOfName),
            __converters.toDigestiveCondition(_tmpCondition),
            _stmt.getText(_columnIndexOfReactionNote),
            __converters.toInstant(_stmt.getLong(_columnIndexOfCreatedAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No ORDER BY, so rows come in whatever order SQLite returns and callers must not rely on it.
   */
  public override fun observeOverrides(): Flow<List<FoodExperienceOverrideEntity>> {
    val _sql: String = "SELECT * FROM food_experience_overrides"
    return createFlow(__db, false, arrayOf("food_experience_overrides")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIngredientName: Int = getColumnIndexOrThrow(_stmt, "ingredientName")
        val _columnIndexOfCondition: Int = getColumnIndexOrThrow(_stmt, "condition")
        val _columnIndexOfSafetyLevel: Int = getColumnIndexOrThrow(_stmt, "safetyLevel")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<FoodExperienceOverrideEntity> = mutableListOf()
        while (_stmt.step()) {
          // Unlike custom triggers, condition and safetyLevel are required here, and a value the
          // converter maps to null throws IllegalStateException.
          _result.add(FoodExperienceOverrideEntity(
            _stmt.getText(_columnIndexOfId),
            _stmt.getText(_columnIndexOfIngredientName),
            __converters.toDigestiveCondition(_stmt.getText(_columnIndexOfCondition)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.DigestiveCondition', but it was NULL."),
            __converters.toFoodSafetyLevel(_stmt.getText(_columnIndexOfSafetyLevel)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.FoodSafetyLevel', but it was NULL."),
            _stmt.getText(_columnIndexOfNote),
            __converters.toInstant(_stmt.getLong(_columnIndexOfUpdatedAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each write runs in its own write transaction (read-only false, in-transaction true), so a list
   * upsert is applied all or nothing while its rows go through insert-then-update one at a time.
   */
  public override suspend fun upsertIngredients(ingredients: List<FoodIngredientEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFoodIngredientEntity.upsert(_connection, ingredients)
  }

  /**
   * Rules are written apart from ingredients. observeIngredientsWithRules returns a rule only when
   * its ingredientId matches a loaded ingredient id, because the relation fetch queries just those
   * keys.
   */
  public override suspend fun upsertRules(rules: List<FoodConditionRuleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFoodConditionRuleEntity.upsert(_connection, rules)
  }

  public override suspend fun upsertMealTemplates(meals: List<FoodMealTemplateEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFoodMealTemplateEntity.upsert(_connection, meals)
  }

  public override suspend fun upsertMealTemplateIngredients(ingredients: List<FoodMealTemplateIngredientEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFoodMealTemplateIngredientEntity.upsert(_connection, ingredients)
  }

  /**
   * Despite the name, this uses the INSERT OR REPLACE adapter and not the upsert adapter, so an id
   * clash replaces the whole row.
   */
  public override suspend fun upsertCustomIngredient(ingredient: FoodIngredientEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFoodIngredientEntity.insert(_connection, ingredient)
  }

  /**
   * Same REPLACE path as upsertCustomIngredient, for a single meal template.
   */
  public override suspend fun upsertCustomMeal(meal: FoodMealTemplateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFoodMealTemplateEntity.insert(_connection, meal)
  }

  /**
   * Writes the whole list through __insertAdapterOfFoodMealTemplateIngredientEntity inside one
   * write transaction, so a failure on any row rolls back the entire list.
   */
  public override suspend fun upsertCustomMealIngredients(ingredients: List<FoodMealTemplateIngredientEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFoodMealTemplateIngredientEntity.insert(_connection, ingredients)
  }

  /**
   * One trigger per transaction; the method returns Unit, so the rowid SQLite assigns is not
   * passed back to the caller.
   */
  public override suspend fun insertCustomTrigger(trigger: CustomFoodTriggerEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomFoodTriggerEntity.insert(_connection, trigger)
  }

  /**
   * Override ids are text, so the update half of the upsert matches on that id and keeps the row
   * instead of deleting it.
   */
  public override suspend fun upsertOverride(override: FoodExperienceOverrideEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFoodExperienceOverrideEntity.upsert(_connection, override)
  }

  /**
   * Matches rows by their own id prefix, not by mealTemplateId. step runs the DELETE, and use
   * closes the statement even if the step throws.
   */
  public override suspend fun deleteChainMealTemplateIngredients(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM food_meal_template_ingredients WHERE id LIKE 'bs_chain_%'"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes templates with the same id prefix. Their ingredient rows are removed only by
   * deleteChainMealTemplateIngredients, which callers run separately.
   */
  public override suspend fun deleteChainMealTemplates(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM food_meal_templates WHERE id LIKE 'bs_chain_%'"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Runs the interface's default body in one write transaction.
   */
  public override suspend fun upsertSeedCatalog(
    ingredients: List<FoodIngredientEntity>,
    rules: List<FoodConditionRuleEntity>,
    meals: List<FoodMealTemplateEntity>,
    mealIngredients: List<FoodMealTemplateIngredientEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    // Nested DAO writes in the default body join this transaction, so if any of them throws, all
    // four lists roll back and no partial seed is committed.
    super.upsertSeedCatalog(ingredients, rules, meals, mealIngredients)
  }

  /**
   * Fills each list in _map with the rules whose ingredientId is one of its keys; the lists are
   * changed in place and nothing is returned.
   */
  private fun __fetchRelationshipfoodConditionRulesAscomObtalixAppDataLocalEntityFoodConditionRuleEntity(_connection: SQLiteConnection, _map: HashMap<String, MutableList<FoodConditionRuleEntity>>) {
    // With no parents there is nothing to fill, so no query runs.
    if (_map.isEmpty()) {
      return
    }
    // More than 999 keys would exceed SQLite's bound-parameter limit. recursiveFetchHashMap splits
    // the keys into smaller maps and calls this method again for each, and the rules land in the
    // same lists.
    if (_map.size > 999) {
      recursiveFetchHashMap(_map, true) { _tmpMap ->
        __fetchRelationshipfoodConditionRulesAscomObtalixAppDataLocalEntityFoodConditionRuleEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`ingredientId`,`condition`,`safetyLevel`,`explanation`,`safeAlternatives`,`safeWith`,`cautionWith`,`smallAmountNote`,`largeAmountNote`,`sourceRefs` FROM `food_condition_rules` WHERE `ingredientId` IN (")
    // One placeholder per key: three ingredient ids give IN (?,?,?), bound at 1, 2 and 3 in key
    // order by the loop below.
    appendPlaceholders(_stringBuilder, _map.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the key column is absent, the lists stay as they are, which means empty.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "ingredientId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        // Sends each row to its parent's list; the fields are then read by position 0 to 10, in
        // the order of the SELECT list above.
        val _tmpRelation: MutableList<FoodConditionRuleEntity>? = _map.get(_stmt.getText(_itemKeyIndex))
        if (_tmpRelation != null) {
          _tmpRelation.add(FoodConditionRuleEntity(
            _stmt.getText(0),
            _stmt.getText(1),
            __converters.toDigestiveCondition(_stmt.getText(2)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.DigestiveCondition', but it was NULL."),
            __converters.toFoodSafetyLevel(_stmt.getText(3)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.FoodSafetyLevel', but it was NULL."),
            _stmt.getText(4),
            __converters.toStringList(_stmt.getText(5)),
            __converters.toStringList(_stmt.getText(6)),
            __converters.toStringList(_stmt.getText(7)),
            _stmt.getText(8),
            _stmt.getText(9),
            __converters.toStringList(_stmt.getText(10)),
          ))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Rows come in rowid order, which is the order the template's ingredients were written in.
   */
  private fun __fetchRelationshipfoodMealTemplateIngredientsAscomObtalixAppDataLocalEntityFoodMealTemplateIngredientEntity(_connection: SQLiteConnection, _map: HashMap<String, MutableList<FoodMealTemplateIngredientEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchHashMap(_map, true) { _tmpMap ->
        __fetchRelationshipfoodMealTemplateIngredientsAscomObtalixAppDataLocalEntityFoodMealTemplateIngredientEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Same placeholder scheme as the rule fetch, keyed by mealTemplateId.
    _stringBuilder.append("SELECT `id`,`mealTemplateId`,`ingredientName`,`amountNote` FROM `food_meal_template_ingredients` WHERE `mealTemplateId` IN (")
    appendPlaceholders(_stringBuilder, _map.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    var _argIndex: Int = 1
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "mealTemplateId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpRelation: MutableList<FoodMealTemplateIngredientEntity>? = _map.get(_stmt.getText(_itemKeyIndex))
        if (_tmpRelation != null) {
          // Positions 0 to 3 follow the SELECT list: id, mealTemplateId, ingredientName,
          // amountNote.
          _tmpRelation.add(FoodMealTemplateIngredientEntity(_stmt.getText(0), _stmt.getText(1), _stmt.getText(2), _stmt.getText(3)))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Shared by the template upsert INSERT and the INSERT OR REPLACE. Each caller prepends its own
     * verb, so the string starts at the table name.
     */
    private const val FOOD_MEAL_TEMPLATE_COLUMNS: String =
        "`food_meal_templates` (`id`,`name`,`normalizedName`,`category`,`summary`,`optionalIngredients`,`preparationStyle`,`servingContext`,`triggerTags`,`substitutionNotes`,`sourceKind`,`sourceQuality`,`tags`,`isCustom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Empty because Converters is constructed here directly rather than supplied to the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
