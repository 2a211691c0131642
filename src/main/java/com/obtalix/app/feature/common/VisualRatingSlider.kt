/*
 * Renders a whole-number rating as three stacked parts: a title row with a face and "value/max", a
 * Slider that snaps to integers, and a row of end labels with an optional centre label. The face
 * comes from emotionFace, which turns the value into a 0–1 position within the range and flips it
 * for DistressHigh, so a higher score always means a happier face. The caller owns the value. The
 * slider only reports rounded integers through onValueChange, and it moves only when the caller
 * passes the new value back.
 */
package com.obtalix.app.feature.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * A whole-number slider with a face for the current value. With PositiveHigh the face smiles at
 * the high end; with DistressHigh (stress) it smiles at the low end.
 */
@Composable
internal fun VisualRatingSlider(
    title: String,
    value: Int,
    onValueChange: (Int) -> Unit,
    valueRange: IntRange,
    lowLabel: String,
    highLabel: String,
    emotionScale: RatingEmotionScale,
    midpointLabel: String? = null,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // The denominator is always valueRange.last, not the range's size. For example, value
            // 3 in 1..5 shows "3/5", and value 7 in 0..10 shows "7/10".
            Text(
                text = "${emotionFace(value, valueRange, emotionScale)} $value/${valueRange.last}",
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.roundToInt()) },
            valueRange = valueRange.first.toFloat()..valueRange.last.toFloat(),
            // One stop for every whole number between the two ends.
            steps = (valueRange.last - valueRange.first - 1).coerceAtLeast(0),
        )
        // Every label has weight 1f. With a midpoint label the row splits into three equal thirds;
        // without one it splits into two halves.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = lowLabel, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            midpointLabel?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f),
                )
            }
            Text(
                text = highLabel,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.End,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

private fun emotionFace(value: Int, range: IntRange, scale: RatingEmotionScale): String {
    // Worked example: value 7 in 0..10 gives 7 / 10 = 0.7. coerceAtLeast(1) keeps a one-value
    // range from dividing by zero; the position is then 0. A value outside the range gives a
    // position below 0 or above 1, which falls into the end bands.
    val position = (value - range.first).toFloat() / (range.last - range.first).coerceAtLeast(1)
    // For DistressHigh the position is flipped, so value 7 in 0..10 gives goodness 0.3 and the "🙁"
    // face, while value 2 gives 0.8 and "😄".
    val goodness = if (scale == RatingEmotionScale.PositiveHigh) position else 1f - position
    // Each band is 0.2 wide, and a goodness exactly on a boundary goes to the happier band. For
    // example, exactly 0.2 gives "🙁", not "😣".
    return when {
        goodness < 0.2f -> "😣"
        goodness < 0.4f -> "🙁"
        goodness < 0.6f -> "😐"
        goodness < 0.8f -> "🙂"
        else -> "😄"
    }
}
