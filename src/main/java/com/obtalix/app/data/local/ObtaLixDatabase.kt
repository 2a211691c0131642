/*
 * Declares the app's single Room database: the listed entity classes become its tables, the shared
 * converters translate non-primitive columns, and each abstract accessor hands out the DAO through
 * which one area of data is read and written. Room generates the concrete subclass, so callers
 * obtain an instance from a Room builder instead of constructing this class.
 */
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
import com.obtalix.app.data.local.entity.CareTeamMemberEntity
import com.obtalix.app.data.local.entity.CustomFoodTriggerEntity
import com.obtalix.app.data.local.entity.DoctorAppointmentEntity
import com.obtalix.app.data.local.entity.FoodConditionRuleEntity
import com.obtalix.app.data.local.entity.FoodExperienceOverrideEntity
import com.obtalix.app.data.local.entity.FoodIngredientEntity
import com.obtalix.app.data.local.entity.FoodMealTemplateEntity
import com.obtalix.app.data.local.entity.FoodMealTemplateIngredientEntity
import com.obtalix.app.data.local.entity.MealCheckInEntity
import com.obtalix.app.data.local.entity.MealEntity
import com.obtalix.app.data.local.entity.MealIngredientEntity
import com.obtalix.app.data.local.entity.RecipeEntity
import com.obtalix.app.data.local.entity.SymptomEntity
import com.obtalix.app.data.local.entity.WellnessEntity

/**
 * Room stores this version in the database file and compares it on open, so changing any listed
 * entity's columns requires raising it together with a migration or fallback set when the database
 * is built; with exportSchema false no schema JSON is written at build time.
 */
@Database(
    entities = [
        MealEntity::class,
        RecipeEntity::class,
        MealIngredientEntity::class,
        SymptomEntity::class,
        WellnessEntity::class,
        DoctorAppointmentEntity::class,
        CareTeamMemberEntity::class,
        MealCheckInEntity::class,
        FoodIngredientEntity::class,
        FoodConditionRuleEntity::class,
        FoodMealTemplateEntity::class,
        FoodMealTemplateIngredientEntity::class,
        FoodExperienceOverrideEntity::class,
        CustomFoodTriggerEntity::class,
    ],
    version = 11,
    exportSchema = false,
)
/**
 * Registering the converters at database level makes them apply to every entity and DAO in this
 * database.
 */
@TypeConverters(Converters::class)
abstract class ObtaLixDatabase : RoomDatabase() {
    /**
     * Room implements these accessors in its generated subclass.
     */
    abstract fun mealDao(): MealDao
    abstract fun recipeDao(): RecipeDao
    abstract fun symptomDao(): SymptomDao
    abstract fun wellnessDao(): WellnessDao
    abstract fun appointmentDao(): AppointmentDao
    abstract fun careTeamDao(): CareTeamDao
    abstract fun checkInDao(): CheckInDao
    abstract fun foodCatalogDao(): FoodCatalogDao
}
