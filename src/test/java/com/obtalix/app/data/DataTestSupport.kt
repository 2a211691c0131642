package com.obtalix.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.domain.model.IngredientFlag
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealType
import java.time.Instant

/** A container on this test's app, as ObtaLixApplication builds it; HostShadow gives every test fresh stores and the test WorkManager. */
internal fun freshContainer(): AppContainer = AppContainer(ApplicationProvider.getApplicationContext<Context>())

internal fun meal(title: String, loggedAt: Instant, vararg ingredients: String) = MealEntry(
    loggedAt = loggedAt,
    mealType = MealType.Lunch,
    title = title,
    ingredients = ingredients.map { MealIngredient(name = it, amountNote = "1 cup", flags = setOf(IngredientFlag.STARCH)) },
)
