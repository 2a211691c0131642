/*
 * Maps values SQLite cannot hold directly to and from column types Room can store: instants become
 * epoch milliseconds, each enum is stored by its constant name, and lists and sets are flattened
 * into one text value joined by "||". Room picks each pair by its parameter and return types,
 * calling the from-method on write and the to-method on read, so every type needs both directions.
 * The class holds no state. Enum readers differ on unknown names: the first group throws from
 * valueOf, while the set readers and the later single-enum readers drop the value instead.
 */
package com.obtalix.app.data.local

import androidx.room.TypeConverter

import com.obtalix.app.domain.model.DietaryProperty
import com.obtalix.app.domain.model.DigestiveCondition
import com.obtalix.app.domain.model.EnzymeTiming
import com.obtalix.app.domain.model.FatLevel
import com.obtalix.app.domain.model.FoodGroup
import com.obtalix.app.domain.model.FoodSafetyLevel
import com.obtalix.app.domain.model.GiImpact
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealCatalogCategory
import com.obtalix.app.domain.model.MealCatalogSourceKind
import com.obtalix.app.domain.model.MealCatalogSourceQuality
import com.obtalix.app.domain.model.MealLocationType
import com.obtalix.app.domain.model.MealReviewStatus
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.OverallFeeling
import com.obtalix.app.domain.model.PreparationMethod
import com.obtalix.app.domain.model.Severity
import com.obtalix.app.domain.model.WellnessCategory

import java.time.Instant

class Converters {
    /**
     * Millisecond precision only, so nanoseconds are cut off on write; an Instant 1.5 seconds past
     * the epoch is stored as 1500, and a null column stays null both ways.
     */
    @TypeConverter
    fun fromInstant(value: Instant?): Long? = value?.toEpochMilli()

    @TypeConverter
    fun toInstant(value: Long?): Instant? = value?.let(Instant::ofEpochMilli)

    /**
     * Storing by name ties the column text to constant names rather than ordinals, so reordering
     * constants is harmless but renaming one changes what gets written.
     */
    @TypeConverter
    fun fromMealType(value: MealType?): String? = value?.name

    /**
     * valueOf throws IllegalArgumentException unless the stored text exactly matches a constant
     * name, so renaming a constant makes older rows fail to load; the readers down to
     * toWellnessCategory behave the same way.
     */
    @TypeConverter
    fun toMealType(value: String?): MealType? = value?.let(MealType::valueOf)

    @TypeConverter
    fun fromMealLocationType(value: MealLocationType?): String? = value?.name

    @TypeConverter
    fun toMealLocationType(value: String?): MealLocationType? =
        value?.let(MealLocationType::valueOf)

    @TypeConverter
    fun fromPreparationMethod(value: PreparationMethod?): String? = value?.name

    @TypeConverter
    fun toPreparationMethod(value: String?): PreparationMethod? =
        value?.let(PreparationMethod::valueOf)

    @TypeConverter
    fun fromFatLevel(value: FatLevel?): String? = value?.name

    @TypeConverter
    fun toFatLevel(value: String?): FatLevel? = value?.let(FatLevel::valueOf)

    @TypeConverter
    fun fromMealReviewStatus(value: MealReviewStatus?): String? = value?.name

    @TypeConverter
    fun toMealReviewStatus(value: String?): MealReviewStatus? =
        value?.let(MealReviewStatus::valueOf)

    @TypeConverter
    fun fromEnzymeTiming(value: EnzymeTiming?): String? = value?.name

    @TypeConverter
    fun toEnzymeTiming(value: String?): EnzymeTiming? = value?.let(EnzymeTiming::valueOf)

    @TypeConverter
    fun fromSeverity(value: Severity?): String? = value?.name

    @TypeConverter
    fun toSeverity(value: String?): Severity? = value?.let(Severity::valueOf)

    @TypeConverter
    fun fromOverallFeeling(value: OverallFeeling?): String? = value?.name

    @TypeConverter
    fun toOverallFeeling(value: String?): OverallFeeling? = value?.let(OverallFeeling::valueOf)

    @TypeConverter
    fun fromWellnessCategory(value: WellnessCategory?): String? = value?.name

    @TypeConverter
    fun toWellnessCategory(value: String?): WellnessCategory? = value?.let(WellnessCategory::valueOf)

