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
     * id DESC breaks ties between check-ins with the same takenAt, so their order stays stable,
     * with the later-inserted one first.
     */
    @Query("SELECT * FROM meal_check_ins ORDER BY takenAt DESC, id DESC")
    fun observeCheckIns(): Flow<List<MealCheckInEntity>>

    @Query("SELECT * FROM meal_check_ins WHERE mealId = :mealId ORDER BY id DESC")
    fun observeCheckInsForMeal(mealId: Long): Flow<List<MealCheckInEntity>>

    /**
     * Rows with a scheduledFor value are treated as pending. They come oldest takenAt first, with
     * ties broken by id.
     */
    @Query("SELECT * FROM meal_check_ins WHERE scheduledFor IS NOT NULL ORDER BY takenAt ASC, id ASC")
    fun observePendingCheckIns(): Flow<List<MealCheckInEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM meal_check_ins WHERE id = :checkInId")
    suspend fun getCheckIn(checkInId: Long): MealCheckInEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(checkIns: List<MealCheckInEntity>): List<Long>

    /**
     * Matches the row by primary key. If no row has that key, nothing changes and nothing is
     * inserted.
     */
    @Update
    suspend fun update(checkIn: MealCheckInEntity)

    /**
     * Clears all check-ins. Every check-in observer re-emits an empty list.
     */
    @Query("DELETE FROM meal_check_ins")
    suspend fun deleteAll()
}
