/*
 * Groups a custom colour with its on-colour and container pair.
 */
package com.dortedex.appcomposables.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
