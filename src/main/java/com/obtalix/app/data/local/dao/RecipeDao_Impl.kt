/*
 * Implements RecipeDao on Room's connection API by turning RecipeEntity objects into rows of the
 * recipes table and back. Writes go through one insert adapter built in init, which binds each
 * field by position and uses the shared Converters to store the list and Instant fields.
 * observeRecipes applies the reverse conversions and rebuilds entities in constructor order.
 * upsertRecipe and deleteAllRecipes change the same table the flow watches, so each write causes
 * observers to receive a fresh list.
 */
package com.obtalix.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obtalix.app.data.local.Converters
import com.obtalix.app.data.local.entity.RecipeEntity
import kotlinx.coroutines.flow.Flow
import java.time.Instant
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class RecipeDao_Impl(
  __db: RoomDatabase,
) : RecipeDao {
  private val __db: RoomDatabase

  /**
   * The same Converters instance is used for binding and for row decoding, so writes and reads use
   * one encoding.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfRecipeEntity: EntityInsertAdapter<RecipeEntity>

  init {
    this.__db = __db
    // The adapter is built once and reused for every upsert. Parameter N in createQuery is filled
    // by the bindX(N, ...) call in bind, so the column list and the bind order must change
    // together.
    this.__insertAdapterOfRecipeEntity = object : EntityInsertAdapter<RecipeEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL instead of literally 0. A nonzero id that conflicts
      // with a stored row makes OR REPLACE overwrite that row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `recipes` (`id`,`name`,`ingredients`,`preparationMethod`,`tags`,`photoUri`,`instructions`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecipeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, __converters.fromStringList(entity.ingredients))
        statement.bindText(4, entity.preparationMethod)
        statement.bindText(5, __converters.fromStringList(entity.tags))
        statement.bindText(6, entity.photoUri)
        statement.bindText(7, entity.instructions)
        // A null from fromInstant binds SQL NULL; updatedAt in slot 9 follows the same pattern.
        val _tmp: Long? = __converters.fromInstant(entity.createdAt)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp)
        }
        val _tmp_1: Long? = __converters.fromInstant(entity.updatedAt)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1)
        }
      }
    }
  }

  /**
   * Runs the adapter's INSERT OR REPLACE on a writable connection inside a transaction and
   * suspends the caller until it finishes.
   */
  public override suspend fun upsertRecipe(recipe: RecipeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecipeEntity.insert(_connection, recipe)
  }

  public override fun observeRecipes(): Flow<List<RecipeEntity>> {
    val _sql: String = "SELECT * FROM recipes ORDER BY name"
    // Re-runs the query whenever the recipes table changes and emits the full list again, sorted
    // by name.
    return createFlow(__db, false, arrayOf("recipes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved once before the loop. getColumnIndexOrThrow fails at once
        // if SELECT * no longer returns a named column, rather than reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIngredients: Int = getColumnIndexOrThrow(_stmt, "ingredients")
        val _columnIndexOfPreparationMethod: Int = getColumnIndexOrThrow(_stmt, "preparationMethod")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfPhotoUri: Int = getColumnIndexOrThrow(_stmt, "photoUri")
        val _columnIndexOfInstructions: Int = getColumnIndexOrThrow(_stmt, "instructions")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<RecipeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecipeEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIngredients: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfIngredients)
          // Ingredients and tags are each stored as a single text value and split back into lists
          // by toStringList.
          _tmpIngredients = __converters.toStringList(_tmp)
          val _tmpPreparationMethod: String
          _tmpPreparationMethod = _stmt.getText(_columnIndexOfPreparationMethod)
          val _tmpTags: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfTags)
          _tmpTags = __converters.toStringList(_tmp_1)
          val _tmpPhotoUri: String
          _tmpPhotoUri = _stmt.getText(_columnIndexOfPhotoUri)
          val _tmpInstructions: String
          _tmpInstructions = _stmt.getText(_columnIndexOfInstructions)
          val _tmpCreatedAt: Instant
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_3: Instant? = __converters.toInstant(_tmp_2)
          // createdAt and updatedAt are non-null in the entity, so a null from toInstant stops the
          // read with an IllegalStateException from error().
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_3
          }
          val _tmpUpdatedAt: Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp_5: Instant? = __converters.toInstant(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_5
          }
          // Arguments are positional and must follow RecipeEntity's constructor order.
          _item =
              RecipeEntity(_tmpId,_tmpName,_tmpIngredients,_tmpPreparationMethod,_tmpTags,_tmpPhotoUri,_tmpInstructions,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block closes the statement even when a converter or error() throws partway
        // through the loop.
        _stmt.close()
      }
    }
  }

  /**
   * Removes every recipe in one transactional write: step runs the DELETE once, and use then
   * closes the statement.
   */
  public override suspend fun deleteAllRecipes(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM recipes"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because this class creates its own Converters in a field initialiser.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
