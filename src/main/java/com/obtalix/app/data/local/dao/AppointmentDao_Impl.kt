/*
 * Implements AppointmentDao against a RoomDatabase by preparing each SQL statement itself and
 * mapping DoctorAppointmentEntity fields to numbered parameters and result columns. Writes go
 * through performSuspending on a writable connection inside a transaction. The read is wrapped in
 * createFlow, which re-runs the SELECT whenever doctor_appointments changes and emits a freshly
 * built list. The shared Converters instance turns scheduledAt into a Long and prepQuestions into
 * text on the way in, and back again on the way out. Booleans are stored as 1 or 0.
 */
package com.obtalix.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.data.local.Converters
import com.obtalix.app.data.local.entity.DoctorAppointmentEntity
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL")
public class AppointmentDao_Impl(
    __db: RoomDatabase,
) : AppointmentDao {
    /**
     * The database that supplies the connections, transactions and table-change notifications; it
     * is set once in init.
     */
    private val __db: RoomDatabase

    /**
     * A single adapter is reused for every insert, and its bind step uses __converters.
     */
    private val __insertAdapterOfDoctorAppointmentEntity:
            EntityInsertAdapter<DoctorAppointmentEntity>

    /**
     * Converts Instant and List<String> values to and from column values on both the bind and the
     * read path.
     */
    private val __converters: Converters = Converters()

    init {
        this.__db = __db
        this.__insertAdapterOfDoctorAppointmentEntity = object :
                EntityInsertAdapter<DoctorAppointmentEntity>() {
            // nullif(?, 0) binds an entity id of 0 as NULL, and for an integer primary key SQLite
            // then picks a new id. Any other id goes through OR REPLACE: an entity with id 7
            // replaces row 7 if it exists.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `doctor_appointments` (`id`,`careTeamMemberId`,`doctorName`,`purpose`,`scheduledAt`,`location`,`customLocation`,`useCustomLocation`,`notes`,`bringMeters`,`bringLogs`,`prepQuestions`,`reminderDayBefore`,`reminderMorningOf`,`includeMapsRoute`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Parameter numbers 1 to 15 follow the column list in createQuery. Reordering one
            // without the other would write values into the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: DoctorAppointmentEntity) {
                statement.bindLong(1, entity.id)
                // careTeamMemberId is optional, so null is bound as SQL NULL and not as a number.
                val _tmpCareTeamMemberId: Long? = entity.careTeamMemberId
                if (_tmpCareTeamMemberId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpCareTeamMemberId)
                }
                statement.bindText(3, entity.doctorName)
                statement.bindText(4, entity.purpose)
                // If the converter yields null, NULL is bound here, but the read path rejects NULL
                // in this column.
                val _tmp: Long? = __converters.fromInstant(entity.scheduledAt)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp)
                }
                statement.bindText(6, entity.location)
                statement.bindText(7, entity.customLocation)
                // Booleans are stored as integers, with true as 1 and false as 0. The reader
                // treats any nonzero value as true.
                val _tmp_1: Int = if (entity.useCustomLocation) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                statement.bindText(9, entity.notes)
                val _tmp_2: Int = if (entity.bringMeters) 1 else 0
                statement.bindLong(10, _tmp_2.toLong())
                val _tmp_3: Int = if (entity.bringLogs) 1 else 0
                statement.bindLong(11, _tmp_3.toLong())
                // The whole question list is stored as one text value from the converter, and
                // toStringList turns it back into a list on read.
                val _tmp_4: String = __converters.fromStringList(entity.prepQuestions)
                statement.bindText(12, _tmp_4)
                val _tmp_5: Int = if (entity.reminderDayBefore) 1 else 0
                statement.bindLong(13, _tmp_5.toLong())
                val _tmp_6: Int = if (entity.reminderMorningOf) 1 else 0
                statement.bindLong(14, _tmp_6.toLong())
                val _tmp_7: Int = if (entity.includeMapsRoute) 1 else 0
                statement.bindLong(15, _tmp_7.toLong())
            }
        }
    }

    /**
     * Runs inside a transaction on a writable connection and returns the row id SQLite reports for
     * the inserted or replaced row.
     */
    public override suspend fun insert(appointment: DoctorAppointmentEntity): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfDoctorAppointmentEntity.insertAndReturnId(_connection,
            appointment)
        _result
    }

    public override fun observeAppointments(): Flow<List<DoctorAppointmentEntity>> {
        val _sql: String = "SELECT * FROM doctor_appointments ORDER BY scheduledAt ASC"
        // createFlow watches the doctor_appointments table. Each change there re-runs this block
        // and emits a new list, so collectors see inserts and deletes made through this DAO.
        return createFlow(__db, false, arrayOf("doctor_appointments")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once per run, before stepping. A missing
                // column makes getColumnIndexOrThrow throw instead of reading the wrong slot.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCareTeamMemberId: Int = getColumnIndexOrThrow(_stmt,
                    "careTeamMemberId")
                val _columnIndexOfDoctorName: Int = getColumnIndexOrThrow(_stmt, "doctorName")
                val _columnIndexOfPurpose: Int = getColumnIndexOrThrow(_stmt, "purpose")
                val _columnIndexOfScheduledAt: Int = getColumnIndexOrThrow(_stmt, "scheduledAt")
                val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
                val _columnIndexOfCustomLocation: Int = getColumnIndexOrThrow(_stmt,
                    "customLocation")
                val _columnIndexOfUseCustomLocation: Int = getColumnIndexOrThrow(_stmt,
                    "useCustomLocation")
                val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
                val _columnIndexOfBringMeters: Int = getColumnIndexOrThrow(_stmt, "bringMeters")
                val _columnIndexOfBringLogs: Int = getColumnIndexOrThrow(_stmt, "bringLogs")
                val _columnIndexOfPrepQuestions: Int = getColumnIndexOrThrow(_stmt, "prepQuestions")
                val _columnIndexOfReminderDayBefore: Int = getColumnIndexOrThrow(_stmt,
                    "reminderDayBefore")
                val _columnIndexOfReminderMorningOf: Int = getColumnIndexOrThrow(_stmt,
                    "reminderMorningOf")
                val _columnIndexOfIncludeMapsRoute: Int = getColumnIndexOrThrow(_stmt,
                    "includeMapsRoute")
                // Rows are added in SQL order, earliest scheduledAt first. An empty table yields
                // an empty list.
                val _result: MutableList<DoctorAppointmentEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: DoctorAppointmentEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpCareTeamMemberId: Long?
                    if (_stmt.isNull(_columnIndexOfCareTeamMemberId)) {
                        _tmpCareTeamMemberId = null
                    } else {
                        _tmpCareTeamMemberId = _stmt.getLong(_columnIndexOfCareTeamMemberId)
                    }
                    val _tmpDoctorName: String
                    _tmpDoctorName = _stmt.getText(_columnIndexOfDoctorName)
                    val _tmpPurpose: String
                    _tmpPurpose = _stmt.getText(_columnIndexOfPurpose)
                    val _tmpScheduledAt: Instant?
                    val _tmp: Long?
                    if (_stmt.isNull(_columnIndexOfScheduledAt)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfScheduledAt)
                    }
                    val _tmp_1: Instant? = __converters.toInstant(_tmp)
                    // A NULL scheduledAt makes error() throw IllegalStateException, and this run
                    // of the query fails instead of emitting a list.
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    } else {
                        _tmpScheduledAt = _tmp_1
                    }
                    val _tmpLocation: String
                    _tmpLocation = _stmt.getText(_columnIndexOfLocation)
                    val _tmpCustomLocation: String
                    _tmpCustomLocation = _stmt.getText(_columnIndexOfCustomLocation)
                    val _tmpUseCustomLocation: Boolean
                    val _tmp_2: Int
                    // A stored value of 1 becomes true and 0 becomes false, and the same rule
                    // applies to every boolean column below.
                    _tmp_2 = _stmt.getLong(_columnIndexOfUseCustomLocation).toInt()
                    _tmpUseCustomLocation = _tmp_2 != 0
                    val _tmpNotes: String
                    _tmpNotes = _stmt.getText(_columnIndexOfNotes)
                    val _tmpBringMeters: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfBringMeters).toInt()
                    _tmpBringMeters = _tmp_3 != 0
                    val _tmpBringLogs: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfBringLogs).toInt()
                    _tmpBringLogs = _tmp_4 != 0
                    val _tmpPrepQuestions: List<String>
                    val _tmp_5: String
                    _tmp_5 = _stmt.getText(_columnIndexOfPrepQuestions)
                    _tmpPrepQuestions = __converters.toStringList(_tmp_5)
                    val _tmpReminderDayBefore: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfReminderDayBefore).toInt()
                    _tmpReminderDayBefore = _tmp_6 != 0
                    val _tmpReminderMorningOf: Boolean
                    val _tmp_7: Int
                    _tmp_7 = _stmt.getLong(_columnIndexOfReminderMorningOf).toInt()
                    _tmpReminderMorningOf = _tmp_7 != 0
                    val _tmpIncludeMapsRoute: Boolean
                    val _tmp_8: Int
                    _tmp_8 = _stmt.getLong(_columnIndexOfIncludeMapsRoute).toInt()
                    _tmpIncludeMapsRoute = _tmp_8 != 0
                    // The constructor arguments are positional, so their order must match the
                    // parameter order of DoctorAppointmentEntity.
                    _item =
                        DoctorAppointmentEntity(_tmpId,_tmpCareTeamMemberId,_tmpDoctorName,_tmpPurpose,_tmpScheduledAt,_tmpLocation,_tmpCustomLocation,_tmpUseCustomLocation,_tmpNotes,_tmpBringMeters,_tmpBringLogs,_tmpPrepQuestions,_tmpReminderDayBefore,_tmpReminderMorningOf,_tmpIncludeMapsRoute)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or the
                // scheduledAt check throws.
                _stmt.close()
            }
        }
    }

    /**
     * Removes at most the row with this id. An unknown id changes nothing and raises no error.
     */
    public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM doctor_appointments WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Clears the table in one transaction, and observeAppointments then emits an empty list.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM doctor_appointments"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * No converter classes are reported here, because this class creates __converters itself.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
