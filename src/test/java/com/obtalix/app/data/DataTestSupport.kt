package com.obtalix.app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.obtalix.app.data.preferences.userPreferencesDataStore
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealType
import java.time.Instant
import kotlinx.coroutines.runBlocking

/**
 * The two preference stores are per-process singletons under Robolectric, so each test starts by
 * clearing them; WorkManager is initialized here because Robolectric runs no androidx.startup.
 */
internal fun freshContainer(): AppContainer {
    val context = ApplicationProvider.getApplicationContext<Context>()
    WorkManagerTestInitHelper.initializeTestWorkManager(context)
    runBlocking {
        context.userPreferencesDataStore.edit { it.clear() }
        tamagraviDataStore(context).edit { it.clear() }
    }
    return AppContainer(context)
}

@Suppress("UNCHECKED_CAST")
internal fun tamagraviDataStore(context: Context): DataStore<Preferences> =
    Class.forName("com.obtalix.app.data.tamagravi.TamagraviRepositoryImplKt")
        .getDeclaredMethod("getTamagraviDataStore", Context::class.java)
        .apply { isAccessible = true }
        .invoke(null, context) as DataStore<Preferences>

internal fun meal(title: String, loggedAt: Instant, vararg ingredients: String) = MealEntry(
    loggedAt = loggedAt,
    mealType = MealType.Lunch,
    title = title,
    ingredients = ingredients.map { MealIngredient(name = it, amountNote = "1 cup", flags = setOf(IngredientFlag.STARCH)) },
)
