package com.obtalix.app.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.obtalix.app.data.local.dao.AppointmentDao
import com.obtalix.app.data.local.dao.AppointmentDao_Impl
import com.obtalix.app.data.local.dao.CareTeamDao
import com.obtalix.app.data.local.dao.CareTeamDao_Impl
import com.obtalix.app.data.local.dao.CheckInDao
import com.obtalix.app.data.local.dao.CheckInDao_Impl
import com.obtalix.app.data.local.dao.FoodCatalogDao
import com.obtalix.app.data.local.dao.FoodCatalogDao_Impl
import com.obtalix.app.data.local.dao.MealDao
import com.obtalix.app.data.local.dao.MealDao_Impl
import com.obtalix.app.data.local.dao.RecipeDao
import com.obtalix.app.data.local.dao.RecipeDao_Impl
import com.obtalix.app.data.local.dao.SymptomDao
import com.obtalix.app.data.local.dao.SymptomDao_Impl
import com.obtalix.app.data.local.dao.WellnessDao
import com.obtalix.app.data.local.dao.WellnessDao_Impl

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ObtaLixDatabase_Impl : ObtaLixDatabase() {
  private val _foodCatalogDao: Lazy<FoodCatalogDao> = lazy {
    FoodCatalogDao_Impl(this)
  }

  private val _mealDao: Lazy<MealDao> = lazy {
    MealDao_Impl(this)
  }

  private val _recipeDao: Lazy<RecipeDao> = lazy {
    RecipeDao_Impl(this)
  }

  private val _symptomDao: Lazy<SymptomDao> = lazy {
    SymptomDao_Impl(this)
  }

  private val _checkInDao: Lazy<CheckInDao> = lazy {
    CheckInDao_Impl(this)
  }

  private val _wellnessDao: Lazy<WellnessDao> = lazy {
    WellnessDao_Impl(this)
  }

  private val _appointmentDao: Lazy<AppointmentDao> = lazy {
    AppointmentDao_Impl(this)
  }

  private val _careTeamDao: Lazy<CareTeamDao> = lazy {
    CareTeamDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(11,
        "b92a9dd03a065b2570c976191ab2e0e2", "09660997e929ced99f1af171901ec616") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loggedAt` INTEGER NOT NULL, `mealType` TEXT NOT NULL, `title` TEXT NOT NULL, `portionNote` TEXT NOT NULL, `locationType` TEXT NOT NULL, `preparationMethod` TEXT NOT NULL, `preparationNotes` TEXT NOT NULL, `fatLevel` TEXT NOT NULL, `reviewStatus` TEXT NOT NULL, `enzymeTaken` INTEGER NOT NULL, `enzymeTiming` TEXT NOT NULL, `enzymeDoseNote` TEXT NOT NULL, `medications` TEXT NOT NULL, `medicationNote` TEXT NOT NULL, `photoUri` TEXT, `tasteRating` INTEGER, `energyRating` INTEGER, `stressRating` INTEGER, `moodRating` INTEGER, `sleepRating` INTEGER, `reactionEmoji` TEXT NOT NULL, `foods` TEXT NOT NULL, `notes` TEXT NOT NULL, `tags` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meal_ingredients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mealId` INTEGER NOT NULL, `name` TEXT NOT NULL, `amountNote` TEXT NOT NULL, `flags` TEXT NOT NULL, FOREIGN KEY(`mealId`) REFERENCES `meals`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_meal_ingredients_mealId` ON `meal_ingredients` (`mealId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `meal_check_ins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mealId` INTEGER NOT NULL, `label` TEXT NOT NULL, `dueAt` INTEGER NOT NULL, `completedAt` INTEGER, `overallFeeling` TEXT NOT NULL, `symptomTypes` TEXT NOT NULL, `stoolUrgency` INTEGER NOT NULL, `diarrhea` INTEGER NOT NULL, `stomachReaction` TEXT NOT NULL, `notes` TEXT NOT NULL, FOREIGN KEY(`mealId`) REFERENCES `meals`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_meal_check_ins_mealId` ON `meal_check_ins` (`mealId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_meal_check_ins_dueAt` ON `meal_check_ins` (`dueAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `symptoms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `linkedMealId` INTEGER, `symptomTypes` TEXT NOT NULL, `severity` TEXT NOT NULL, `onsetTime` INTEGER NOT NULL, `endTime` INTEGER, `durationMinutes` INTEGER, `symptomRating` INTEGER NOT NULL, `stomachReaction` TEXT NOT NULL, `overallFeeling` TEXT NOT NULL, `stoolUrgency` INTEGER NOT NULL, `diarrhea` INTEGER NOT NULL, `reactionEmoji` TEXT NOT NULL, `notes` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wellness_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `type` TEXT NOT NULL, `rating` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `emoji` TEXT NOT NULL, `notes` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `doctor_appointments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `careTeamMemberId` INTEGER, `doctorName` TEXT NOT NULL, `purpose` TEXT NOT NULL, `scheduledAt` INTEGER NOT NULL, `location` TEXT NOT NULL, `customLocation` TEXT NOT NULL, `useCustomLocation` INTEGER NOT NULL, `notes` TEXT NOT NULL, `bringMeters` INTEGER NOT NULL, `bringLogs` INTEGER NOT NULL, `prepQuestions` TEXT NOT NULL, `reminderDayBefore` INTEGER NOT NULL, `reminderMorningOf` INTEGER NOT NULL, `includeMapsRoute` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_doctor_appointments_scheduledAt` ON `doctor_appointments` (`scheduledAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `care_team_members` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `specialty` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `emailAddress` TEXT NOT NULL, `address` TEXT NOT NULL, `notes` TEXT NOT NULL, `documentUris` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `food_ingredients` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `foodGroup` TEXT NOT NULL, `giImpact` TEXT NOT NULL, `dietaryProperties` TEXT NOT NULL, `flags` TEXT NOT NULL, `summary` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_ingredients_normalizedName` ON `food_ingredients` (`normalizedName`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `food_condition_rules` (`id` TEXT NOT NULL, `ingredientId` TEXT NOT NULL, `condition` TEXT NOT NULL, `safetyLevel` TEXT NOT NULL, `explanation` TEXT NOT NULL, `safeAlternatives` TEXT NOT NULL, `safeWith` TEXT NOT NULL, `cautionWith` TEXT NOT NULL, `smallAmountNote` TEXT NOT NULL, `largeAmountNote` TEXT NOT NULL, `sourceRefs` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`ingredientId`) REFERENCES `food_ingredients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_condition_rules_ingredientId` ON `food_condition_rules` (`ingredientId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_condition_rules_condition` ON `food_condition_rules` (`condition`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `food_meal_templates` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `category` TEXT NOT NULL, `summary` TEXT NOT NULL, `optionalIngredients` TEXT NOT NULL, `preparationStyle` TEXT NOT NULL, `servingContext` TEXT NOT NULL, `triggerTags` TEXT NOT NULL, `substitutionNotes` TEXT NOT NULL, `sourceKind` TEXT NOT NULL, `sourceQuality` TEXT NOT NULL, `tags` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_meal_templates_normalizedName` ON `food_meal_templates` (`normalizedName`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `food_meal_template_ingredients` (`id` TEXT NOT NULL, `mealTemplateId` TEXT NOT NULL, `ingredientName` TEXT NOT NULL, `amountNote` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`mealTemplateId`) REFERENCES `food_meal_templates`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_meal_template_ingredients_mealTemplateId` ON `food_meal_template_ingredients` (`mealTemplateId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `food_experience_overrides` (`id` TEXT NOT NULL, `ingredientName` TEXT NOT NULL, `condition` TEXT NOT NULL, `safetyLevel` TEXT NOT NULL, `note` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_experience_overrides_ingredientName` ON `food_experience_overrides` (`ingredientName`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_food_experience_overrides_condition` ON `food_experience_overrides` (`condition`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_food_triggers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `condition` TEXT, `reactionNote` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_food_triggers_name` ON `custom_food_triggers` (`name`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_custom_food_triggers_condition` ON `custom_food_triggers` (`condition`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `ingredients` TEXT NOT NULL, `preparationMethod` TEXT NOT NULL, `tags` TEXT NOT NULL, `photoUri` TEXT NOT NULL, `instructions` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipes_name` ON `recipes` (`name`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b92a9dd03a065b2570c976191ab2e0e2')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `meals`")
        connection.execSQL("DROP TABLE IF EXISTS `meal_ingredients`")
        connection.execSQL("DROP TABLE IF EXISTS `meal_check_ins`")
        connection.execSQL("DROP TABLE IF EXISTS `symptoms`")
        connection.execSQL("DROP TABLE IF EXISTS `wellness_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `doctor_appointments`")
        connection.execSQL("DROP TABLE IF EXISTS `care_team_members`")
        connection.execSQL("DROP TABLE IF EXISTS `food_ingredients`")
        connection.execSQL("DROP TABLE IF EXISTS `food_condition_rules`")
        connection.execSQL("DROP TABLE IF EXISTS `food_meal_templates`")
        connection.execSQL("DROP TABLE IF EXISTS `food_meal_template_ingredients`")
        connection.execSQL("DROP TABLE IF EXISTS `food_experience_overrides`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_food_triggers`")
        connection.execSQL("DROP TABLE IF EXISTS `recipes`")
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsMeals: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMeals.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("loggedAt", TableInfo.Column("loggedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("mealType", TableInfo.Column("mealType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("portionNote", TableInfo.Column("portionNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("locationType", TableInfo.Column("locationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("preparationMethod", TableInfo.Column("preparationMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("preparationNotes", TableInfo.Column("preparationNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("fatLevel", TableInfo.Column("fatLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("reviewStatus", TableInfo.Column("reviewStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("enzymeTaken", TableInfo.Column("enzymeTaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("enzymeTiming", TableInfo.Column("enzymeTiming", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("enzymeDoseNote", TableInfo.Column("enzymeDoseNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("medications", TableInfo.Column("medications", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("medicationNote", TableInfo.Column("medicationNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("photoUri", TableInfo.Column("photoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("tasteRating", TableInfo.Column("tasteRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("energyRating", TableInfo.Column("energyRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("stressRating", TableInfo.Column("stressRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("moodRating", TableInfo.Column("moodRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("sleepRating", TableInfo.Column("sleepRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("reactionEmoji", TableInfo.Column("reactionEmoji", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("foods", TableInfo.Column("foods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMeals.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMeals: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMeals: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMeals: TableInfo = TableInfo("meals", _columnsMeals, _foreignKeysMeals,
            _indicesMeals)
        val _existingMeals: TableInfo = read(connection, "meals")
        if (!_infoMeals.equals(_existingMeals)) {
          return ValidationResult(false, """
              |meals(com.obtalix.app.data.local.entity.MealEntity).
              | Expected:
              |""".trimMargin() + _infoMeals + """
              |
              | Found:
              |""".trimMargin() + _existingMeals)
        }
        val _columnsMealIngredients: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMealIngredients.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealIngredients.put("mealId", TableInfo.Column("mealId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealIngredients.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealIngredients.put("amountNote", TableInfo.Column("amountNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealIngredients.put("flags", TableInfo.Column("flags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMealIngredients: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMealIngredients.add(TableInfo.ForeignKey("meals", "CASCADE", "NO ACTION",
            listOf("mealId"), listOf("id")))
        val _indicesMealIngredients: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMealIngredients.add(TableInfo.Index("index_meal_ingredients_mealId", false,
            listOf("mealId"), listOf("ASC")))
        val _infoMealIngredients: TableInfo = TableInfo("meal_ingredients",
            _columnsMealIngredients, _foreignKeysMealIngredients, _indicesMealIngredients)
        val _existingMealIngredients: TableInfo = read(connection, "meal_ingredients")
        if (!_infoMealIngredients.equals(_existingMealIngredients)) {
          return ValidationResult(false, """
              |meal_ingredients(com.obtalix.app.data.local.entity.MealIngredientEntity).
              | Expected:
              |""".trimMargin() + _infoMealIngredients + """
              |
              | Found:
              |""".trimMargin() + _existingMealIngredients)
        }
        val _columnsMealCheckIns: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMealCheckIns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("mealId", TableInfo.Column("mealId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("dueAt", TableInfo.Column("dueAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("completedAt", TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("overallFeeling", TableInfo.Column("overallFeeling", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("symptomTypes", TableInfo.Column("symptomTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("stoolUrgency", TableInfo.Column("stoolUrgency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("diarrhea", TableInfo.Column("diarrhea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("stomachReaction", TableInfo.Column("stomachReaction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMealCheckIns.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMealCheckIns: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysMealCheckIns.add(TableInfo.ForeignKey("meals", "CASCADE", "NO ACTION",
            listOf("mealId"), listOf("id")))
        val _indicesMealCheckIns: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMealCheckIns.add(TableInfo.Index("index_meal_check_ins_mealId", false,
            listOf("mealId"), listOf("ASC")))
        _indicesMealCheckIns.add(TableInfo.Index("index_meal_check_ins_dueAt", false,
            listOf("dueAt"), listOf("ASC")))
        val _infoMealCheckIns: TableInfo = TableInfo("meal_check_ins", _columnsMealCheckIns,
            _foreignKeysMealCheckIns, _indicesMealCheckIns)
        val _existingMealCheckIns: TableInfo = read(connection, "meal_check_ins")
        if (!_infoMealCheckIns.equals(_existingMealCheckIns)) {
          return ValidationResult(false, """
              |meal_check_ins(com.obtalix.app.data.local.entity.MealCheckInEntity).
              | Expected:
              |""".trimMargin() + _infoMealCheckIns + """
              |
              | Found:
              |""".trimMargin() + _existingMealCheckIns)
        }
        val _columnsSymptoms: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSymptoms.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("linkedMealId", TableInfo.Column("linkedMealId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("symptomTypes", TableInfo.Column("symptomTypes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("severity", TableInfo.Column("severity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("onsetTime", TableInfo.Column("onsetTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("endTime", TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("durationMinutes", TableInfo.Column("durationMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("symptomRating", TableInfo.Column("symptomRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("stomachReaction", TableInfo.Column("stomachReaction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("overallFeeling", TableInfo.Column("overallFeeling", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("stoolUrgency", TableInfo.Column("stoolUrgency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("diarrhea", TableInfo.Column("diarrhea", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("reactionEmoji", TableInfo.Column("reactionEmoji", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSymptoms.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSymptoms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSymptoms: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSymptoms: TableInfo = TableInfo("symptoms", _columnsSymptoms, _foreignKeysSymptoms,
            _indicesSymptoms)
        val _existingSymptoms: TableInfo = read(connection, "symptoms")
        if (!_infoSymptoms.equals(_existingSymptoms)) {
          return ValidationResult(false, """
              |symptoms(com.obtalix.app.data.local.entity.SymptomEntity).
              | Expected:
              |""".trimMargin() + _infoSymptoms + """
              |
              | Found:
              |""".trimMargin() + _existingSymptoms)
        }
        val _columnsWellnessEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWellnessEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("endTime", TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWellnessEntries.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWellnessEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWellnessEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWellnessEntries: TableInfo = TableInfo("wellness_entries",
            _columnsWellnessEntries, _foreignKeysWellnessEntries, _indicesWellnessEntries)
        val _existingWellnessEntries: TableInfo = read(connection, "wellness_entries")
        if (!_infoWellnessEntries.equals(_existingWellnessEntries)) {
          return ValidationResult(false, """
              |wellness_entries(com.obtalix.app.data.local.entity.WellnessEntity).
              | Expected:
              |""".trimMargin() + _infoWellnessEntries + """
              |
              | Found:
              |""".trimMargin() + _existingWellnessEntries)
        }
        val _columnsDoctorAppointments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDoctorAppointments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("careTeamMemberId", TableInfo.Column("careTeamMemberId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("doctorName", TableInfo.Column("doctorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("purpose", TableInfo.Column("purpose", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("scheduledAt", TableInfo.Column("scheduledAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("location", TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("customLocation", TableInfo.Column("customLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("useCustomLocation", TableInfo.Column("useCustomLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("bringMeters", TableInfo.Column("bringMeters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("bringLogs", TableInfo.Column("bringLogs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("prepQuestions", TableInfo.Column("prepQuestions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("reminderDayBefore", TableInfo.Column("reminderDayBefore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("reminderMorningOf", TableInfo.Column("reminderMorningOf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDoctorAppointments.put("includeMapsRoute", TableInfo.Column("includeMapsRoute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDoctorAppointments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDoctorAppointments: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDoctorAppointments.add(TableInfo.Index("index_doctor_appointments_scheduledAt",
            false, listOf("scheduledAt"), listOf("ASC")))
        val _infoDoctorAppointments: TableInfo = TableInfo("doctor_appointments",
            _columnsDoctorAppointments, _foreignKeysDoctorAppointments, _indicesDoctorAppointments)
        val _existingDoctorAppointments: TableInfo = read(connection, "doctor_appointments")
        if (!_infoDoctorAppointments.equals(_existingDoctorAppointments)) {
          return ValidationResult(false, """
              |doctor_appointments(com.obtalix.app.data.local.entity.DoctorAppointmentEntity).
              | Expected:
              |""".trimMargin() + _infoDoctorAppointments + """
              |
              | Found:
              |""".trimMargin() + _existingDoctorAppointments)
        }
        val _columnsCareTeamMembers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCareTeamMembers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("specialty", TableInfo.Column("specialty", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("emailAddress", TableInfo.Column("emailAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("address", TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCareTeamMembers.put("documentUris", TableInfo.Column("documentUris", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCareTeamMembers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCareTeamMembers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCareTeamMembers: TableInfo = TableInfo("care_team_members",
            _columnsCareTeamMembers, _foreignKeysCareTeamMembers, _indicesCareTeamMembers)
        val _existingCareTeamMembers: TableInfo = read(connection, "care_team_members")
        if (!_infoCareTeamMembers.equals(_existingCareTeamMembers)) {
          return ValidationResult(false, """
              |care_team_members(com.obtalix.app.data.local.entity.CareTeamMemberEntity).
              | Expected:
              |""".trimMargin() + _infoCareTeamMembers + """
              |
              | Found:
              |""".trimMargin() + _existingCareTeamMembers)
        }
        val _columnsFoodIngredients: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFoodIngredients.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("normalizedName", TableInfo.Column("normalizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("foodGroup", TableInfo.Column("foodGroup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("giImpact", TableInfo.Column("giImpact", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("dietaryProperties", TableInfo.Column("dietaryProperties", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("flags", TableInfo.Column("flags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodIngredients.put("isCustom", TableInfo.Column("isCustom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFoodIngredients: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFoodIngredients: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFoodIngredients.add(TableInfo.Index("index_food_ingredients_normalizedName", false,
            listOf("normalizedName"), listOf("ASC")))
        val _infoFoodIngredients: TableInfo = TableInfo("food_ingredients", _columnsFoodIngredients,
            _foreignKeysFoodIngredients, _indicesFoodIngredients)
        val _existingFoodIngredients: TableInfo = read(connection, "food_ingredients")
        if (!_infoFoodIngredients.equals(_existingFoodIngredients)) {
          return ValidationResult(false, """
              |food_ingredients(com.obtalix.app.data.local.entity.FoodIngredientEntity).
              | Expected:
              |""".trimMargin() + _infoFoodIngredients + """
              |
              | Found:
              |""".trimMargin() + _existingFoodIngredients)
        }
        val _columnsFoodConditionRules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFoodConditionRules.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("ingredientId", TableInfo.Column("ingredientId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("condition", TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("safetyLevel", TableInfo.Column("safetyLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("explanation", TableInfo.Column("explanation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("safeAlternatives", TableInfo.Column("safeAlternatives", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("safeWith", TableInfo.Column("safeWith", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("cautionWith", TableInfo.Column("cautionWith", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("smallAmountNote", TableInfo.Column("smallAmountNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("largeAmountNote", TableInfo.Column("largeAmountNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodConditionRules.put("sourceRefs", TableInfo.Column("sourceRefs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFoodConditionRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysFoodConditionRules.add(TableInfo.ForeignKey("food_ingredients", "CASCADE",
            "NO ACTION", listOf("ingredientId"), listOf("id")))
        val _indicesFoodConditionRules: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFoodConditionRules.add(TableInfo.Index("index_food_condition_rules_ingredientId",
            false, listOf("ingredientId"), listOf("ASC")))
        _indicesFoodConditionRules.add(TableInfo.Index("index_food_condition_rules_condition",
            false, listOf("condition"), listOf("ASC")))
        val _infoFoodConditionRules: TableInfo = TableInfo("food_condition_rules",
            _columnsFoodConditionRules, _foreignKeysFoodConditionRules, _indicesFoodConditionRules)
        val _existingFoodConditionRules: TableInfo = read(connection, "food_condition_rules")
        if (!_infoFoodConditionRules.equals(_existingFoodConditionRules)) {
          return ValidationResult(false, """
              |food_condition_rules(com.obtalix.app.data.local.entity.FoodConditionRuleEntity).
              | Expected:
              |""".trimMargin() + _infoFoodConditionRules + """
              |
              | Found:
              |""".trimMargin() + _existingFoodConditionRules)
        }
        val _columnsFoodMealTemplates: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFoodMealTemplates.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("normalizedName", TableInfo.Column("normalizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("optionalIngredients", TableInfo.Column("optionalIngredients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("preparationStyle", TableInfo.Column("preparationStyle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("servingContext", TableInfo.Column("servingContext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("triggerTags", TableInfo.Column("triggerTags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("substitutionNotes", TableInfo.Column("substitutionNotes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("sourceKind", TableInfo.Column("sourceKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("sourceQuality", TableInfo.Column("sourceQuality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplates.put("isCustom", TableInfo.Column("isCustom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFoodMealTemplates: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFoodMealTemplates: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFoodMealTemplates.add(TableInfo.Index("index_food_meal_templates_normalizedName",
            false, listOf("normalizedName"), listOf("ASC")))
        val _infoFoodMealTemplates: TableInfo = TableInfo("food_meal_templates",
            _columnsFoodMealTemplates, _foreignKeysFoodMealTemplates, _indicesFoodMealTemplates)
        val _existingFoodMealTemplates: TableInfo = read(connection, "food_meal_templates")
        if (!_infoFoodMealTemplates.equals(_existingFoodMealTemplates)) {
          return ValidationResult(false, """
              |food_meal_templates(com.obtalix.app.data.local.entity.FoodMealTemplateEntity).
              | Expected:
              |""".trimMargin() + _infoFoodMealTemplates + """
              |
              | Found:
              |""".trimMargin() + _existingFoodMealTemplates)
        }
        val _columnsFoodMealTemplateIngredients: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsFoodMealTemplateIngredients.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplateIngredients.put("mealTemplateId", TableInfo.Column("mealTemplateId",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplateIngredients.put("ingredientName", TableInfo.Column("ingredientName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodMealTemplateIngredients.put("amountNote", TableInfo.Column("amountNote", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFoodMealTemplateIngredients: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        _foreignKeysFoodMealTemplateIngredients.add(TableInfo.ForeignKey("food_meal_templates",
            "CASCADE", "NO ACTION", listOf("mealTemplateId"), listOf("id")))
        val _indicesFoodMealTemplateIngredients: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFoodMealTemplateIngredients.add(TableInfo.Index("index_food_meal_template_ingredients_mealTemplateId",
            false, listOf("mealTemplateId"), listOf("ASC")))
        val _infoFoodMealTemplateIngredients: TableInfo = TableInfo("food_meal_template_ingredients",
            _columnsFoodMealTemplateIngredients, _foreignKeysFoodMealTemplateIngredients,
            _indicesFoodMealTemplateIngredients)
        val _existingFoodMealTemplateIngredients: TableInfo = read(connection,
            "food_meal_template_ingredients")
        if (!_infoFoodMealTemplateIngredients.equals(_existingFoodMealTemplateIngredients)) {
          return ValidationResult(false, """
              |food_meal_template_ingredients(com.obtalix.app.data.local.entity.FoodMealTemplateIngredientEntity).
              | Expected:
              |""".trimMargin() + _infoFoodMealTemplateIngredients + """
              |
              | Found:
              |""".trimMargin() + _existingFoodMealTemplateIngredients)
        }
        val _columnsFoodExperienceOverrides: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFoodExperienceOverrides.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodExperienceOverrides.put("ingredientName", TableInfo.Column("ingredientName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodExperienceOverrides.put("condition", TableInfo.Column("condition", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodExperienceOverrides.put("safetyLevel", TableInfo.Column("safetyLevel", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodExperienceOverrides.put("note", TableInfo.Column("note", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFoodExperienceOverrides.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFoodExperienceOverrides: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFoodExperienceOverrides: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFoodExperienceOverrides.add(TableInfo.Index("index_food_experience_overrides_ingredientName",
            false, listOf("ingredientName"), listOf("ASC")))
        _indicesFoodExperienceOverrides.add(TableInfo.Index("index_food_experience_overrides_condition",
            false, listOf("condition"), listOf("ASC")))
        val _infoFoodExperienceOverrides: TableInfo = TableInfo("food_experience_overrides",
            _columnsFoodExperienceOverrides, _foreignKeysFoodExperienceOverrides,
            _indicesFoodExperienceOverrides)
        val _existingFoodExperienceOverrides: TableInfo = read(connection,
            "food_experience_overrides")
        if (!_infoFoodExperienceOverrides.equals(_existingFoodExperienceOverrides)) {
          return ValidationResult(false, """
              |food_experience_overrides(com.obtalix.app.data.local.entity.FoodExperienceOverrideEntity).
              | Expected:
              |""".trimMargin() + _infoFoodExperienceOverrides + """
              |
              | Found:
              |""".trimMargin() + _existingFoodExperienceOverrides)
        }
        val _columnsCustomFoodTriggers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomFoodTriggers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFoodTriggers.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFoodTriggers.put("condition", TableInfo.Column("condition", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFoodTriggers.put("reactionNote", TableInfo.Column("reactionNote", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomFoodTriggers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomFoodTriggers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomFoodTriggers: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCustomFoodTriggers.add(TableInfo.Index("index_custom_food_triggers_name", false,
            listOf("name"), listOf("ASC")))
        _indicesCustomFoodTriggers.add(TableInfo.Index("index_custom_food_triggers_condition",
            false, listOf("condition"), listOf("ASC")))
        val _infoCustomFoodTriggers: TableInfo = TableInfo("custom_food_triggers",
            _columnsCustomFoodTriggers, _foreignKeysCustomFoodTriggers, _indicesCustomFoodTriggers)
        val _existingCustomFoodTriggers: TableInfo = read(connection, "custom_food_triggers")
        if (!_infoCustomFoodTriggers.equals(_existingCustomFoodTriggers)) {
          return ValidationResult(false, """
              |custom_food_triggers(com.obtalix.app.data.local.entity.CustomFoodTriggerEntity).
              | Expected:
              |""".trimMargin() + _infoCustomFoodTriggers + """
              |
              | Found:
              |""".trimMargin() + _existingCustomFoodTriggers)
        }
        val _columnsRecipes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecipes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("ingredients", TableInfo.Column("ingredients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("preparationMethod", TableInfo.Column("preparationMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("photoUri", TableInfo.Column("photoUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("instructions", TableInfo.Column("instructions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecipes.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecipes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecipes: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRecipes.add(TableInfo.Index("index_recipes_name", false, listOf("name"), listOf("ASC")))
        val _infoRecipes: TableInfo = TableInfo("recipes", _columnsRecipes, _foreignKeysRecipes,
            _indicesRecipes)
        val _existingRecipes: TableInfo = read(connection, "recipes")
        if (!_infoRecipes.equals(_existingRecipes)) {
          return ValidationResult(false, """
              |recipes(com.obtalix.app.data.local.entity.RecipeEntity).
              | Expected:
              |""".trimMargin() + _infoRecipes + """
              |
              | Found:
              |""".trimMargin() + _existingRecipes)
        }
        return ValidationResult(true, null)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "meals", "meal_ingredients",
        "meal_check_ins", "symptoms", "wellness_entries", "doctor_appointments", "care_team_members",
        "food_ingredients", "food_condition_rules", "food_meal_templates",
        "food_meal_template_ingredients", "food_experience_overrides", "custom_food_triggers",
        "recipes")
  }

  public override fun clearAllTables() {
    super.performClear(true, "meals", "meal_ingredients", "meal_check_ins", "symptoms",
        "wellness_entries", "doctor_appointments", "care_team_members", "food_ingredients",
        "food_condition_rules", "food_meal_templates", "food_meal_template_ingredients",
        "food_experience_overrides", "custom_food_triggers", "recipes")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FoodCatalogDao::class, FoodCatalogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MealDao::class, MealDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecipeDao::class, RecipeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SymptomDao::class, SymptomDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CheckInDao::class, CheckInDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WellnessDao::class, WellnessDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppointmentDao::class, AppointmentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CareTeamDao::class, CareTeamDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override
      fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun foodCatalogDao(): FoodCatalogDao = _foodCatalogDao.value

  public override fun mealDao(): MealDao = _mealDao.value

  public override fun recipeDao(): RecipeDao = _recipeDao.value

  public override fun symptomDao(): SymptomDao = _symptomDao.value

  public override fun checkInDao(): CheckInDao = _checkInDao.value

  public override fun wellnessDao(): WellnessDao = _wellnessDao.value

  public override fun appointmentDao(): AppointmentDao = _appointmentDao.value

  public override fun careTeamDao(): CareTeamDao = _careTeamDao.value
}
