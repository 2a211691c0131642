/*
 * Implements MealDao over a RoomDatabase. Writes go through three statement adapters built once in
 * init. Reads go through createFlow and one shared helper that first collects meal rows, giving
 * each meal id an empty ingredient list, and then fills those lists with a single IN query against
 * meal_ingredients. The same Converters instance turns enums, instants, lists and flags into
 * column values when binding and back again when reading, so the two directions must stay in step.
 * upsertMealWithIngredients adds nothing of its own beyond wrapping the interface body in a
 * transaction.
 */
package com.obtalix.app.`data`.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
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
import com.obtalix.app.`data`.local.entity.MealEntity
import com.obtalix.app.`data`.local.entity.MealIngredientEntity
import com.obtalix.app.`data`.local.entity.MealWithIngredients
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Reads meals with their ingredient rows, loaded by mealId in a second query inside the same
 * read transaction. Columns follow the meals and meal_ingredients tables of ObtaLixDatabase_Impl.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class MealDao_Impl(
  __db: RoomDatabase,
) : MealDao {
  /**
   * Every flow, suspending write and transaction in this class runs against this database.
   */
  private val __db: RoomDatabase

  /**
   * Shared by the binders and the row readers, so a value written through one from-converter is
   * read back through the matching to-converter.
   */
  private val __converters: Converters = Converters()

  /**
   * Used only by insertMeal, which returns the new row id.
   */
  private val __insertAdapterOfMealEntity: EntityInsertAdapter<MealEntity>

  /**
   * Used only by updateMeal; its handle result is the changed-row count.
   */
  private val __updateAdapterOfMealEntity: EntityDeleteOrUpdateAdapter<MealEntity>

  /**
   * Used only by insertIngredients, one row per list element.
   */
  private val __insertAdapterOfMealIngredientEntity: EntityInsertAdapter<MealIngredientEntity>

  /**
   * The adapters are built once per DAO and reuse the helper binders below, so a column added to
   * the meal SQL must also be added to __bindMealEntity.
   */
  init {
    this.__db = __db
    // An id of 0 becomes NULL through nullif, so SQLite assigns a new rowid. OR ABORT makes a
    // stored id throw.
    this.__insertAdapterOfMealEntity = object : EntityInsertAdapter<MealEntity>() {
      // The column order here fixes the bind positions 1 to 25 that __bindMealEntity writes.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `meals` (`id`,`loggedAt`,`mealType`,`title`,`portionNote`,`locationType`,`preparationMethod`,`preparationNotes`,`fatLevel`,`reviewStatus`,`enzymeTaken`,`enzymeTiming`,`enzymeDoseNote`,`medications`,`medicationNote`,`photoUri`,`tasteRating`,`energyRating`,`stressRating`,`moodRating`,`sleepRating`,`reactionEmoji`,`foods`,`notes`,`tags`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // All 25 parameters are filled by the shared binder; nullif sees the raw id at position 1.
      protected override fun bind(statement: SQLiteStatement, entity: MealEntity) {
        __bindMealEntity(statement, entity)
      }
    }
    // The row is matched by its own id, bound at position 26. No row with that id changes nothing.
    this.__updateAdapterOfMealEntity = object : EntityDeleteOrUpdateAdapter<MealEntity>() {
      // The SET list repeats the insert's column order, so the shared binder can fill positions 1
      // to 25 unchanged.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `meals` SET `id` = ?,`loggedAt` = ?,`mealType` = ?,`title` = ?,`portionNote` = ?,`locationType` = ?,`preparationMethod` = ?,`preparationNotes` = ?,`fatLevel` = ?,`reviewStatus` = ?,`enzymeTaken` = ?,`enzymeTiming` = ?,`enzymeDoseNote` = ?,`medications` = ?,`medicationNote` = ?,`photoUri` = ?,`tasteRating` = ?,`energyRating` = ?,`stressRating` = ?,`moodRating` = ?,`sleepRating` = ?,`reactionEmoji` = ?,`foods` = ?,`notes` = ?,`tags` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MealEntity) {
        __bindMealEntity(statement, entity)
        // The id is bound twice: at 1 as the new value and at 26 to find the row, so an update
        // never changes a meal's id.
        statement.bindLong(26, entity.id)
      }
    }
    // As with meals, an ingredient id of 0 gets a fresh rowid, and an id already stored aborts the
    // insert.
    this.__insertAdapterOfMealIngredientEntity = object : EntityInsertAdapter<MealIngredientEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `meal_ingredients` (`id`,`mealId`,`name`,`amountNote`,`flags`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MealIngredientEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.mealId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.amountNote)
        // The flags set is stored as one text value and read back through toIngredientFlags from
        // column index 4.
        statement.bindText(5, __converters.fromIngredientFlags(entity.flags))
      }
    }
  }

  /**
   * Binds the 25 meal columns in the order both adapters list them. Nullable values are bound as
   * SQL NULL.
   */
  private fun __bindMealEntity(statement: SQLiteStatement, entity: MealEntity) {
    // The id goes in unchanged: the insert maps 0 to NULL and the update writes it back as the
    // same id.
    statement.bindLong(1, entity.id)
    // A null result is written as NULL, but the reader later throws on a NULL loggedAt, so such a
    // row cannot be read back.
    val _tmp: Long? = __converters.fromInstant(entity.loggedAt)
    if (_tmp == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmp)
    }
    // The enum converters may return null, which is stored as NULL; the reader rejects NULL for
    // each of these enum columns.
    __bindNullableText(statement, 3, __converters.fromMealType(entity.mealType))
    statement.bindText(4, entity.title)
    statement.bindText(5, entity.portionNote)
    __bindNullableText(statement, 6, __converters.fromMealLocationType(entity.locationType))
    __bindNullableText(statement, 7, __converters.fromPreparationMethod(entity.preparationMethod))
    statement.bindText(8, entity.preparationNotes)
    __bindNullableText(statement, 9, __converters.fromFatLevel(entity.fatLevel))
    __bindNullableText(statement, 10, __converters.fromMealReviewStatus(entity.reviewStatus))
    // Stored as 1 or 0; the reader treats any non-zero value as true.
    val _tmp_1: Int = if (entity.enzymeTaken) 1 else 0
    statement.bindLong(11, _tmp_1.toLong())
    __bindNullableText(statement, 12, __converters.fromEnzymeTiming(entity.enzymeTiming))
    statement.bindText(13, entity.enzymeDoseNote)
    // The list is flattened into a single text column by the converter, the same way as foods and
    // tags.
    statement.bindText(14, __converters.fromStringList(entity.medications))
    statement.bindText(15, entity.medicationNote)
    // photoUri and the five ratings are the nullable columns that the reader maps back to null.
    __bindNullableText(statement, 16, entity.photoUri)
    __bindNullableInt(statement, 17, entity.tasteRating)
    __bindNullableInt(statement, 18, entity.energyRating)
    __bindNullableInt(statement, 19, entity.stressRating)
    __bindNullableInt(statement, 20, entity.moodRating)
    __bindNullableInt(statement, 21, entity.sleepRating)
    statement.bindText(22, entity.reactionEmoji)
    statement.bindText(23, __converters.fromStringList(entity.foods))
    statement.bindText(24, entity.notes)
    statement.bindText(25, __converters.fromStringList(entity.tags))
  }

  /**
   * Chooses bindNull or bindText so that a nullable string never reaches bindText.
   */
  private fun __bindNullableText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindText(index, value)
    }
  }

  /**
   * Ratings widen to Long because SQLite integers are bound as 64-bit values.
   */
  private fun __bindNullableInt(statement: SQLiteStatement, index: Int, value: Int?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindLong(index, value.toLong())
    }
  }

  /**
   * The true argument runs the read in a transaction, so the meal query and the ingredient query
   * see the same data.
   */
  public override fun observeMeals(): Flow<List<MealWithIngredients>> {
    // Newest meals come first; the list order is kept all the way into the result.
    val _sql: String = "SELECT * FROM meals ORDER BY loggedAt DESC"
    // Both tables are observed, so a change to either meals or their ingredients re-emits.
    return createFlow(__db, true, arrayOf("meal_ingredients", "meals")) { _connection ->
      __queryMealsWithIngredients(_connection, _sql, null)
    }
  }

  /**
   * Emits null while no meal has this id.
   */
  public override fun observeMeal(mealId: Long): Flow<MealWithIngredients?> {
    // The single placeholder is filled by the helper because a non-null mealId is passed.
    val _sql: String = "SELECT * FROM meals WHERE id = ?"
    return createFlow(__db, true, arrayOf("meal_ingredients", "meals")) { _connection ->
      __queryMealsWithIngredients(_connection, _sql, mealId).firstOrNull()
    }
  }

  /**
   * Runs as a write in a transaction and returns the rowid that SQLite assigned, or the given id
   * if it was non-zero.
   */
  public override suspend fun insertMeal(meal: MealEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMealEntity.insertAndReturnId(_connection, meal)
  }

  /**
   * Returns the number of rows changed: 1 for a stored id, 0 otherwise.
   */
  public override suspend fun updateMeal(meal: MealEntity): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMealEntity.handle(_connection, meal)
  }

  /**
   * An empty list inserts nothing, and a duplicate id aborts the whole call.
   */
  public override suspend fun insertIngredients(ingredients: List<MealIngredientEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMealIngredientEntity.insert(_connection, ingredients)
  }

  /**
   * Removes every ingredient row of the meal. A mealId with no rows is not an error.
   */
  public override suspend fun deleteIngredientsForMeal(mealId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM meal_ingredients WHERE mealId = ?"
    // The use block closes the statement even if step throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, mealId)
      // A single step runs the DELETE; a statement with no result rows needs no loop.
      _stmt.step()
    }
  }

  /**
   * Runs the interface's default body in one write transaction, so a failure leaves no part of
   * the meal stored.
   */
  public override suspend fun upsertMealWithIngredients(meal: MealEntity, ingredients: List<MealIngredientEntity>): Long = performInTransactionSuspending(__db) {
    super.upsertMealWithIngredients(meal, ingredients)
  }

  /**
   * Deleting the meals cascades to their ingredient and check-in rows through the foreign keys.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM meals"
    // A single step runs the delete, and the use block closes the statement afterwards.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Reads the meal rows of _sql, bound with mealId when it is not null, and attaches each meal's
   * ingredients in rowid order.
   */
  private fun __queryMealsWithIngredients(_connection: SQLiteConnection, _sql: String, mealId: Long?): List<MealWithIngredients> {
    // The finally block closes this statement on every path, including a converter error in the
    // loop.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // observeMeals passes null because its SQL has no placeholder, and binding one would fail.
      if (mealId != null) {
        _stmt.bindLong(1, mealId)
      }
      // Columns are found by name because the query is SELECT *; a missing column throws here
      // before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
      val _columnIndexOfMealType: Int = getColumnIndexOrThrow(_stmt, "mealType")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfPortionNote: Int = getColumnIndexOrThrow(_stmt, "portionNote")
      val _columnIndexOfLocationType: Int = getColumnIndexOrThrow(_stmt, "locationType")
      val _columnIndexOfPreparationMethod: Int = getColumnIndexOrThrow(_stmt, "preparationMethod")
      val _columnIndexOfPreparationNotes: Int = getColumnIndexOrThrow(_stmt, "preparationNotes")
      val _columnIndexOfFatLevel: Int = getColumnIndexOrThrow(_stmt, "fatLevel")
      val _columnIndexOfReviewStatus: Int = getColumnIndexOrThrow(_stmt, "reviewStatus")
      val _columnIndexOfEnzymeTaken: Int = getColumnIndexOrThrow(_stmt, "enzymeTaken")
      val _columnIndexOfEnzymeTiming: Int = getColumnIndexOrThrow(_stmt, "enzymeTiming")
      val _columnIndexOfEnzymeDoseNote: Int = getColumnIndexOrThrow(_stmt, "enzymeDoseNote")
      val _columnIndexOfMedications: Int = getColumnIndexOrThrow(_stmt, "medications")
      val _columnIndexOfMedicationNote: Int = getColumnIndexOrThrow(_stmt, "medicationNote")
      val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "photoUri")
      val _columnIndexOfTasteRating: Int = getColumnIndexOrThrow(_stmt, "tasteRating")
      val _columnIndexOfEnergyRating: Int = getColumnIndexOrThrow(_stmt, "energyRating")
      val _columnIndexOfStressRating: Int = getColumnIndexOrThrow(_stmt, "stressRating")
      val _columnIndexOfMoodRating: Int = getColumnIndexOrThrow(_stmt, "moodRating")
      val _columnIndexOfSleepRating: Int = getColumnIndexOrThrow(_stmt, "sleepRating")
      val _columnIndexOfReactionEmoji: Int = getColumnIndexOrThrow(_stmt, "reactionEmoji")
      val _columnIndexOfFoods: Int = getColumnIndexOrThrow(_stmt, "foods")
      val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
      val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
      // Holds the meals in query order, which the result later follows.
      val _meals: MutableList<MealEntity> = mutableListOf()
      // Maps each meal id to the list that the relation fetch fills.
      val _collectionIngredients: HashMap<Long, MutableList<MealIngredientEntity>> = HashMap()
      while (_stmt.step()) {
        // loggedAt is read as nullable first, so that the converter sees null for a NULL column
        // before the error check.
        val _tmpLoggedAt: Long? = if (_stmt.isNull(_columnIndexOfLoggedAt)) null else _stmt.getLong(_columnIndexOfLoggedAt)
        // Arguments are positional and must follow MealEntity's constructor order. Each required
        // enum throws with an error message when its column is NULL or does not convert.
        val _item: MealEntity = MealEntity(
          _stmt.getLong(_columnIndexOfId),
          __converters.toInstant(_tmpLoggedAt) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
          __converters.toMealType(_stmt.getText(_columnIndexOfMealType)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.MealType', but it was NULL."),
          _stmt.getText(_columnIndexOfTitle),
          _stmt.getText(_columnIndexOfPortionNote),
          __converters.toMealLocationType(_stmt.getText(_columnIndexOfLocationType)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.MealLocationType', but it was NULL."),
          __converters.toPreparationMethod(_stmt.getText(_columnIndexOfPreparationMethod)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.PreparationMethod', but it was NULL."),
          _stmt.getText(_columnIndexOfPreparationNotes),
          __converters.toFatLevel(_stmt.getText(_columnIndexOfFatLevel)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.FatLevel', but it was NULL."),
          __converters.toMealReviewStatus(_stmt.getText(_columnIndexOfReviewStatus)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.MealReviewStatus', but it was NULL."),
          _stmt.getLong(_columnIndexOfEnzymeTaken).toInt() != 0,
          __converters.toEnzymeTiming(_stmt.getText(_columnIndexOfEnzymeTiming)) ?: error("Expected NON-NULL 'com.obtalix.app.domain.model.EnzymeTiming', but it was NULL."),
          _stmt.getText(_columnIndexOfEnzymeDoseNote),
          __converters.toStringList(_stmt.getText(_columnIndexOfMedications)),
          _stmt.getText(_columnIndexOfMedicationNote),
          if (_stmt.isNull(_columnIndexOfPhotoUri)) null else _stmt.getText(_columnIndexOfPhotoUri),
          if (_stmt.isNull(_columnIndexOfTasteRating)) null else _stmt.getLong(_columnIndexOfTasteRating).toInt(),
          if (_stmt.isNull(_columnIndexOfEnergyRating)) null else _stmt.getLong(_columnIndexOfEnergyRating).toInt(),
          if (_stmt.isNull(_columnIndexOfStressRating)) null else _stmt.getLong(_columnIndexOfStressRating).toInt(),
          if (_stmt.isNull(_columnIndexOfMoodRating)) null else _stmt.getLong(_columnIndexOfMoodRating).toInt(),
          if (_stmt.isNull(_columnIndexOfSleepRating)) null else _stmt.getLong(_columnIndexOfSleepRating).toInt(),
          _stmt.getText(_columnIndexOfReactionEmoji),
          __converters.toStringList(_stmt.getText(_columnIndexOfFoods)),
          _stmt.getText(_columnIndexOfNotes),
          __converters.toStringList(_stmt.getText(_columnIndexOfTags)),
        )
        // Each row is added as read, so duplicates would appear twice in the result.
        _meals.add(_item)
        // Seeding an empty list means that a meal with no ingredients still maps to an empty list
        // rather than being missing.
        _collectionIngredients.getOrPut(_item.id) { mutableListOf() }
      }
      // Has to run after the loop, once every meal id is known, so one query covers them all.
      __fetchRelationshipmealIngredientsAscomObtalixAppDataLocalEntityMealIngredientEntity(_connection, _collectionIngredients)
      // getValue cannot miss, because every meal id was seeded in the loop.
      return _meals.map { _meal -> MealWithIngredients(_meal, _collectionIngredients.getValue(_meal.id)) }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills the lists in _map in place; it returns nothing.
   */
  private fun __fetchRelationshipmealIngredientsAscomObtalixAppDataLocalEntityMealIngredientEntity(_connection: SQLiteConnection, _map: HashMap<Long, MutableList<MealIngredientEntity>>) {
    // No meals means no IN query, because an empty IN list would be invalid SQL.
    if (_map.isEmpty()) {
      return
    }
    // Larger key sets are split so no statement exceeds SQLite's bind parameter limit.
    if (_map.size > 999) {
      // Each chunk comes back through this same method, which then takes the direct path below.
      recursiveFetchHashMap(_map, true) { _tmpMap ->
        __fetchRelationshipmealIngredientsAscomObtalixAppDataLocalEntityMealIngredientEntity(_connection, _tmpMap)
      }
      return
    }
    // Builds one placeholder per key; for example, 3 meal ids give IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`mealId`,`name`,`amountNote`,`flags` FROM `meal_ingredients` WHERE `mealId` IN (")
    appendPlaceholders(_stringBuilder, _map.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    var _argIndex: Int = 1
    // Keys are bound from index 1 in the map's iteration order; the order does not matter for IN.
    for (_item: Long in _map.keys) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Without a mealId column, no row can be matched to a meal, so every list stays empty; the
      // finally still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "mealId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        // A row whose mealId is not in this map is skipped.
        val _tmpRelation: MutableList<MealIngredientEntity>? = _map.get(_stmt.getLong(_itemKeyIndex))
        if (_tmpRelation != null) {
          // Indexes 0 to 4 follow the explicit SELECT column list above, so name lookups are not
          // needed.
          _tmpRelation.add(MealIngredientEntity(
            _stmt.getLong(0),
            _stmt.getLong(1),
            _stmt.getText(2),
            _stmt.getText(3),
            __converters.toIngredientFlags(_stmt.getText(4)),
          ))
        }
      }
    } finally {
      // Runs on the early return above as well.
      _stmt.close()
    }
  }

  /**
   * Empty because Converters is constructed here directly rather than supplied to the database.
   */
  public companion object {
    /**
     * Nothing outside this class has to supply a converter instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
