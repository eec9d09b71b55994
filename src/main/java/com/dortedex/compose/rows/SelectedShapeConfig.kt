package com.dortedex.compose.rows

import androidx.annotation.ColorRes
import androidx.compose.ui.unit.Dp

/**
 *
 * [minWidth] and [minHeight] determine the ideal width and the ideal height respectively.
 * The background of the shape is determined by [backgroundColorId].
 * [startPadding] determines the distance between the shape and its binded content.
 * [cornerRadius] determines the corner radius of the shape.
 */
data class SelectedShapeConfig(
    val minWidth: Dp,
    val minHeight: Dp,
    @ColorRes val backgroundColorId: Int,
    val startPadding: Dp,
    val cornerRadius: Dp
)
