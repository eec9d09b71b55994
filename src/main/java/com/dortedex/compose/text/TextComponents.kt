/*
 * Draws a title followed by a dot in the theme's primary color, laid out side by side in one row;
 * both pieces go through a private text helper that can make the text keyboard-focusable.
 */
package com.dortedex.compose.text

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun AxisTitleWithDot(
    modifier: Modifier = Modifier,
    title : String,
    textStyle: TextStyle = MaterialTheme.typography.headlineLarge,
    color : Color = MaterialTheme.colorScheme.onBackground,
    focusable: Boolean = false
) {
    Row(modifier = modifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Only the title receives the caller's focusable flag, so focus lands on the title alone.
        AxisTitle(title = title, textStyle = textStyle, color = color, focusable = focusable)
        // The dot ignores the color argument and always uses the theme's primary color; its
        // focusable stays at the default false.
        AxisTitle(title = ".", textStyle = textStyle, color = MaterialTheme.colorScheme.primary)
    }

}


@Composable
private fun AxisTitle(modifier: Modifier = Modifier, title : String, textStyle: TextStyle, color : Color = MaterialTheme.colorScheme.onBackground, focusable: Boolean = false) {
    // With enabled = false, focusable adds no focus target, so the text is skipped during focus
    // traversal.
    Text(modifier = modifier.focusable(enabled = focusable),text = title, color = color, style = textStyle)
}
