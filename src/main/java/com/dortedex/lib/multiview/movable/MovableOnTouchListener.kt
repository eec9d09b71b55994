/*
 * Lets the user drag a view around inside its parent by touch while keeping it within the parent's
 * bounds. A drag starts on ACTION_DOWN, moves the view on each ACTION_MOVE, and ends on ACTION_UP
 * or ACTION_CANCEL. When it ends, the final spot is stored in the shared MovableRelativePosition.
 * The view and its parent are held through weak references, so after destroy() further moves do
 * nothing and nothing is saved.
 */
package com.dortedex.lib.multiview.movable

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference

internal class MovableOnTouchListener(
    view: View,
    private var movableRelativePosition: MovableRelativePosition
) : View.OnTouchListener {

    private var weakParent: WeakReference<View>?
    private var weakView: WeakReference<View>?

    private var isMoving: Boolean

    private var initialTouchXPosInView = 0f
    private var initialTouchYPosInView = 0f

    private var xPosMax = 0f
    private var xPosMin = 0f
    private var yPosMax = 0f
    private var yPosMin = 0f

    init {
        // The view must already have a parent View when this listener is built, or this cast
        // fails.
        weakParent = WeakReference(view.parent as View)
        weakView = WeakReference(view)
        isMoving = false
    }

    /**
     * The limits are set on the first drag. If both maxima are still zero they count as unset and
     * are computed again.
     */
    private val isInitialized: Boolean
        get() = (yPosMax != 0f) || (xPosMax != 0f)

    override fun onTouch(touchView: View, motionEvent: MotionEvent): Boolean {
        when {
            isMoving -> when (motionEvent.action) {
                MotionEvent.ACTION_MOVE -> onMove(motionEvent)
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> onMoveCompleted()
            }
            motionEvent.action == MotionEvent.ACTION_DOWN -> onMoveStarted(touchView, motionEvent)
            else -> return false
        }
        return true
    }

    fun destroy() {
        weakView?.clear()
        weakParent?.clear()
        weakView = null
        weakParent = null
    }

    // region Movement Helpers

    private fun onMoveStarted(touchView: View, motionEvent: MotionEvent) {
        isMoving = true

        if (!isInitialized)
            setLimits()

        // This is the offset from the touch point to the view's corner. For example, a view at
        // x=50 touched at rawX=120 gives -70, so a later move to rawX=200 places the view at 130.
        initialTouchXPosInView = touchView.x - motionEvent.rawX
        initialTouchYPosInView = touchView.y - motionEvent.rawY
    }

    private fun onMove(motionEvent: MotionEvent) {
        val xPos = (motionEvent.rawX + initialTouchXPosInView).coerceIn(xPosMin, xPosMax)
        val yPos = (motionEvent.rawY + initialTouchYPosInView).coerceIn(yPosMin, yPosMax)
        weakView?.get()
            ?.animate()
            ?.x(xPos)
            ?.y(yPos)
            ?.setDuration(0)
            ?.start()
    }

    private fun onMoveCompleted() {
        isMoving = false
        val view: View? = weakView?.get()
        val parent: View? = weakParent?.get()
        if (view != null && parent != null) {
            movableRelativePosition.savePosition(view, parent)
        }

    }

    private fun setLimits() {
        val view = weakView?.get()
        val parent = weakParent?.get()
        if (view != null && parent != null) {
            xPosMax = (parent.width - view.width).toFloat()
            yPosMax = (parent.height - view.height).toFloat()
        }
    }

    // endregion
}
