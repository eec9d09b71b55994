/*
 * Holds a colour and a stroke width as one immutable value, with data-class equality and copy.
 */
package com.dortedex.compose.progressindicator

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class CircularProgressIndicatorData(
    val color: Color,
    val strokeWidth: Dp,
)
