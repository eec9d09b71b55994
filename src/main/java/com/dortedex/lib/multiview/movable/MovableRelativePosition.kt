/*
 * Stores a dragged view's position as a fraction of its parent's size, measured on each axis from
 * whichever edge is nearer, so the position can be restored after the parent resizes. savePosition
 * records the position, getExactPosition turns it back into pixels, and after clear
 * getExactPosition returns null.
 */
package com.dortedex.lib.multiview.movable

import android.view.View

private const val DEFAULT_IS_CLOSEST_TO_TOP = true

internal data class MovableRelativePosition(
    var isClosestToStart: Boolean = false,
    var horizontalPercentageDistance: Float? = null,
    var isClosestToTop: Boolean = DEFAULT_IS_CLOSEST_TO_TOP,
    var verticalPercentageDistance: Float? = null
) {
    fun savePosition(view: View, parent: View) {
        // Skips saving while the parent is unmeasured, because the division below would use zero.
        if (parent.height == 0 || parent.width == 0) return

        with(view.x)
        {
            val endDistance = parent.width - view.width - this
            isClosestToStart = this < endDistance
            // For example, with a parent 1000 wide, a view 200 wide and x=100, endDistance is 700,
            // so the view counts as nearer the start and the stored fraction is 0.1.
            horizontalPercentageDistance = this.coerceAtMost(endDistance) / parent.width
        }

        with(view.y)
        {
            val endDistance = parent.height - view.height - this
            isClosestToTop = this < endDistance
            verticalPercentageDistance = this.coerceAtMost(endDistance) / parent.height
        }
    }

    fun clear() {
        horizontalPercentageDistance = null
        verticalPercentageDistance = null
    }

    fun getExactPosition(view: View, parent: View): Position? {
        return getExactPosition(view, parent.width.toFloat(), parent.height.toFloat())
    }

    private fun getExactPosition(view: View, parentWidth: Float, parentHeight: Float): Position? {
        val horizontalDistance = horizontalPercentageDistance
        val verticalDistance = verticalPercentageDistance

        return if (horizontalDistance != null && verticalDistance != null) {
            val viewXPos = (horizontalDistance * parentWidth)

            // Measured from the end instead, the same 1000 and 200 widths with a fraction of 0.1
            // give x = 1000 - 200 - 100 = 700.
            val xPos = when (isClosestToStart) {
                true -> viewXPos
                else -> (parentWidth - view.width - viewXPos)
            }

            val viewYPos = verticalDistance * parentHeight

            val yPos = when (isClosestToTop) {
                true -> viewYPos
                else -> (parentHeight - view.height - viewYPos)
            }

            Position(xPos, yPos)
        } else {
            null
        }
    }

    internal data class Position(val x: Float, val y: Float)
}
