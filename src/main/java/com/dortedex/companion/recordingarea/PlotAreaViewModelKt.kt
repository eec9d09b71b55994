/*
 * Distance helpers for hit testing. One measures from a touch to a vertex in view pixels; the
 * other measures between two vertices in their unmapped coordinates.
 */
@file:JvmName("PlotAreaViewModelKt")

package com.dortedex.companion.recordingarea

import android.util.Size
import kotlin.math.pow
import kotlin.math.sqrt

fun PlotAreaAction.distanceTo(other: Vertex, size: Size, plotArea: PlotArea): Int {
    val x = plotArea.coordinateTransformer.toViewX(size.width, size.height, other.x, other.y)
    val y = plotArea.coordinateTransformer.toViewY(size.width, size.height, other.x, other.y)
    val resultSquare = (x - this.x) * (x - this.x) + (y - this.y) * (y - this.y)
    // Truncated toward zero: a vertex at (100, 100) and a touch at (103, 104.5) give 5.41, which
    // is returned as 5.
    return sqrt(resultSquare).toInt()
}

fun Vertex.distanceTo(
    other: Vertex
) = sqrt((other.x - this.x).pow(2.0) + (other.y - this.y).pow(2.0))
