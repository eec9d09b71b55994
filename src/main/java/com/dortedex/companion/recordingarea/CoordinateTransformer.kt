package com.dortedex.companion.recordingarea

abstract class CoordinateTransformer(private val rotationDegrees: Int = 0,
                                     private val mirrored: Boolean = false) {

    /**
     *  Transform a coordinate from View representation to Host representation.
     */
    abstract fun toHostX(viewWidth: Int?, viewHeight: Int?, viewX: Int, viewY: Int): Double

    /**
     *  Transform a coordinate from View representation to Host representation.
     */
    abstract fun toHostY(viewWidth: Int?, viewHeight: Int?, viewX: Int, viewY: Int): Double

    /**
     *  Transform a coordinate from Host representation to View representation.
     */
    abstract fun toViewX(viewWidth: Int?, viewHeight: Int?, hostX: Double, hostY: Double): Int

    /**
     *  Transform a coordinate from Host representation to View representation.
     */
    abstract fun toViewY(viewWidth: Int?, viewHeight: Int?, hostX: Double, hostY: Double): Int

    /**
     * Any rotation other than 0, 90 or 180 falls to the else branch and is handled as 270. At 90,
     * point (2, 3) gives x 3, or -3 when counterClockwise.
     */
    fun getXRotationRespected(x: Double, y: Double, counterClockwise: Boolean = false): Double {
        return when (rotationDegrees) {
            0 -> x
            90 -> if (counterClockwise) -y else y
            180 -> -x
            else -> if (counterClockwise) y else -y
        }
    }

    /**
     * At 90, point (2, 3) gives y -2, or 2 when counterClockwise.
     */
    fun getYRotationRespected(x: Double, y: Double, counterClockwise: Boolean = false): Double {
        return when (rotationDegrees) {
            0 -> y
            90 -> if (counterClockwise) x else -x
            180 -> -y
            else -> if (counterClockwise) -x else x
        }
    }

    /**
     * Width must be non-null when mirrored or !! throws; width 100 and x 30 give 70.
     */
    fun mirrorRespected(x: Int, width: Int?): Int {
        return if (mirrored) width!! - x else x
    }
}
