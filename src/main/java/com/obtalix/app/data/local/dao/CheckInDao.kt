/*
 * Declares the Room access for meal check-ins. It exposes Flows of all check-ins, of those for one
 * meal and of those with no completedAt, all sorted by dueAt. It also covers a one-shot lookup by
 * id, a bulk upsert, an update and a full delete.
 */
package com.obtalix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obtalix.app.data.local.entity.MealCheckInEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CheckInDao {
    /**
     * The earliest due check-in comes first.
     */
    @Query("SELECT * FROM meal_check_ins ORDER BY dueAt ASC")
    fun observeCheckIns(): Flow<List<MealCheckInEntity>>

    /**
     * Only rows whose mealId equals the argument are returned, and an unknown meal gives an empty
     * list.
     */
    @Query("SELECT * FROM meal_check_ins WHERE mealId = :mealId ORDER BY dueAt ASC")
    fun observeCheckInsForMeal(mealId: Long): Flow<List<MealCheckInEntity>>

    /**
     * Rows not yet completed are treated as pending. They come earliest dueAt first.
     */
    @Query("SELECT * FROM meal_check_ins WHERE completedAt IS NULL ORDER BY dueAt ASC")
    fun observePendingCheckIns(): Flow<List<MealCheckInEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM meal_check_ins WHERE id = :checkInId")
    suspend fun getCheckIn(checkInId: Long): MealCheckInEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(checkIns: List<MealCheckInEntity>): List<Long>

    /**
     * Matches the row by primary key. If no row has that key, nothing changes.
     */
    @Update
    suspend fun update(checkIn: MealCheckInEntity)

    @Query("DELETE FROM meal_check_ins")
    suspend fun deleteAll()
}
