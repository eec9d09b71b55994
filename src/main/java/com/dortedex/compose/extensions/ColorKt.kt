/*
 * Extension functions return a copy of a Color whose alpha is set to a TextEmphasis level while
 * its red, green and blue stay the same.
 */
package com.dortedex.compose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun Color.highEmphasis() = emphasise(TextEmphasis.MEDIUM)

@Composable
fun Color.mediumEmphasis() = emphasise(TextEmphasis.LOW)

@Composable
fun Color.lowEmphasis() = emphasise(TextEmphasis.VERY_LOW)

@Composable
fun Color.disabledEmphasis() = emphasise(TextEmphasis.DISABLED)

@Composable
private fun Color.emphasise(emphasis: TextEmphasis) = copy(alpha = emphasis.alpha)
