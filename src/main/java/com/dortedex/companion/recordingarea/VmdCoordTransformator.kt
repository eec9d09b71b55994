/*
 * Converts between view pixels and host coordinates that are normalized to -1..1 around the view's
 * centre, with host y pointing up. It uses the rotation and mirroring helpers of
 * CoordinateTransformer. Toward the view, rotation is applied to the host point before scaling.
 * Toward the host, pixels are mirrored, normalized and clamped first, and rotation comes last,
 * with its third argument set to true.
 */
package com.dortedex.companion.recordingarea

import com.dortedex.lib.log.AxisLog

class VmdCoordTransformator(rotationDegrees: Int = 0, mirrored: Boolean = false) : CoordinateTransformer(rotationDegrees, mirrored) {

    /**
     * The centre is width / 2 in integer math. For example, width 200 and a rotated x of 0.5 give
     * 100 + 50 = 150 before mirroring. A null width throws.
     */
    override fun toViewX(viewWidth: Int?, viewHeight: Int?, hostX: Double, hostY: Double): Int {
        val normOriginX = (viewWidth!! / 2).toDouble()
        val transformedX = getXRotationRespected(hostX, hostY)
        return mirrorRespected((normOriginX + (transformedX * normOriginX)).toInt(), viewWidth)
    }

    /**
     * Y is flipped: height 100 and a rotated y of 0.5 give 50 - 25 = 25.
     */
    override fun toViewY(viewWidth: Int?, viewHeight: Int?, hostX: Double, hostY: Double): Int {
        val normOriginY = (viewHeight!! / 2).toDouble()
        val transformedY = getYRotationRespected(hostX, hostY)
        return (normOriginY - (transformedY * normOriginY)).toInt()
    }

    override fun toHostX(viewWidth: Int?, viewHeight: Int?, viewX: Int, viewY: Int): Double {
        val calculatedX = toHostXCalculated(viewWidth, viewX)
        val calculatedY = toHostYCalculated(viewHeight, viewY)
        return getXRotationRespected(calculatedX, calculatedY, true)
    }

    override fun toHostY(viewWidth: Int?, viewHeight: Int?, viewX: Int, viewY: Int): Double {
        val calculatedX = toHostXCalculated(viewWidth, viewX)
        val calculatedY = toHostYCalculated(viewHeight, viewY)
        return getYRotationRespected(calculatedX, calculatedY, true)
    }

    private fun toHostXCalculated(viewWidth: Int?, viewX: Int): Double {
        val normOriginX = viewWidth!! / 2
        val mirroredX =
            mirrorRespected(viewX, viewWidth)
        // Dividing by the half width maps pixels to -1..1. For example, width 200 and a mirrored x
        // of 250 give 1.5, which adjustToBoundaries clamps to 1.0 with a warning.
        return adjustToBoundaries((mirroredX - normOriginX).toDouble() / normOriginX)
    }

    private fun toHostYCalculated(viewHeight: Int?, viewY: Int): Double {
        val normOriginY = viewHeight!! / 2
        return adjustToBoundaries((viewY - normOriginY).toDouble() / (normOriginY * -1))
    }

    private fun adjustToBoundaries(coord: Double): Double {
        if (coord > COORD_MAX) {
            AxisLog.w("$coord exceeded maximum allowed value $COORD_MAX and was adjusted")
            return COORD_MAX
        } else if (coord < COORD_MIN) {
            AxisLog.w("$coord exceeded minimum allowed value $COORD_MIN and was adjusted")
            return COORD_MIN
        }
        return coord
    }

    private companion object {
        @Deprecated("Deprecated")
        const val COORD_MAX = 1.0

        @Deprecated("Deprecated")
        const val COORD_MIN = -1.0
    }
}
