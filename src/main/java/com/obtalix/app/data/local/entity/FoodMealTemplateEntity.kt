package com.obtalix.app.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.obtalix.app.domain.model.MealCatalogCategory
import com.obtalix.app.domain.model.MealCatalogSourceKind
import com.obtalix.app.domain.model.MealCatalogSourceQuality

/**
 * The stored index on normalizedName is not unique (MIGRATION_8_9 and ObtaLixDatabase_Impl create
 * it without UNIQUE), so two templates may share a normalizedName; dedupeMealTemplates keeps the
 * first when the catalog is read.
 */
@Entity(
    tableName = "food_meal_template",
    indices = [Index(value = ["normalizedName"], unique = true)]
)
/**
 * Room stores the List fields only through a registered TypeConverter.
 */
data class FoodMealTemplateEntity(
    @PrimaryKey val id: String,
    val name: String,
    val normalizedName: String,
    val category: MealCatalogCategory,
    val summary: String,
    val optionalIngredients: List<String>,
    val preparationStyle: String,
    val servingContext: String,
    val triggerTags: List<String>,
    val substitutionNotes: String,
    val sourceKind: MealCatalogSourceKind,
    val sourceQuality: MealCatalogSourceQuality,
    val tags: List<String>,
    val isCustom: Boolean
)
