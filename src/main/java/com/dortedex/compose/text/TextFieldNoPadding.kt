/*
 * Draws a single text field from a `BasicTextField` wrapped in the Material decoration box. The
 * decoration box gets zero content padding, so the text sits flush with the field's edges. Both
 * parts share one interaction source and the same value, singleLine flag and colors, so the
 * decoration can follow the field's focus and emptiness. The cursor is painted from a separate
 * `cursorColor` rather than from `colors`.
 */
package com.dortedex.compose.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * A Material text field whose decoration adds no inner padding around the text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextFieldNoPadding(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    cursorColor: Color = Color.Black,
) {
    // Kept across recompositions and passed to both the text field and the decoration box. The
    // decoration observes the field's focus and press through it, for example to switch indicator
    // colors on focus.
    val interactionSource = remember { MutableInteractionSource() }
    // The decoration box is told `enabled` = true and no visual transformation regardless of the
    // field's state, so these must stay in line with `BasicTextField`'s own defaults. The
    // decoration also uses `value` to decide whether the placeholder shows, which happens only
    // while it is empty.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                colors = colors,
                contentPadding = PaddingValues(0.dp),
            )
        },
    )
}
