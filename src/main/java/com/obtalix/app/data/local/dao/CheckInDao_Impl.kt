/*
 * Inserts, updates, reads and deletes meal check-in rows in the meal_check_ins table of a Room
 * database, turning each MealCheckInEntity into bound SQL parameters and back again. The two write
 * adapters are built once in init. Both convert Instant, OverallFeeling and string-list fields
 * with one shared Converters instance before binding them. Every read prepares a SELECT *, looks
 * up each column index by name, then steps through the rows and rebuilds entities with the inverse
 * conversions. The three observe methods return Flows that re-run their query whenever
 * meal_check_ins changes, while getCheckIn, insertAll, update and deleteAll each run once per call
 * on a suspending connection.
 */
package com.obtalix.app.`data`.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.`data`.local.Converters
import com.obtalix.app.`data`.local.entity.MealCheckInEntity
import com.obtalix.app.domain.model.OverallFeeling
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CheckInDao_Impl(
  __db: RoomDatabase,
) : CheckInDao {
  /**
   * Supplies every connection used below; init assigns it first from the constructor parameter of
   * the same name, before either adapter is created.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement text and binding logic used by insertAll; it is created
   * once in init and reused for every insert.
   */
  private val __insertAdapterOfMealCheckInEntity: EntityInsertAdapter<MealCheckInEntity>

  /**
   * One instance is shared by both adapters and all readers, so a value written through
   * fromInstant, fromOverallFeeling or fromStringList is read back through toInstant,
   * toOverallFeeling or toStringList of the same object.
   */
  private val __converters: Converters = Converters()

  /**
   * Holds the UPDATE OR ABORT statement used by update, which matches the target row on its id.
   */
  private val __updateAdapterOfMealCheckInEntity: EntityDeleteOrUpdateAdapter<MealCheckInEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfMealCheckInEntity = object : EntityInsertAdapter<MealCheckInEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 binds NULL while one with
      // id 7 binds 7; OR REPLACE then lets a new row replace one that conflicts on a unique key
      // instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `meal_check_ins` (`id`,`mealId`,`label`,`dueAt`,`completedAt`,`overallFeeling`,`symptomTypes`,`stoolUrgency`,`diarrhea`,`stomachReaction`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 11 follow the column list of the query in order; moving a column in one
      // without the other shifts every later value into the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: MealCheckInEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.mealId)
        statement.bindText(3, entity.label)
        // fromInstant yields a nullable Long, and a null result is bound as SQL NULL rather than a
        // number; completedAt and overallFeeling below follow the same pattern.
        val _tmpDueAt: Long? = __converters.fromInstant(entity.dueAt)
        if (_tmpDueAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpDueAt)
        }
        val _tmpCompletedAt: Long? = __converters.fromInstant(entity.completedAt)
        if (_tmpCompletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCompletedAt)
        }
        val _tmpOverallFeeling: String? = __converters.fromOverallFeeling(entity.overallFeeling)
        if (_tmpOverallFeeling == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpOverallFeeling)
        }
        // The list is always bound as text with no null branch, so fromStringList must return a
        // non-null string; toStringList reverses it on read.
        statement.bindText(7, __converters.fromStringList(entity.symptomTypes))
        // Booleans are stored as integers, true as 1 and false as 0, and the readers turn them
        // back with a nonzero test.
        val _tmp: Int = if (entity.stoolUrgency) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.diarrhea) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindText(10, entity.stomachReaction)
        statement.bindText(11, entity.notes)
      }
    }
    this.__updateAdapterOfMealCheckInEntity = object : EntityDeleteOrUpdateAdapter<MealCheckInEntity>() {
      // With OR ABORT, a constraint failure makes the statement throw instead of replacing another
      // row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `meal_check_ins` SET `id` = ?,`mealId` = ?,`label` = ?,`dueAt` = ?,`completedAt` = ?,`overallFeeling` = ?,`symptomTypes` = ?,`stoolUrgency` = ?,`diarrhea` = ?,`stomachReaction` = ?,`notes` = ? WHERE `id` = ?"

      // Binds the same eleven values in the same order as the insert adapter, then binds the id
      // once more for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: MealCheckInEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.mealId)
        statement.bindText(3, entity.label)
        val _tmpDueAt: Long? = __converters.fromInstant(entity.dueAt)
        if (_tmpDueAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpDueAt)
        }
        val _tmpCompletedAt: Long? = __converters.fromInstant(entity.completedAt)
        if (_tmpCompletedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCompletedAt)
        }
        val _tmpOverallFeeling: String? = __converters.fromOverallFeeling(entity.overallFeeling)
        if (_tmpOverallFeeling == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpOverallFeeling)
        }
        statement.bindText(7, __converters.fromStringList(entity.symptomTypes))
        val _tmp: Int = if (entity.stoolUrgency) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.diarrhea) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        statement.bindText(10, entity.stomachReaction)
        statement.bindText(11, entity.notes)
        // Position 12 feeds WHERE id; because position 1 sets id to the same value, the key stays
        // unchanged, and an entity whose id matches no row updates nothing.
        statement.bindLong(12, entity.id)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so the whole list is written in one
   * transaction; the result holds one row id per entity, in the order of the input list.
   */
  public override suspend fun insertAll(checkIns: List<MealCheckInEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMealCheckInEntity.insertAndReturnIdsList(_connection, checkIns)
  }

  /**
   * Overwrites the row whose id matches inside a write transaction; whatever handle produces is
   * discarded, since this method returns Unit.
   */
  public override suspend fun update(checkIn: MealCheckInEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMealCheckInEntity.handle(_connection, checkIn)
  }

  /**
   * Emits every check-in sorted by due time, earliest first; SQL gives no fixed order among rows
   * with equal dueAt.
   */
  public override fun observeCheckIns(): Flow<List<MealCheckInEntity>> {
    val _sql: String = "SELECT * FROM meal_check_ins ORDER BY dueAt ASC"
    // The table list ties this Flow to meal_check_ins, so any write through insertAll, update or
    // deleteAll makes the query run again and emit a fresh list.
    return createFlow(__db, false, arrayOf("meal_check_ins")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when a column lookup or a null check
      // below throws.
      try {
        // Column positions are resolved by name once per run instead of being assumed, so a
        // missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMealId: Int = getColumnIndexOrThrow(_stmt, "mealId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfDueAt: Int = getColumnIndexOrThrow(_stmt, "dueAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfOverallFeeling: Int = getColumnIndexOrThrow(_stmt, "overallFeeling")
        val _columnIndexOfSymptomTypes: Int = getColumnIndexOrThrow(_stmt, "symptomTypes")
        val _columnIndexOfStoolUrgency: Int = getColumnIndexOrThrow(_stmt, "stoolUrgency")
        val _columnIndexOfDiarrhea: Int = getColumnIndexOrThrow(_stmt, "diarrhea")
        val _columnIndexOfStomachReaction: Int = getColumnIndexOrThrow(_stmt, "stomachReaction")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<MealCheckInEntity> = mutableListOf()
        // step() advances one row per pass and returns false after the last one; an empty table
        // yields an empty list, not null.
        while (_stmt.step()) {
          val _item: MealCheckInEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMealId: Long
          _tmpMealId = _stmt.getLong(_columnIndexOfMealId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpDueAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDueAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDueAt)
          }
          // dueAt is non-null on the entity, so a stored NULL, or a value that toInstant maps to
          // null, throws an IllegalStateException and fails the whole query, not just this row.
          val _tmp_1: Instant? = __converters.toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpDueAt = _tmp_1
          }
          val _tmpCompletedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          // completedAt may remain null, which is exactly the case that observePendingCheckIns
          // filters on.
          _tmpCompletedAt = __converters.toInstant(_tmp_2)
          val _tmpOverallFeeling: OverallFeeling
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOverallFeeling)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOverallFeeling)
          }
          // overallFeeling must map to a value: a NULL column, or text for which toOverallFeeling
          // returns null, fails the read the same way dueAt does.
          val _tmp_4: OverallFeeling? = __converters.toOverallFeeling(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.OverallFeeling', but it was NULL.")
          } else {
            _tmpOverallFeeling = _tmp_4
          }
          val _tmpSymptomTypes: List<String>
          val _tmp_5: String
          // symptomTypes is read as text with no null check, which matches the insert side, where
          // it is always bound as text.
          _tmp_5 = _stmt.getText(_columnIndexOfSymptomTypes)
          _tmpSymptomTypes = __converters.toStringList(_tmp_5)
          val _tmpStoolUrgency: Boolean
          val _tmp_6: Int
          // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false,
          // matching the 1 and 0 written by the adapters.
          _tmp_6 = _stmt.getLong(_columnIndexOfStoolUrgency).toInt()
          _tmpStoolUrgency = _tmp_6 != 0
          val _tmpDiarrhea: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDiarrhea).toInt()
          _tmpDiarrhea = _tmp_7 != 0
          val _tmpStomachReaction: String
          // stomachReaction and notes are read with no null check, as both adapters always bind
          // them with bindText.
          _tmpStomachReaction = _stmt.getText(_columnIndexOfStomachReaction)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // Arguments are passed by position, so their order must follow the MealCheckInEntity
          // constructor parameters.
          _item = MealCheckInEntity(_tmpId,_tmpMealId,_tmpLabel,_tmpDueAt,_tmpCompletedAt,_tmpOverallFeeling,_tmpSymptomTypes,_tmpStoolUrgency,_tmpDiarrhea,_tmpStomachReaction,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as observeCheckIns but keeps only one meal's rows; because the Flow
   * watches the whole table, writes to other meals' rows also trigger a re-run.
   */
  public override fun observeCheckInsForMeal(mealId: Long): Flow<List<MealCheckInEntity>> {
    val _sql: String = "SELECT * FROM meal_check_ins WHERE mealId = ? ORDER BY dueAt ASC"
    return createFlow(__db, false, arrayOf("meal_check_ins")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder takes mealId at position 1; binding happens inside the lambda, so
        // each re-run binds it again on a freshly prepared statement.
        _stmt.bindLong(_argIndex, mealId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMealId: Int = getColumnIndexOrThrow(_stmt, "mealId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfDueAt: Int = getColumnIndexOrThrow(_stmt, "dueAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfOverallFeeling: Int = getColumnIndexOrThrow(_stmt, "overallFeeling")
        val _columnIndexOfSymptomTypes: Int = getColumnIndexOrThrow(_stmt, "symptomTypes")
        val _columnIndexOfStoolUrgency: Int = getColumnIndexOrThrow(_stmt, "stoolUrgency")
        val _columnIndexOfDiarrhea: Int = getColumnIndexOrThrow(_stmt, "diarrhea")
        val _columnIndexOfStomachReaction: Int = getColumnIndexOrThrow(_stmt, "stomachReaction")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<MealCheckInEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MealCheckInEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMealId: Long
          _tmpMealId = _stmt.getLong(_columnIndexOfMealId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpDueAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDueAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDueAt)
          }
          val _tmp_1: Instant? = __converters.toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpDueAt = _tmp_1
          }
          val _tmpCompletedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          _tmpCompletedAt = __converters.toInstant(_tmp_2)
          val _tmpOverallFeeling: OverallFeeling
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOverallFeeling)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOverallFeeling)
          }
          val _tmp_4: OverallFeeling? = __converters.toOverallFeeling(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.OverallFeeling', but it was NULL.")
          } else {
            _tmpOverallFeeling = _tmp_4
          }
          val _tmpSymptomTypes: List<String>
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfSymptomTypes)
          _tmpSymptomTypes = __converters.toStringList(_tmp_5)
          val _tmpStoolUrgency: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfStoolUrgency).toInt()
          _tmpStoolUrgency = _tmp_6 != 0
          val _tmpDiarrhea: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDiarrhea).toInt()
          _tmpDiarrhea = _tmp_7 != 0
          val _tmpStomachReaction: String
          _tmpStomachReaction = _stmt.getText(_columnIndexOfStomachReaction)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = MealCheckInEntity(_tmpId,_tmpMealId,_tmpLabel,_tmpDueAt,_tmpCompletedAt,_tmpOverallFeeling,_tmpSymptomTypes,_tmpStoolUrgency,_tmpDiarrhea,_tmpStomachReaction,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observePendingCheckIns(): Flow<List<MealCheckInEntity>> {
    // completedAt IS NULL keeps only rows whose completedAt was bound as NULL on write, that is,
    // rows where fromInstant returned null; ordering by dueAt lists the earliest due first.
    val _sql: String = "SELECT * FROM meal_check_ins WHERE completedAt IS NULL ORDER BY dueAt ASC"
    return createFlow(__db, false, arrayOf("meal_check_ins")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMealId: Int = getColumnIndexOrThrow(_stmt, "mealId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfDueAt: Int = getColumnIndexOrThrow(_stmt, "dueAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfOverallFeeling: Int = getColumnIndexOrThrow(_stmt, "overallFeeling")
        val _columnIndexOfSymptomTypes: Int = getColumnIndexOrThrow(_stmt, "symptomTypes")
        val _columnIndexOfStoolUrgency: Int = getColumnIndexOrThrow(_stmt, "stoolUrgency")
        val _columnIndexOfDiarrhea: Int = getColumnIndexOrThrow(_stmt, "diarrhea")
        val _columnIndexOfStomachReaction: Int = getColumnIndexOrThrow(_stmt, "stomachReaction")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<MealCheckInEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MealCheckInEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMealId: Long
          _tmpMealId = _stmt.getLong(_columnIndexOfMealId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpDueAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDueAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDueAt)
          }
          val _tmp_1: Instant? = __converters.toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpDueAt = _tmp_1
          }
          val _tmpCompletedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          _tmpCompletedAt = __converters.toInstant(_tmp_2)
          val _tmpOverallFeeling: OverallFeeling
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOverallFeeling)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOverallFeeling)
          }
          val _tmp_4: OverallFeeling? = __converters.toOverallFeeling(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.OverallFeeling', but it was NULL.")
          } else {
            _tmpOverallFeeling = _tmp_4
          }
          val _tmpSymptomTypes: List<String>
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfSymptomTypes)
          _tmpSymptomTypes = __converters.toStringList(_tmp_5)
          val _tmpStoolUrgency: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfStoolUrgency).toInt()
          _tmpStoolUrgency = _tmp_6 != 0
          val _tmpDiarrhea: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDiarrhea).toInt()
          _tmpDiarrhea = _tmp_7 != 0
          val _tmpStomachReaction: String
          _tmpStomachReaction = _stmt.getText(_columnIndexOfStomachReaction)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = MealCheckInEntity(_tmpId,_tmpMealId,_tmpLabel,_tmpDueAt,_tmpCompletedAt,_tmpOverallFeeling,_tmpSymptomTypes,_tmpStoolUrgency,_tmpDiarrhea,_tmpStomachReaction,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up a single row by id and returns null when no row matches.
   */
  public override suspend fun getCheckIn(checkInId: Long): MealCheckInEntity? {
    val _sql: String = "SELECT * FROM meal_check_ins WHERE id = ?"
    // Runs read-only and outside a transaction (isReadOnly true, inTransaction false), unlike the
    // write methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, checkInId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMealId: Int = getColumnIndexOrThrow(_stmt, "mealId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfDueAt: Int = getColumnIndexOrThrow(_stmt, "dueAt")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfOverallFeeling: Int = getColumnIndexOrThrow(_stmt, "overallFeeling")
        val _columnIndexOfSymptomTypes: Int = getColumnIndexOrThrow(_stmt, "symptomTypes")
        val _columnIndexOfStoolUrgency: Int = getColumnIndexOrThrow(_stmt, "stoolUrgency")
        val _columnIndexOfDiarrhea: Int = getColumnIndexOrThrow(_stmt, "diarrhea")
        val _columnIndexOfStomachReaction: Int = getColumnIndexOrThrow(_stmt, "stomachReaction")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        // Only the first row is read; if step() returns false, no row has that id and the result
        // is null.
        val _result: MealCheckInEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpMealId: Long
          _tmpMealId = _stmt.getLong(_columnIndexOfMealId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpDueAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDueAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDueAt)
          }
          val _tmp_1: Instant? = __converters.toInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpDueAt = _tmp_1
          }
          val _tmpCompletedAt: Instant?
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCompletedAt)
          }
          _tmpCompletedAt = __converters.toInstant(_tmp_2)
          val _tmpOverallFeeling: OverallFeeling
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOverallFeeling)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOverallFeeling)
          }
          val _tmp_4: OverallFeeling? = __converters.toOverallFeeling(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.OverallFeeling', but it was NULL.")
          } else {
            _tmpOverallFeeling = _tmp_4
          }
          val _tmpSymptomTypes: List<String>
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfSymptomTypes)
          _tmpSymptomTypes = __converters.toStringList(_tmp_5)
          val _tmpStoolUrgency: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfStoolUrgency).toInt()
          _tmpStoolUrgency = _tmp_6 != 0
          val _tmpDiarrhea: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfDiarrhea).toInt()
          _tmpDiarrhea = _tmp_7 != 0
          val _tmpStomachReaction: String
          _tmpStomachReaction = _stmt.getText(_columnIndexOfStomachReaction)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _result = MealCheckInEntity(_tmpId,_tmpMealId,_tmpLabel,_tmpDueAt,_tmpCompletedAt,_tmpOverallFeeling,_tmpSymptomTypes,_tmpStoolUrgency,_tmpDiarrhea,_tmpStomachReaction,_tmpNotes)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every check-in in one write transaction; each Flow above then re-runs and emits an
   * empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM meal_check_ins"
    // use closes the statement after step() executes the DELETE, even if step() throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns no converter classes, as this class builds its own Converters instance in a field
     * rather than receiving one from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
