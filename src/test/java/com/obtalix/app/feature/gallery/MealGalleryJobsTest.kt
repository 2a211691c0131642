/*
 * Checks through the running app that the meal gallery lists only meals that have a photo, newest
 * first, and that tapping a photo opens that meal's details. Three meals are seeded before the app
 * starts: two point at small files written into the app's files folder, and one has a blank photo
 * uri. The test then goes from Me to Gallery, waits for the photo nodes to load, and compares
 * their content descriptions in screen order.
 */
package com.obtalix.app.feature.gallery

import android.app.Application
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.obtalix.app.appComposeRule
import com.obtalix.app.domain.model.MealEntry
import com.obtalix.app.domain.model.MealType
import com.obtalix.app.startApp
import com.obtalix.app.waitForText
import java.io.File
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MealGalleryJobsTest {
    @get:Rule
    val compose = appComposeRule()

    @Test
    fun galleryListsMealsWithPhotosNewestFirstAndOpensOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Writes 64 bytes into "<name>.jpg" under filesDir and returns the file uri as a string,
        // so each pictured meal points at a file that really exists.
        fun photo(name: String) = Uri.fromFile(File(app.filesDir, "$name.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }).toString()
        val now = Instant.now()
        startApp {
            mealRepository.addMeal(MealEntry(loggedAt = now - Duration.ofDays(2), mealType = MealType.Dinner, title = "Older curry", photoUri = photo("curry")))
            mealRepository.addMeal(MealEntry(loggedAt = now - Duration.ofHours(1), mealType = MealType.Lunch, title = "Newer salad", photoUri = photo("salad")))
            // The photo uri here is a single space, and the gallery must treat it as no photo; the
            // check below expects this meal to be missing.
            mealRepository.addMeal(MealEntry(loggedAt = now, mealType = MealType.Snack, title = "Unpictured apple", photoUri = " "))
        }
        compose.waitForText("Hi Ann", substring = true)
        compose.onNodeWithText("Me").performClick()
        compose.onNodeWithText("Gallery").performClick()
        compose.waitForText("Meal gallery")

        val photos = compose.onAllNodesWithContentDescription("Meal photo for", substring = true)
        // The heading shows at once; the photos follow when the stored meals are read.
        compose.waitUntil(60_000) { photos.fetchSemanticsNodes().isNotEmpty() }
        // The salad was logged one hour ago and the curry two days ago, so newest first puts the
        // salad before the curry.
        assertEquals(
            listOf("Meal photo for Newer salad", "Meal photo for Older curry"),
            photos.fetchSemanticsNodes().map { it.config[SemanticsProperties.ContentDescription].single() },
        )
        compose.onNodeWithText("Unpictured apple").assertDoesNotExist()

        // The first photo is the newer salad, so the details screen must show its title. The test
        // scrolls to the photo before clicking because it may sit off screen.
        photos.onFirst().performScrollTo().performClick()
        compose.waitForText("Meal details")
        compose.onNodeWithText("Newer salad").assertExists()
    }
}
