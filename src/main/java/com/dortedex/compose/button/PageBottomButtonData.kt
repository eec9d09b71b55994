/*
 * Holds a button's label, text style, background colour and corner radius; the radius defaults to
 * 5dp.
 */
package com.dortedex.compose.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class PageBottomButtonData(
    val text: String,
    val textStyle: TextStyle,
    val backgroundColor: Color,
    val cornerRadius: Dp = 5.dp,
)
