/*
 * These are shared Compose building blocks for the screens: a scrolling page, banner and section
 * cards, list rows, badges, Gravy's portrait and the Gravy tip cards. Colors come from the
 * core.theme palette and text styles from MaterialTheme. The two Gravy cards keep their open,
 * folded or hidden state in rememberSaveable. That state survives recreation, but it belongs to
 * each call site rather than to a stored setting. No other function here holds state.
 */
package com.obtalix.app.core.designsystem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obtalix.app.R
import com.obtalix.app.core.theme.Cloud
import com.obtalix.app.core.theme.Cocoa
import com.obtalix.app.core.theme.Cream
import com.obtalix.app.core.theme.LavenderMist
import com.obtalix.app.core.theme.Oat
import com.obtalix.app.core.theme.Peach

/** The scrolling page every screen draws on: a soft cream-to-lavender background. */
@Composable
fun DreamyScreen(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
    scrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The background comes before verticalScroll, so the gradient fills the visible area and stays
    // put while the content moves. The padding comes after, so contentPadding scrolls with the
    // content. contentPadding has no default; callers pass one, such as a Scaffold's inner
    // padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Cream, LavenderMist)))
            .verticalScroll(scrollState)
            .padding(contentPadding),
        content = content,
    )
}

/** The banner at the top of a screen: a small label, a title and one line of body text. */
@Composable
fun HeroCard(
    title: String,
    body: String,
    eyebrow: String? = null,
    accent: Color = Peach,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = accent),
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            // With no eyebrow, both the badge and its spacer are left out, so the title starts at
            // the card's top padding.
            eyebrow?.let {
                SoftBadge(it)
                Spacer(modifier = Modifier.height(10.dp))
            }
            Text(text = title, style = MaterialTheme.typography.headlineMedium)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = body, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** A titled card for one section of a screen; the subtitle sits at the end of the title row. */
@Composable
fun SoftSectionCard(
    title: String,
    subtitle: String? = null,
    accent: Color = Oat,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The card body is always Cloud; accent colors only the one-dp border.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Cloud),
        border = BorderStroke(1.dp, accent),
    ) {
        Column(modifier = Modifier.padding(18.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted title takes the width left after the subtitle, so the subtitle
                // stays at the row's end and a long title wraps instead of pushing it off.
                Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                subtitle?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
            }
            Spacer(modifier = Modifier.height(12.dp))
            content()
        }
    }
}

/** An icon in a tinted circle beside a title and a subtitle. */
@Composable
fun GentleListItem(
    title: String,
    subtitle: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    accent: Color = Peach,
) {
    // The caller's modifier comes after clip, so the ripple of a clickable passed in is cut to the
    // rounded shape; the tint and inner padding are applied after it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .then(modifier)
            .background(accent.copy(alpha = 0.3f))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row uses the accent at 30 percent alpha, while this circle uses it solid, so the
        // icon stands out from the row.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(accent),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is decorative; the title beside it carries the meaning.
            Icon(imageVector = icon, contentDescription = null, tint = Cocoa)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            Text(text = subtitle, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** A short tip from Gravy; it can be minimized to its first line. */
@Composable
fun GravyNote(message: String) {
    // The card starts open. The flag has no key on message, so a new message at the same call site
    // keeps its current open or folded state.
    var expanded by rememberSaveable { mutableStateOf(true) }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = LavenderMist),
    ) {
        Row(
            modifier = Modifier.padding(start = 14.dp, top = 4.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ComposableSingletonsAppChromeKt.rosePetsIcon()
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = if (expanded) Int.MAX_VALUE else 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // The button flips the flag and shows the icon for the opposite action.
            IconButton(
                onClick = { expanded = !expanded },
                content = if (expanded) {
                    ComposableSingletonsAppChromeKt.minimizeGravyNoteIcon
                } else {
                    ComposableSingletonsAppChromeKt.expandGravyNoteIcon
                },
            )
        }
    }
}

/** Gravy introduces a screen once: "Got it" hides the card, the arrow folds it to its title. */
@Composable
fun GravyIntroCard(title: String, message: String) {
    // Both flags live in saveable UI state, not in preferences, so the card shows again, unfolded,
    // once this call site's saved state is dropped.
    var visible by rememberSaveable { mutableStateOf(true) }
    var minimized by rememberSaveable { mutableStateOf(false) }
    // When hidden, the card returns before drawing anything, so it leaves no empty space.
    if (!visible) return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = LavenderMist),
    ) {
        // The small end padding lets the fold button sit near the card's edge; the message adds
        // its own end padding instead.
        Column(modifier = Modifier.padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 8.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ComposableSingletonsAppChromeKt.rosePetsIcon()
                Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                IconButton(
                    onClick = { minimized = !minimized },
                    content = if (minimized) {
                        ComposableSingletonsAppChromeKt.expandGravyNoteIcon
                    } else {
                        ComposableSingletonsAppChromeKt.minimizeGravyIntroIcon
                    },
                )
            }
            // Folding leaves only the title row, so Got it can be pressed only while the card is
            // open.
            if (!minimized) {
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(end = 12.dp),
                )
                TextButton(onClick = { visible = false }, content = ComposableSingletonsAppChromeKt.gotItText)
            }
        }
    }
}

/** A small rounded label. */
@Composable
fun SoftBadge(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.labelLarge,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Cloud)
            .border(1.dp, Oat, RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** Gravy's face in a round frame. */
@Composable
fun GravyTalkingHead(
    modifier: Modifier = Modifier,
    size: Dp,
) {
    // size has no default; the 6 dp inner padding keeps the face inside the 2 dp ring.
    Image(
        painter = painterResource(R.drawable.gravy_face_transparent),
        contentDescription = "Gravy",
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(Cloud)
            .border(2.dp, Oat, CircleShape)
            .padding(6.dp),
    )
}
