package com.obtalix.app.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each Migration covers exactly one version step. Room chains the steps, so an upgrade from
 * version 1 to 11 runs all ten steps in ascending order.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Statements run in list order, so each index is created after the table it indexes. Room
        // calls migrate inside a transaction, so if any execSQL throws, none of this step's
        // changes remain.
        MIGRATION_1_2_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 2 extends meals and symptoms and adds per-meal ingredient rows. SQLite refuses ADD
 * COLUMN with NOT NULL unless a non-null default is given, so every added column here has one, and
 * existing rows take that default. Flag-like columns are INTEGER with 0 as the default. Deleting a
 * meal removes its ingredient rows only while foreign-key enforcement is on for the connection.
 */
val MIGRATION_1_2_SQL = listOf(
    "ALTER TABLE meals ADD COLUMN portionNote TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE meals ADD COLUMN locationType TEXT NOT NULL DEFAULT 'HOME'",
    "ALTER TABLE meals ADD COLUMN preparationMethod TEXT NOT NULL DEFAULT 'UNKNOWN'",
    "ALTER TABLE meals ADD COLUMN preparationNotes TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE meals ADD COLUMN enzymeTaken INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE meals ADD COLUMN enzymeTiming TEXT NOT NULL DEFAULT 'NOT_TAKEN'",
    "ALTER TABLE meals ADD COLUMN enzymeDoseNote TEXT NOT NULL DEFAULT ''",
    """
        CREATE TABLE IF NOT EXISTS meal_ingredients (
            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            mealId INTEGER NOT NULL,
            name TEXT NOT NULL,
            amountNote TEXT NOT NULL,
            flags TEXT NOT NULL,
            FOREIGN KEY(mealId) REFERENCES meals(id) ON DELETE CASCADE
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_meal_ingredients_mealId ON meal_ingredients(mealId)",
    "ALTER TABLE symptoms ADD COLUMN stomachReaction TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE symptoms ADD COLUMN overallFeeling TEXT NOT NULL DEFAULT 'UNSURE'",
    "ALTER TABLE symptoms ADD COLUMN stoolUrgency INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE symptoms ADD COLUMN diarrhea INTEGER NOT NULL DEFAULT 0"
)

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_2_3_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 3 adds an optional meal photo and timed check-ins per meal. photoUri has no default, so
 * existing meals get NULL. completedAt is the only nullable check-in column. Check-ins are indexed
 * by both mealId and dueAt.
 */
val MIGRATION_2_3_SQL = listOf(
    "ALTER TABLE meals ADD COLUMN photoUri TEXT",
    """
        CREATE TABLE IF NOT EXISTS meal_check_ins (
            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            mealId INTEGER NOT NULL,
            label TEXT NOT NULL,
            dueAt INTEGER NOT NULL,
            completedAt INTEGER,
            overallFeeling TEXT NOT NULL,
            symptomTypes TEXT NOT NULL,
            stoolUrgency INTEGER NOT NULL,
            diarrhea INTEGER NOT NULL,
            stomachReaction TEXT NOT NULL,
            notes TEXT NOT NULL,
            FOREIGN KEY(mealId) REFERENCES meals(id) ON DELETE CASCADE
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_meal_check_ins_mealId ON meal_check_ins(mealId)",
    "CREATE INDEX IF NOT EXISTS index_meal_check_ins_dueAt ON meal_check_ins(dueAt)"
)

val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_3_4_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 4 adds a coarse fat estimate and a review status to meals.
 * Existing rows default to `UNKNOWN` and `UNMARKED`.
 */
val MIGRATION_3_4_SQL = listOf(
    "ALTER TABLE meals ADD COLUMN fatLevel TEXT NOT NULL DEFAULT 'UNKNOWN'",
    "ALTER TABLE meals ADD COLUMN reviewStatus TEXT NOT NULL DEFAULT 'UNMARKED'"
)

val MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_4_5_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 5 adds integer-rating columns for meals and symptoms and a table for
 * wellness entries. Meal ratings are nullable; the non-null symptom rating
 * initializes existing rows to 1. Emoji columns default to an empty string.
 */
val MIGRATION_4_5_SQL = listOf(
    "ALTER TABLE meals ADD COLUMN tasteRating INTEGER",
    "ALTER TABLE meals ADD COLUMN energyRating INTEGER",
    "ALTER TABLE meals ADD COLUMN stressRating INTEGER",
    "ALTER TABLE meals ADD COLUMN moodRating INTEGER",
    "ALTER TABLE meals ADD COLUMN sleepRating INTEGER",
    "ALTER TABLE meals ADD COLUMN reactionEmoji TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE symptoms ADD COLUMN endTime INTEGER",
    "ALTER TABLE symptoms ADD COLUMN symptomRating INTEGER NOT NULL DEFAULT 1",
    "ALTER TABLE symptoms ADD COLUMN reactionEmoji TEXT NOT NULL DEFAULT ''",
    """
    CREATE TABLE IF NOT EXISTS wellness_entries (
        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
        category TEXT NOT NULL,
        type TEXT NOT NULL,
        rating INTEGER NOT NULL,
        startTime INTEGER NOT NULL,
        endTime INTEGER,
        emoji TEXT NOT NULL,
        notes TEXT NOT NULL
    )
""".trimIndent()
)

val MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_5_6_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 6 adds doctor appointments, indexed by `scheduledAt`.
 */
val MIGRATION_5_6_SQL = listOf(
    """
        CREATE TABLE IF NOT EXISTS doctor_appointments (
            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            doctorName TEXT NOT NULL,
            purpose TEXT NOT NULL,
            scheduledAt INTEGER NOT NULL,
            location TEXT NOT NULL,
            notes TEXT NOT NULL,
            bringMeters INTEGER NOT NULL,
            bringLogs INTEGER NOT NULL,
            prepQuestions TEXT NOT NULL,
            reminderDayBefore INTEGER NOT NULL,
            reminderMorningOf INTEGER NOT NULL
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_doctor_appointments_scheduledAt ON doctor_appointments(scheduledAt)"
)

val MIGRATION_6_7: Migration = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_6_7_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 7 adds a medication list and a medication note to meals.
 * Existing rows default to empty text.
 */
val MIGRATION_6_7_SQL = listOf(
    "ALTER TABLE meals ADD COLUMN medications TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE meals ADD COLUMN medicationNote TEXT NOT NULL DEFAULT ''"
)

/**
 * careTeamMemberId has no foreign key, so an appointment can keep the id of a deleted contact.
 * Code reading it must handle an id with no matching care_team_members row.
 */
val MIGRATION_7_8: Migration = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_7_8_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 8 adds care-team contacts and extends doctor-appointment rows
 * with an optional contact reference plus location fields.
 * The contact reference is nullable and has no foreign key, so deleting a
 * contact leaves dependent appointments untouched. Existing appointment rows
 * default to no selected contact, with custom location and maps route disabled.
 */
val MIGRATION_7_8_SQL = listOf(
    """
        CREATE TABLE IF NOT EXISTS care_team_members (
            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            name TEXT NOT NULL,
            specialty TEXT NOT NULL,
            phoneNumber TEXT NOT NULL,
            emailAddress TEXT NOT NULL,
            address TEXT NOT NULL,
            notes TEXT NOT NULL,
            documentUris TEXT NOT NULL
        )
    """.trimIndent(),
    "ALTER TABLE doctor_appointments ADD COLUMN careTeamMemberId INTEGER",
    "ALTER TABLE doctor_appointments ADD COLUMN customLocation TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE doctor_appointments ADD COLUMN useCustomLocation INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE doctor_appointments ADD COLUMN includeMapsRoute INTEGER NOT NULL DEFAULT 0"
)

/**
 * Unlike the other tables in this file, these tables, except custom_food_triggers, use TEXT
 * primary keys with no AUTOINCREMENT. Every insert into them must therefore supply its own id, and
 * a duplicate id fails the insert. CREATE TABLE
 * IF NOT EXISTS leaves an existing table unchanged. A table of the same name with a different
 * shape would survive this step and then fail Room's schema check.
 */
val MIGRATION_8_9: Migration = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_8_9_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 9 adds the food knowledge base: ingredients, condition rules, meal
 * templates, experience overrides and custom triggers. Deleting an ingredient
 * cascades to its rule rows, and deleting a meal template cascades to its
 * ingredient rows.
 */
val MIGRATION_8_9_SQL = listOf(
    """
        CREATE TABLE IF NOT EXISTS food_ingredients (
            id TEXT NOT NULL PRIMARY KEY,
            name TEXT NOT NULL,
            normalizedName TEXT NOT NULL,
            foodGroup TEXT NOT NULL,
            giImpact TEXT NOT NULL,
            dietaryProperties TEXT NOT NULL,
            flags TEXT NOT NULL,
            summary TEXT NOT NULL,
            isCustom INTEGER NOT NULL
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_food_ingredients_normalizedName ON food_ingredients(normalizedName)",
    """
        CREATE TABLE IF NOT EXISTS food_condition_rules (
            id TEXT NOT NULL PRIMARY KEY,
            ingredientId TEXT NOT NULL,
            condition TEXT NOT NULL,
            safetyLevel TEXT NOT NULL,
            explanation TEXT NOT NULL,
            safeAlternatives TEXT NOT NULL,
            safeWith TEXT NOT NULL,
            cautionWith TEXT NOT NULL,
            smallAmountNote TEXT NOT NULL,
            largeAmountNote TEXT NOT NULL,
            sourceRefs TEXT NOT NULL,
            FOREIGN KEY(ingredientId) REFERENCES food_ingredients(id) ON DELETE CASCADE
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_food_condition_rules_ingredientId ON food_condition_rules(ingredientId)",
    "CREATE INDEX IF NOT EXISTS index_food_condition_rules_condition ON food_condition_rules(condition)",
    """
        CREATE TABLE IF NOT EXISTS food_meal_templates (
            id TEXT NOT NULL PRIMARY KEY,
            name TEXT NOT NULL,
            normalizedName TEXT NOT NULL,
            summary TEXT NOT NULL,
            tags TEXT NOT NULL,
            isCustom INTEGER NOT NULL
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_food_meal_templates_normalizedName ON food_meal_templates(normalizedName)",
    """
        CREATE TABLE IF NOT EXISTS food_meal_template_ingredients (
            id TEXT NOT NULL PRIMARY KEY,
            mealTemplateId TEXT NOT NULL,
            ingredientName TEXT NOT NULL,
            amountNote TEXT NOT NULL,
            FOREIGN KEY(mealTemplateId) REFERENCES food_meal_templates(id) ON DELETE CASCADE
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_food_meal_template_ingredients_mealTemplateId ON food_meal_template_ingredients(mealTemplateId)",
    """
        CREATE TABLE IF NOT EXISTS food_experience_overrides (
            id TEXT NOT NULL PRIMARY KEY,
            ingredientName TEXT NOT NULL,
            condition TEXT NOT NULL,
            safetyLevel TEXT NOT NULL,
            note TEXT NOT NULL,
            updatedAt INTEGER NOT NULL
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_food_experience_overrides_ingredientName ON food_experience_overrides(ingredientName)",
    "CREATE INDEX IF NOT EXISTS index_food_experience_overrides_condition ON food_experience_overrides(condition)",
    """
        CREATE TABLE IF NOT EXISTS custom_food_triggers (
            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            name TEXT NOT NULL,
            condition TEXT,
            reactionNote TEXT NOT NULL,
            createdAt INTEGER NOT NULL
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_custom_food_triggers_name ON custom_food_triggers(name)",
    "CREATE INDEX IF NOT EXISTS index_custom_food_triggers_condition ON custom_food_triggers(condition)"
)

/**
 * The doubled quote in the preparationStyle default is SQL escaping and stores a single
 * apostrophe. Text defaults must stay single-quoted SQL literals.
 */
val MIGRATION_9_10: Migration = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_9_10_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 10 enriches meal templates without changing any other table.
 * Existing rows receive neutral generic defaults, including a generic source label.
 */
val MIGRATION_9_10_SQL = listOf(
    "ALTER TABLE food_meal_templates ADD COLUMN category TEXT NOT NULL DEFAULT 'MIXED'",
    "ALTER TABLE food_meal_templates ADD COLUMN optionalIngredients TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE food_meal_templates ADD COLUMN preparationStyle TEXT NOT NULL DEFAULT 'Prepared in the user''s usual style; adjust details during logging.'",
    "ALTER TABLE food_meal_templates ADD COLUMN servingContext TEXT NOT NULL DEFAULT 'Everyday meal or snack'",
    "ALTER TABLE food_meal_templates ADD COLUMN triggerTags TEXT NOT NULL DEFAULT ''",
    "ALTER TABLE food_meal_templates ADD COLUMN substitutionNotes TEXT NOT NULL DEFAULT 'Adjust ingredients to match the actual meal and personal tolerance.'",
    "ALTER TABLE food_meal_templates ADD COLUMN sourceKind TEXT NOT NULL DEFAULT 'GENERIC'",
    "ALTER TABLE food_meal_templates ADD COLUMN sourceQuality TEXT NOT NULL DEFAULT 'GENERIC_STYLE'"
)

val MIGRATION_10_11: Migration = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        MIGRATION_10_11_SQL.forEach(db::execSQL)
    }
}

/**
 * Version 11 adds recipe storage. It creates no relationship to meals;
 * ingredient, method, tag and photo data are stored as text columns.
 */
val MIGRATION_10_11_SQL = listOf(
    """
        CREATE TABLE IF NOT EXISTS recipes (
            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            name TEXT NOT NULL,
            ingredients TEXT NOT NULL,
            preparationMethod TEXT NOT NULL,
            tags TEXT NOT NULL,
            photoUri TEXT NOT NULL,
            instructions TEXT NOT NULL,
            createdAt INTEGER NOT NULL,
            updatedAt INTEGER NOT NULL
        )
    """.trimIndent(),
    "CREATE INDEX IF NOT EXISTS index_recipes_name ON recipes(name)"
)
