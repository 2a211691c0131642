package com.obtalix.app.feature.addmeal

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText

/** The log screens are large; on a busy machine their first composition can take longer than waitForText allows. */
internal fun ComposeTestRule.waitForLog(text: String, substring: Boolean = false) = waitUntil(30_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}
