package com.dortedex.appcomposables

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The brand font, used for the small labels of the ongoing-installation animation. */
val lubalin = FontFamily(Font(R.font.lubalin))

/** The app's type scale; AppTheme hands it to MaterialTheme. */
val typography = Typography()

/** Text of the full-width page buttons. */
val button = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.1.sp,
)
