package com.obtalix.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.obtalix.app.data.local.dao.AppointmentDao
import com.obtalix.app.data.local.dao.CareTeamDao
import com.obtalix.app.data.local.dao.CheckInDao
import com.obtalix.app.data.local.dao.FoodCatalogDao
import com.obtalix.app.data.local.dao.MealDao
import com.obtalix.app.data.local.dao.RecipeDao
import com.obtalix.app.data.local.dao.SymptomDao
import com.obtalix.app.data.local.dao.WellnessDao

/**
 * Changing any listed entity's columns requires raising the version. With exportSchema false, Room
 * writes no schema file for this version.
 */
@Database(
    entities = [
        MealEntity::class,
        RecipeEntity::class,
        RecipeItemEntity::class,
        SymptomEntry::class,
        WellnessEntry::class,
        AppointmentEntry::class,
        CareTeamMemberEntry::class,
        DailyCheckInEntry::class,
        FoodCatalogItemEntity::class,
    ],
    version = 3,
    exportSchema = false,
)
/**
 * Registering Converters here applies them to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class ObtaLixDatabase : RoomDatabase() {
    abstract fun mealDao(): MealDao
    abstract fun recipeDao(): RecipeDao
    abstract fun symptomDao(): SymptomDao
    abstract fun wellnessDao(): WellnessDao
    abstract fun appointmentDao(): AppointmentDao
    abstract fun careTeamDao(): CareTeamDao
    abstract fun checkInDao(): CheckInDao
    abstract fun foodCatalogDao(): FoodCatalogDao
}
