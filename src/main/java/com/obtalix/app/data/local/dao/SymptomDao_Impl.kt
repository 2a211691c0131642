/*
 * Implements SymptomDao against the symptoms table by converting between SymptomEntity and rows.
 * An insert adapter built once in init binds fourteen parameters. It uses Converters for the
 * string list, Severity, OverallFeeling and the Instant times, and stores booleans as 1 or 0.
 * observeSymptoms reads every row back, newest onset first, applies the reverse conversions, and
 * throws when a non-null field decodes to null. insert and deleteAll are suspending transactional
 * writes on the same table the flow watches, so each one triggers a fresh emission.
 */
package com.obtalix.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.data.local.Converters
import com.obtalix.app.data.local.entity.SymptomEntity
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.Severity
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class SymptomDao_Impl(
  __db: RoomDatabase,
) : SymptomDao {
  private val __db: RoomDatabase

  /**
   * Both bind and observeSymptoms use this instance, so written and read values share one
   * encoding.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfSymptomEntity: EntityInsertAdapter<SymptomEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfSymptomEntity = object : EntityInsertAdapter<SymptomEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL instead of 0, and a nonzero id that conflicts with a
      // stored row makes OR REPLACE overwrite it. The fourteen columns listed here map in order to
      // bind slots 1 to 14.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `symptoms` (`id`,`linkedMealId`,`symptomTypes`,`severity`,`onsetTime`,`endTime`,`durationMinutes`,`symptomRating`,`stomachReaction`,`overallFeeling`,`stoolUrgency`,`diarrhea`,`reactionEmoji`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SymptomEntity) {
        statement.bindLong(1, entity.id)
        // linkedMealId is optional, so a missing meal link is stored as SQL NULL rather than as a
        // placeholder id.
        val _tmpLinkedMealId: Long? = entity.linkedMealId
        if (_tmpLinkedMealId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpLinkedMealId)
        }
        statement.bindText(3, __converters.fromStringList(entity.symptomTypes))
        // Severity is stored as the converter's text form, or as NULL when the converter returns
        // null.
        val _tmp: String? = __converters.fromSeverity(entity.severity)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmp_1: Long? = __converters.fromInstant(entity.onsetTime)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_1)
        }
        // Both Instant fields become Long values through fromInstant; endTime may be absent, and a
        // null result binds NULL.
        val _tmp_2: Long? = __converters.fromInstant(entity.endTime)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp_2)
        }
        // Int values are widened to Long because SQLiteStatement binds integers only as Long.
        val _tmpDurationMinutes: Int? = entity.durationMinutes
        if (_tmpDurationMinutes == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpDurationMinutes.toLong())
        }
        statement.bindLong(8, entity.symptomRating.toLong())
        statement.bindText(9, entity.stomachReaction)
        val _tmp_3: String? = __converters.fromOverallFeeling(entity.overallFeeling)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_3)
        }
        // Booleans are stored as integers, with true as 1 and false as 0, for both stoolUrgency
        // and diarrhea.
        val _tmp_4: Int = if (entity.stoolUrgency) 1 else 0
        statement.bindLong(11, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.diarrhea) 1 else 0
        statement.bindLong(12, _tmp_5.toLong())
        statement.bindText(13, entity.reactionEmoji)
        statement.bindText(14, entity.notes)
      }
    }
  }

  /**
   * Executes the adapter's INSERT OR REPLACE on a writable connection inside a transaction and
   * suspends the caller until it completes.
   */
  public override suspend fun insert(symptom: SymptomEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSymptomEntity.insert(_connection, symptom)
  }

  public override fun observeSymptoms(): Flow<List<SymptomEntity>> {
    val _sql: String = "SELECT * FROM symptoms ORDER BY onsetTime DESC"
    // createFlow re-runs the query whenever the symptoms table changes and emits the whole list
    // again. The read itself is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("symptoms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are resolved once per run, and a missing column name throws before any
        // row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLinkedMealId: Int = getColumnIndexOrThrow(_stmt, "linkedMealId")
        val _columnIndexOfSymptomTypes: Int = getColumnIndexOrThrow(_stmt, "symptomTypes")
        val _columnIndexOfSeverity: Int = getColumnIndexOrThrow(_stmt, "severity")
        val _columnIndexOfOnsetTime: Int = getColumnIndexOrThrow(_stmt, "onsetTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfSymptomRating: Int = getColumnIndexOrThrow(_stmt, "symptomRating")
        val _columnIndexOfStomachReaction: Int = getColumnIndexOrThrow(_stmt, "stomachReaction")
        val _columnIndexOfOverallFeeling: Int = getColumnIndexOrThrow(_stmt, "overallFeeling")
        val _columnIndexOfStoolUrgency: Int = getColumnIndexOrThrow(_stmt, "stoolUrgency")
        val _columnIndexOfDiarrhea: Int = getColumnIndexOrThrow(_stmt, "diarrhea")
        val _columnIndexOfReactionEmoji: Int = getColumnIndexOrThrow(_stmt, "reactionEmoji")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<SymptomEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SymptomEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLinkedMealId: Long?
          if (_stmt.isNull(_columnIndexOfLinkedMealId)) {
            _tmpLinkedMealId = null
          } else {
            _tmpLinkedMealId = _stmt.getLong(_columnIndexOfLinkedMealId)
          }
          val _tmpSymptomTypes: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSymptomTypes)
          _tmpSymptomTypes = __converters.toStringList(_tmp)
          val _tmpSeverity: Severity
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSeverity)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSeverity)
          }
          // Severity, onsetTime and overallFeeling are non-null in SymptomEntity. If their
          // converter yields null, the read stops with an IllegalStateException from error() and
          // no list is built for that run.
          val _tmp_2: Severity? = __converters.toSeverity(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.Severity', but it was NULL.")
          } else {
            _tmpSeverity = _tmp_2
          }
          val _tmpOnsetTime: Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfOnsetTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfOnsetTime)
          }
          val _tmp_4: Instant? = __converters.toInstant(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpOnsetTime = _tmp_4
          }
          val _tmpEndTime: Instant?
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfEndTime)
          }
          // endTime is nullable, so the converter's result is used as is, including null.
          _tmpEndTime = __converters.toInstant(_tmp_5)
          val _tmpDurationMinutes: Int?
          if (_stmt.isNull(_columnIndexOfDurationMinutes)) {
            _tmpDurationMinutes = null
          } else {
            // Integer columns come back as Long and are narrowed with toInt to fit the entity's
            // Int fields.
            _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          }
          val _tmpSymptomRating: Int
          _tmpSymptomRating = _stmt.getLong(_columnIndexOfSymptomRating).toInt()
          val _tmpStomachReaction: String
          _tmpStomachReaction = _stmt.getText(_columnIndexOfStomachReaction)
          val _tmpOverallFeeling: OverallFeeling
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfOverallFeeling)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfOverallFeeling)
          }
          val _tmp_7: OverallFeeling? = __converters.toOverallFeeling(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'com.obtalix.app.domain.model.OverallFeeling', but it was NULL.")
          } else {
            _tmpOverallFeeling = _tmp_7
          }
          val _tmpStoolUrgency: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfStoolUrgency).toInt()
          // Any nonzero stored value reads as true: 1 and 2 both give true, and only 0 gives
          // false.
          _tmpStoolUrgency = _tmp_8 != 0
          val _tmpDiarrhea: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfDiarrhea).toInt()
          _tmpDiarrhea = _tmp_9 != 0
          val _tmpReactionEmoji: String
          _tmpReactionEmoji = _stmt.getText(_columnIndexOfReactionEmoji)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // Arguments are positional and must follow SymptomEntity's constructor order.
          _item =
              SymptomEntity(_tmpId,_tmpLinkedMealId,_tmpSymptomTypes,_tmpSeverity,_tmpOnsetTime,_tmpEndTime,_tmpDurationMinutes,_tmpSymptomRating,_tmpStomachReaction,_tmpOverallFeeling,_tmpStoolUrgency,_tmpDiarrhea,_tmpReactionEmoji,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even if a conversion or error() throws while
        // stepping through rows.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every symptom in one transactional write. Because the watched table changes,
   * observeSymptoms then emits an empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM symptoms"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because this class builds its own Converters instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
