package com.obtalix.app.feature.library

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.MainActivity
import com.obtalix.app.appContainer
import com.obtalix.app.data.preferences.userPreferencesDataStore
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.domain.model.UserPreferences
import java.time.Instant
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

internal fun meal(ingredient: String) =
    MealEntry(loggedAt = Instant.now(), mealType = MealType.Lunch, title = "Meal of $ingredient", ingredients = listOf(MealIngredient(name = ingredient)))

internal fun ActivityScenario<MainActivity>.nextStartedActivity(): Intent? {
    var intent: Intent? = null
    onActivity { intent = shadowOf(it).nextStartedActivity }
    return intent
}

/** The main looper runs the ViewModels' coroutines, so it is idled before the stored preferences are read. */
internal fun storedPreferences(): UserPreferences {
    shadowOf(Looper.getMainLooper()).idle()
    return runBlocking { appContainer.preferencesRepository.observePreferences().first() }
}

/** Idles the main looper, where viewModelScope runs, until [done] holds. */
internal fun awaitMain(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/**
 * DataStore runs each edit's transform in the caller's context, for the ViewModels the main thread,
 * so an edit must never block the main thread while another one waits for it. Both helpers edit
 * from a worker and idle the main looper until that edit, and every edit queued before it, is done.
 */
@OptIn(DelicateCoroutinesApi::class)
private fun editPreferences(transform: (MutablePreferences) -> Unit) {
    val edit = GlobalScope.launch(Dispatchers.IO) {
        ApplicationProvider.getApplicationContext<Context>().userPreferencesDataStore.edit(transform)
    }
    awaitMain { edit.isCompleted }
}

/** For ViewModel tests without MainActivity: the leaked preferences are cleared first. */
internal fun clearedPreferences() = editPreferences { it.clear() }

/** Run after each test, so no preference write is left waiting for the main looper that the next test resets. */
internal fun settlePreferences() = editPreferences { }
