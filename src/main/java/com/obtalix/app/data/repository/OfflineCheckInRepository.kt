/*
 * Adapts the check-in DAO to the domain repository interface: observe methods map each emitted row
 * list to MealCheckIn objects via asDomain, while writes convert domain objects back with
 * asEntity. Schedule creation builds check-ins from CheckInSchedule, stores them, and returns
 * copies holding the generated ids.
 */
package com.obtalix.app.data.repository

import com.obtalix.app.data.local.dao.CheckInDao
import com.obtalix.app.data.mapper.asDomain
import com.obtalix.app.data.mapper.asEntity
import com.obtalix.app.domain.model.MealCheckIn
import com.obtalix.app.domain.repository.CheckInRepository
import com.obtalix.app.domain.usecase.CheckInSchedule
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineCheckInRepository(
    private val checkInDao: CheckInDao
) : CheckInRepository {
    override fun observeCheckIns(): Flow<List<MealCheckIn>> =
        checkInDao.observeCheckIns().map { rows -> rows.map { it.asDomain() } }

    override fun observePendingCheckIns(): Flow<List<MealCheckIn>> =
        checkInDao.observePendingCheckIns().map { rows -> rows.map { it.asDomain() } }

    override fun observeCheckInsForMeal(mealId: Long): Flow<List<MealCheckIn>> =
        checkInDao.observeCheckInsForMeal(mealId).map { rows -> rows.map { it.asDomain() } }

    override suspend fun createScheduleForMeal(mealId: Long, mealLoggedAtMillis: Long): List<MealCheckIn> {
        // The millisecond argument is read as epoch milliseconds, so the schedule is anchored to
        // that instant.
        val schedule = CheckInSchedule.create(
            mealId = mealId,
            mealLoggedAt = Instant.ofEpochMilli(mealLoggedAtMillis)
        )
        val ids = checkInDao.insertAll(schedule.map { it.asEntity() })
        // Pairs each check-in with its id by list position, so it relies on insertAll returning
        // ids in insert order; zip stops at the shorter list.
        return schedule.zip(ids).map { (checkIn, id) -> checkIn.copy(id = id) }
    }

    override suspend fun completeCheckIn(checkIn: MealCheckIn): MealCheckIn {
        checkInDao.update(checkIn.asEntity())
        // Returns the argument as passed, not a fresh read from the DAO.
        return checkIn
    }

    override suspend fun deleteAllCheckIns() {
        checkInDao.deleteAll()
    }
}
