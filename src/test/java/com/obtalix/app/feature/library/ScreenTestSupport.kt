package com.obtalix.app.feature.library

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.obtalix.app.MainActivity
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealIngredient
import com.obtalix.app.domain.model.MealType
import java.time.Instant
import org.robolectric.Shadows.shadowOf

internal fun meal(ingredient: String) =
    MealEntry(loggedAt = Instant.now(), mealType = MealType.Lunch, title = "Meal of $ingredient", ingredients = listOf(MealIngredient(name = ingredient)))

internal fun ActivityScenario<MainActivity>.nextStartedActivity(): Intent? {
    var intent: Intent? = null
    onActivity { intent = shadowOf(it).nextStartedActivity }
    return intent
}

/**
 * Clicks through the node's click action after scrolling to it: Home and the library keep loading
 * rows above their buttons, so a touch at a position taken a moment earlier can miss.
 */
internal fun SemanticsNodeInteraction.tap() = performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
