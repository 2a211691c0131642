/*
 * Wraps an outlined text field so the example string shows as placeholder text only while the
 * field is blank and unfocused. Once the user focuses it or types, the placeholder goes away and
 * only the label stays. Focus is read from an interaction source that this wrapper owns and hands
 * to the field.
 */
package com.obtalix.app.feature.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ExampleOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: @Composable () -> Unit,
    example: String,
    modifier: Modifier = Modifier,
    minLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState().value
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = if (value.isBlank() && !isFocused) {
            { Text(example) }
        } else {
            // A whitespace-only value counts as blank, so the example still shows over it while
            // the field is unfocused.
            null
        },
        keyboardOptions = keyboardOptions,
        minLines = minLines,
        interactionSource = interactionSource,
    )
}
