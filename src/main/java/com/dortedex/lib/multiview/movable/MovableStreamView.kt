/*
 * Hosts a StreamView inside a draggable, outline-clipped container whose position is kept in a
 * MovableRelativePosition shared by every instance. configure must run once layout params exist:
 * it resizes the box to the stream aspect, installs a MovableOnTouchListener and inflates the
 * StreamView. Each layout seeds the shared position if it is empty and snaps the view to it. A
 * configuration change rebuilds the listener and animates back to that position after the new
 * layout.
 */
package com.dortedex.lib.multiview.movable

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.R
import com.dortedex.lib.multiview.stream.StreamView
import com.dortedex.lib.multiview.stream.StreamViewColors
import com.dortedex.lib.multiview.stream.StreamViewResource

private const val ANIMATION_TIME = 300L

class MovableStreamView : RelativeLayout {

    private var streamView: StreamView? = null
    private var movableOnTouchListener: MovableOnTouchListener? = null

    private companion object {
        /**
         * Lives in the companion, so every MovableStreamView in the process reads and writes this
         * one position, and it outlasts any single view instance.
         */
        var movableRelativePosition = MovableRelativePosition()
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Needs layoutParams already set, and the width is only ever narrowed. With width 400, aspect
     * 0.5 gives width 200; aspect 2 gives height 200.
     */
    fun configure(
        streamViewResource: StreamViewResource,
        streamViewColors: StreamViewColors,
        streamAspect: Float = 1f
    ) {
        clipToOutline = true
        AxisLog.d("Configuring and adjusting the view with aspect: $streamAspect")

        //Adjust the view based on the aspect ratio of the stream.
        if(streamAspect < 1.0) {
            //If the aspect is less than 1, we need to adjust the width of the view.
            layoutParams.width = (layoutParams.width * streamAspect).toInt()
        } else {
            //Otherwise we need to adjust the height of the view.
            layoutParams.height = (layoutParams.width / streamAspect).toInt()
        }


        setOnTouchListener(createMovableOnTouchListener())

        // Inflated with attachToRoot false so the cast applies to the StreamView itself, which is
        // then added explicitly.
        streamView = LayoutInflater.from(context).inflate(R.layout.stream, this, false) as StreamView
        addView(streamView)

        streamView?.init(
            streamViewColors = streamViewColors,
            transparentBackground = true
        )

        streamView?.configure(streamViewResource)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning true routes every touch, even over the StreamView, to this view's own touch
        // listener; the parent is told not to intercept so dragging isn't taken over.
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the new parent size is laid out before the position is resolved; with no saved
        // position the view goes to the top-left corner.
        post {
            setOnTouchListener(createMovableOnTouchListener())
            movableRelativePosition.getExactPosition(this, parent as View)
                ?.let { position ->
                    animate().x(position.x).y(position.y)
                        .setDuration(ANIMATION_TIME)
                        .start()
                }
                ?: reposition(MovableRelativePosition.Position(0f, 0f))
        }
    }

    private fun createMovableOnTouchListener(): MovableOnTouchListener {
        // Destroys the previous listener first so only one is alive per view.
        movableOnTouchListener?.destroy()
        movableOnTouchListener = MovableOnTouchListener(this, movableRelativePosition)
        return requireNotNull(movableOnTouchListener)
    }

    fun activate() {
        if (this.visibility == View.VISIBLE) {
            streamView?.activate()
        }
    }

    fun deactivate() = streamView?.deactivate()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The first layout records where the view sits; every layout then snaps it back to the
        // stored position before children are laid out.
        if(movableRelativePosition.getExactPosition(this, parent as View) == null) {
            movableRelativePosition.savePosition(this, parent as View)
        }
        movableRelativePosition.getExactPosition(this, parent as View)?.let {
            reposition(it)
        }
        super.onLayout(changed, l, t, r, b)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A later configuration change creates a fresh listener through
        // createMovableOnTouchListener.
        movableOnTouchListener?.destroy()
        movableOnTouchListener = null
    }

    private fun reposition(position: MovableRelativePosition.Position) {
        x = position.x
        y = position.y
    }
}
