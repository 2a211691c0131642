/*
 * Implements CareTeamDao on a RoomDatabase by binding CareTeamMemberEntity fields to numbered
 * parameters and reading them back by column name. Inserts and deletes run through
 * performSuspending on a writable connection inside a transaction. observeCareTeam uses createFlow
 * to re-run its SELECT and emit a new list whenever care_team_members changes. documentUris
 * travels through Converters as a single text value, and every other field is stored as plain text
 * or a long.
 */
package com.obtalix.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.data.local.Converters
import com.obtalix.app.data.local.entity.CareTeamMemberEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL")
public class CareTeamDao_Impl(
    __db: RoomDatabase,
) : CareTeamDao {
    private val __db: RoomDatabase

    /**
     * A single insert adapter is reused for every call, and its bind step depends on __converters.
     */
    private val __insertAdapterOfCareTeamMemberEntity: EntityInsertAdapter<CareTeamMemberEntity>

    private val __converters: Converters = Converters()

    init {
        this.__db = __db
        this.__insertAdapterOfCareTeamMemberEntity = object :
                EntityInsertAdapter<CareTeamMemberEntity>() {
            // An id of 0 is bound as NULL through nullif, and for an integer primary key SQLite
            // then picks a new id. A nonzero id triggers OR REPLACE, which swaps out the existing
            // row with that key.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `care_team_members` (`id`,`name`,`specialty`,`phoneNumber`,`emailAddress`,`address`,`notes`,`documentUris`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

            // Parameters 1 to 8 must stay in the same order as the column list in createQuery.
            protected override fun bind(statement: SQLiteStatement, entity: CareTeamMemberEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.specialty)
                statement.bindText(4, entity.phoneNumber)
                statement.bindText(5, entity.emailAddress)
                statement.bindText(6, entity.address)
                statement.bindText(7, entity.notes)
                // The URI list is stored as one text value and rebuilt by toStringList when read.
                val _tmp: String = __converters.fromStringList(entity.documentUris)
                statement.bindText(8, _tmp)
            }
        }
    }

    /**
     * Returns the row id SQLite reports for the insert, which is the new key when the entity's id
     * was 0.
     */
    public override suspend fun insert(member: CareTeamMemberEntity): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfCareTeamMemberEntity.insertAndReturnId(_connection,
            member)
        _result
    }

    public override fun observeCareTeam(): Flow<List<CareTeamMemberEntity>> {
        val _sql: String = "SELECT * FROM care_team_members ORDER BY name COLLATE NOCASE ASC"
        // createFlow re-runs the query on each change to care_team_members, so every insert or
        // delete leads to a fresh, re-sorted list.
        return createFlow(__db, false, arrayOf("care_team_members")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are resolved by name once per run, and getColumnIndexOrThrow throws if
                // one is missing.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfSpecialty: Int = getColumnIndexOrThrow(_stmt, "specialty")
                val _columnIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_stmt, "phoneNumber")
                val _columnIndexOfEmailAddress: Int = getColumnIndexOrThrow(_stmt, "emailAddress")
                val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
                val _columnIndexOfDocumentUris: Int = getColumnIndexOrThrow(_stmt, "documentUris")
                // Members are appended in the NOCASE name order the query returns. No rows gives
                // an empty list.
                val _result: MutableList<CareTeamMemberEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CareTeamMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpSpecialty: String
                    _tmpSpecialty = _stmt.getText(_columnIndexOfSpecialty)
                    val _tmpPhoneNumber: String
                    _tmpPhoneNumber = _stmt.getText(_columnIndexOfPhoneNumber)
                    val _tmpEmailAddress: String
                    _tmpEmailAddress = _stmt.getText(_columnIndexOfEmailAddress)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpNotes: String
                    _tmpNotes = _stmt.getText(_columnIndexOfNotes)
                    val _tmpDocumentUris: List<String>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfDocumentUris)
                    _tmpDocumentUris = __converters.toStringList(_tmp)
                    _item =
                        CareTeamMemberEntity(_tmpId,_tmpName,_tmpSpecialty,_tmpPhoneNumber,_tmpEmailAddress,_tmpAddress,_tmpNotes,_tmpDocumentUris)
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed even if reading a row throws.
                _stmt.close()
            }
        }
    }

    /**
     * Deletes the member with this id. A missing id is a silent no-op.
     */
    public override suspend fun deleteById(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM care_team_members WHERE id = ?"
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
     * Removes every member in one transaction, and observers then receive an empty list.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM care_team_members"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * Reports no converter classes, because __converters is built by this class.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