    /**
     * A null and an empty list both become the empty string, and ["a","b"] is stored as "a||b";
     * elements are joined as they are, so an element must not itself contain "||" to read back
     * unchanged.
     */
    @TypeConverter
    fun fromStringList(values: List<String>?): String = values?.joinToString("||").orEmpty()

    /**
     * Blank text, including the empty string written for null or empty lists, reads back as an
     * empty list rather than a list holding one empty string; "a||b" gives ["a","b"].
     */
    @TypeConverter
    fun toStringList(raw: String): List<String> = if (raw.isBlank()) emptyList() else raw.split("||")

    /**
     * Same "||" layout as the string lists, written from constant names in the set's iteration
     * order; reading rebuilds a Set, so that order is not kept.
     */
    @TypeConverter
    fun fromIngredientFlags(values: Set<IngredientFlag>?): String =
        values?.joinToString("||") { it.name }.orEmpty()

    // Unknown names are skipped rather than failing the whole row.
    @TypeConverter
    fun toIngredientFlags(raw: String): Set<IngredientFlag> =
        if (raw.isBlank()) emptySet() else raw.split("||").mapNotNull { value ->
            runCatching { IngredientFlag.valueOf(value) }.getOrNull()
        }.toSet()

    @TypeConverter
    fun fromDietaryProperties(values: Set<DietaryProperty>?): String =
        values?.joinToString("||") { it.name }.orEmpty()

    /**
     * Like the ingredient-flag reader, blank text gives an empty set and duplicates collapse, so
     * "X||X" yields a one-element set when X is a valid name.
     */
    @TypeConverter
    fun toDietaryProperties(raw: String): Set<DietaryProperty> =
        if (raw.isBlank()) emptySet() else raw.split("||").mapNotNull { value ->
            runCatching { DietaryProperty.valueOf(value) }.getOrNull()
        }.toSet()

    @TypeConverter
    fun fromFoodGroup(value: FoodGroup?): String? = value?.name

    /**
     * Unlike the earlier single-enum readers, an unrecognised name yields null instead of
     * throwing, so the row still loads with this field empty; the readers below follow the same
     * pattern.
     */
    @TypeConverter
    fun toFoodGroup(value: String?): FoodGroup? = value?.let { name ->
        runCatching { FoodGroup.valueOf(name) }.getOrNull()
    }

    @TypeConverter
    fun fromGiImpact(value: GiImpact?): String? = value?.name

    @TypeConverter
    fun toGiImpact(value: String?): GiImpact? = value?.let { name ->
        runCatching { GiImpact.valueOf(name) }.getOrNull()
    }

    @TypeConverter
    fun fromDigestiveCondition(value: DigestiveCondition?): String? = value?.name

    @TypeConverter
    fun toDigestiveCondition(value: String?): DigestiveCondition? = value?.let { name ->
        runCatching { DigestiveCondition.valueOf(name) }.getOrNull()
    }

    @TypeConverter
    fun fromFoodSafetyLevel(value: FoodSafetyLevel?): String? = value?.name

    @TypeConverter
    fun toFoodSafetyLevel(value: String?): FoodSafetyLevel? = value?.let { name ->
        runCatching { FoodSafetyLevel.valueOf(name) }.getOrNull()
    }

    @TypeConverter
    fun fromMealCatalogCategory(value: MealCatalogCategory?): String? = value?.name

    @TypeConverter
    fun toMealCatalogCategory(value: String?): MealCatalogCategory? = value?.let { name ->
        runCatching { MealCatalogCategory.valueOf(name) }.getOrNull()
    }

    @TypeConverter
    fun fromMealCatalogSourceKind(value: MealCatalogSourceKind?): String? = value?.name

    @TypeConverter
    fun toMealCatalogSourceKind(value: String?): MealCatalogSourceKind? = value?.let { name ->
        runCatching { MealCatalogSourceKind.valueOf(name) }.getOrNull()
    }

    @TypeConverter
    fun fromMealCatalogSourceQuality(value: MealCatalogSourceQuality?): String? = value?.name

    @TypeConverter
    fun toMealCatalogSourceQuality(value: String?): MealCatalogSourceQuality? = value?.let { name ->
        runCatching { MealCatalogSourceQuality.valueOf(name) }.getOrNull()
    }
}
