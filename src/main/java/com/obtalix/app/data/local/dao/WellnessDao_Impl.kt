/*
 * Implements WellnessDao for the wellness_entries table on the given RoomDatabase. insert writes
 * one WellnessEntity through an insert adapter built once in init. observeWellnessEntries returns
 * a Flow that reruns its SELECT when that table changes and maps each row back into an entity.
 * deleteAll empties the table. Writing and reading share one Converters instance for category and
 * Instant values, so both directions must use matching forms.
 */
package com.obtalix.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.data.local.Converters
import com.obtalix.app.data.local.entity.WellnessEntity
import com.obtalix.app.domain.model.WellnessCategory
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class WellnessDao_Impl(
  __db: RoomDatabase,
) : WellnessDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfWellnessEntity: EntityInsertAdapter<WellnessEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfWellnessEntity = object : EntityInsertAdapter<WellnessEntity>() {
      // nullif(?, 0) stores NULL instead of an id of 0, leaving the key to the database. OR
      // REPLACE makes a nonzero id that already exists overwrite that row, so id 0 adds a row and
      // id 5 replaces row 5.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `wellness_entries` (`id`,`category`,`type`,`rating`,`startTime`,`endTime`,`emoji`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind indexes 1 to 8 follow the INSERT column list above, so a column added or moved there
      // needs matching indexes here.
      protected override fun bind(statement: SQLiteStatement, entity: WellnessEntity) {
        statement.bindLong(1, entity.id)
        // A null from the converter is stored as NULL rather than text.
        val _tmp: String? = __converters.fromWellnessCategory(entity.category)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        statement.bindText(3, entity.type)
        statement.bindLong(4, entity.rating.toLong())
        val _tmp_1: Long? = __converters.fromInstant(entity.startTime)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_1)
        }
        // endTime is optional; a missing end is bound as NULL.
        val _tmp_2: Instant? = entity.endTime
        val _tmp_3: Long? = __converters.fromInstant(_tmp_2)
        if (_tmp_3 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_3)
        }
        statement.bindText(7, entity.emoji)
        statement.bindText(8, entity.notes)
      }
    }
  }

  /**
   * Runs the adapter on a writable connection inside a transaction and suspends until the write
   * finishes.
   */
  public override suspend fun insert(wellnessEntry: WellnessEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWellnessEntity.insert(_connection, wellnessEntry)
  }

  public override fun observeWellnessEntries(): Flow<List<WellnessEntity>> {
    val _sql: String = "SELECT * FROM wellness_entries ORDER BY startTime DESC"
    // The Flow emits a fresh list after each change to wellness_entries, such as insert or
    // deleteAll, ordered newest startTime first.
    return createFlow(__db, false, arrayOf("wellness_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name, so the column order from SELECT * does not matter; a
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<WellnessEntity> = mutableListOf()
        // step() returns false after the last row, so an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: WellnessEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpCategory: WellnessCategory
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmp_1: WellnessCategory? = __converters.toWellnessCategory(_tmp)
          // A NULL category, or one the converter maps to null, throws IllegalStateException and
          // ends the Flow with an error.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.WellnessCategory', but it was NULL.")
          } else {
            _tmpCategory = _tmp_1
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpRating: Int
          // rating is read as a 64-bit integer and narrowed to Int here.
          _tmpRating = _stmt.getLong(_columnIndexOfRating).toInt()
          val _tmpStartTime: Instant
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfStartTime)
          }
          val _tmp_3: Instant? = __converters.toInstant(_tmp_2)
          // startTime is required like category, whereas endTime below may stay null.
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpStartTime = _tmp_3
          }
          val _tmpEndTime: Instant?
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEndTime)
          }
          _tmpEndTime = __converters.toInstant(_tmp_4)
          val _tmpEmoji: String
          _tmpEmoji = _stmt.getText(_columnIndexOfEmoji)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = WellnessEntity(_tmpId,_tmpCategory,_tmpType,_tmpRating,_tmpStartTime,_tmpEndTime,_tmpEmoji,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * With no WHERE clause this removes every row, in a write transaction like insert, and the
   * Flow's observers are notified.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM wellness_entries"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No converter classes are supplied from outside, because this class builds its own Converters
     * instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
