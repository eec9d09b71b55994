/*
 * Tests whether a touch event's screen position lies inside a view's on-screen bounds, and treats
 * a null input or a zero-sized view as outside.
 */
package com.dortedex.companion.video.playback

import android.view.MotionEvent
import android.view.View

object TouchHelper {

    @JvmStatic
    fun eventWithinView(event: MotionEvent?, view: View?): Boolean {
        return if (event == null || view == null || view.height == 0 || view.width == 0) {
            false
        } else {
            val position = IntArray(2)
            view.getLocationOnScreen(position)
            val x = position[0]
            val left: Int = x
            // Both edges are inclusive, so left 100 and width 50 give right 149.
            val right: Int = left + view.width - 1
            val top = position[1]
            val bottom: Int = top + view.height - 1
            event.rawX in left.toFloat()..right.toFloat() && event.rawY in top.toFloat()..bottom.toFloat()
        }
    }
}
