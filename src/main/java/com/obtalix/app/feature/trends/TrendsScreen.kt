/*
 * Renders the trends screen by collecting the view model's state with lifecycle awareness. It
 * shows a fixed hero card and note, then one section card per insight in list order. The
 * scaffold's inner padding is applied as a modifier, while the content padding sets the margins
 * inside the scrolling layout.
 */
package com.obtalix.app.feature.trends

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.designsystem.SoftBadge
import com.obtalix.app.core.designsystem.SoftSectionCard

@Composable
fun TrendsScreen(
    innerPadding: PaddingValues,
    viewModel: TrendsViewModel
) {
    // Collection pauses when the lifecycle drops below started, which lets the view model's
    // five-second sharing timeout stop the upstream flow.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        HeroCard(
            title = "Possible patterns to review",
            body = "These are honest clues from recent logs. They are here to support reflection, not diagnosis.",
            eyebrow = "Trends"
        )
        Spacer(Modifier.height(12.dp))
        GravyNote("Gravy looks for repeat signals, not hard rules. More logs make these cards calmer and more personal.")
        Spacer(Modifier.height(12.dp))
        // An empty list renders only the hero card, the note and its spacers. Each insight adds a
        // card followed by a 12 dp gap.
        state.insights.forEach { insight ->
            SoftSectionCard(title = insight.title) {
                SoftBadge(insight.confidenceLabel)
                Spacer(Modifier.height(10.dp))
                Text(insight.detail)
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
