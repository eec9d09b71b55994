/*
 * Defines the fixed set of opaque ARGB colors that code in this module can use: black, a numbered
 * gray scale, a blue series, a yellow series and a single red.
 */
package com.dortedex.compose.util

import androidx.compose.ui.graphics.Color

/**
 * Axis Color Palette
 */
internal object AxisColors {
    val Black = Color(0xFF000000)

    /**
     * Gray1 through Gray12 run from lightest to darkest, and GrayTertiary falls outside that
     * numbered order.
     */
    val Gray1 = Color(0xFFFAFAFA)
    val Gray2 = Color(0xFFF4F4F4)
    val Gray3 = Color(0xFFE6E6E6)
    val Gray4 = Color(0xFFCDCDCD)
    val Gray5 = Color(0xFFB2B2B2)
    val Gray6 = Color(0xFF8C8C8C)
    val Gray7 = Color(0xFF666666)
    val Gray8 = Color(0xFF4D4D4D)
    val Gray9 = Color(0xFF373737)
    val Gray10 = Color(0xFF2B2B2B)
    val Gray11 = Color(0xFF1F1F1F)
    val Gray12 = Color(0xFF121212)
    val GrayTertiary = Color(0xFFC0C0C0)

    val Blue3 = Color(0xFF3DC8FF)
    val Blue4 = Color(0xFF009DDC)
    val Blue5 = Color(0xFF0082B5)
    val Blue6 = Color(0xFF00668F)
    val Blue7 = Color(0xFF004966)
    val Blue8 = Color(0xFFC0E6F6)

    val Yellow2 = Color(0xFFFFE9A9)
    val Yellow4 = Color(0xFFFFCC33)
    val Yellow5 = Color(0xFFF0B400)
    val Yellow6 = Color(0xFFD6A100)
    val Yellow7 = Color(0xFFBC8D00)

    val Red = Color(0xFFED1A3B)
}
