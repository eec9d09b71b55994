package com.dortedex.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * A null dimension leaves that axis unset by this config.
 */
data class ToggleableIconConfig(
    val icon: Painter,
    val enabledTint: Color,
    val disabledTint: Color,
    val height: Dp? = null, // The height dime of the icon
    val width: Dp? = null, // The width dime of the icon 
)
