package com.obtalix.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): Robolectric creates the real ObtaLixApplication (its
 * WorkManager is initialized by HostShadow, as androidx.startup would on a device),
 * this launches MainActivity and prints the texts of the first screen. Named so that `mvn install`
 * does not run it as a test; run it with `-Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java)
        val hasText = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
        compose.waitUntil(60_000) { compose.onAllNodes(hasText).fetchSemanticsNodes().isNotEmpty() }
        val texts = compose.onAllNodes(hasText, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        println("ObtaLix, first screen:\n" + texts.joinToString("\n") { "  $it" })
    }
}
