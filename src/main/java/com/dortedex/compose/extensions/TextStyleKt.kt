/*
 * Extension functions return a copy of a TextStyle whose color is the current LocalContentColor,
 * with its alpha set by a TextEmphasis level.
 */
package com.dortedex.compose.extensions

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

@Composable
fun TextStyle.highEmphasis() = emphasise(TextEmphasis.MEDIUM)

@Composable
fun TextStyle.mediumEmphasis() = emphasise(TextEmphasis.LOW)

@Composable
fun TextStyle.lowEmphasis() = emphasise(TextEmphasis.VERY_LOW)

@Composable
fun TextStyle.disabledEmphasis() = emphasise(TextEmphasis.DISABLED)

@Composable
private fun TextStyle.emphasise(emphasis: TextEmphasis): TextStyle {
    // Any color the style already had is dropped, and only the ambient content color's red, green
    // and blue are kept.
    return copy(color = LocalContentColor.current.copy(alpha = emphasis.alpha))
}
