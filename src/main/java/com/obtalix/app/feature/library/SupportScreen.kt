/*
 * Shows the support page as a hero card, a disclaimer note, the education topics and a back
 * button. Topics come from the view model's state. Taps on a resource go through a remembered
 * lambda that asks the system to open the URL in an external app.
 */
package com.obtalix.app.feature.library

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obtalix.app.core.designsystem.DreamyScreen
import com.obtalix.app.core.designsystem.GravyNote
import com.obtalix.app.core.designsystem.HeroCard
import com.obtalix.app.core.theme.LavenderMist

@Composable
fun SupportScreen(
    innerPadding: PaddingValues,
    viewModel: SupportViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so state is only refreshed while the
    // screen is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    DreamyScreen(
        modifier = Modifier.padding(innerPadding),
        PaddingValues(horizontal = 20.dp, vertical = 16.dp)
    ) {
        HeroCard(
            title = "Support",
            body = "Official learning links based on your selected digestive context.",
            eyebrow = "Support",
            accent = LavenderMist
        )
        Spacer(modifier = Modifier.height(12.dp))
        GravyNote("This page is for education and appointment prep only. It does not give medical advice.")
        Spacer(modifier = Modifier.height(16.dp))
        // Keyed on context, so the section gets the same lambda instance across recompositions
        // until the context changes.
        val openUrl = remember(context) {
            { url: String -> context.openExternalUrl(url) }
        }
        EducationResourcesSection(
            topics = state.topics,
            onOpenResource = openUrl
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Back")
        }
    }
}

// Opening a link is best effort; failures such as a missing browser are ignored.
private fun Context.openExternalUrl(url: String) {
    runCatching {
        // Uri.parse does not validate the string, so a bad or unhandled URL only fails here, when
        // the activity is started.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
