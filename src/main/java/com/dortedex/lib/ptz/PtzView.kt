package com.dortedex.lib.ptz

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import com.dortedex.lib.ptz.communication.PtzCommunicator
import com.dortedex.lib.ptz.communication.commands.PtzCenterCommand
import com.dortedex.lib.ptz.communication.commands.PtzZoomCommand
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Touch layer over the live video that steers a PTZ camera: a tap centres the camera on the tapped
 * point, a pinch zooms by how far the fingers moved (spreading in, pinching out). It covers the
 * video's bounds and acts only while the video plays. Commands go to the camera off the main
 * thread, one at a time.
 */
class PtzView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var ptzCommunicator: PtzCommunicator? = null
    private var controlViewActive = false
    private var zoomFactor = 1f
    internal var commandExecutor: Executor = Executors.newSingleThreadExecutor()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            send { it.executePtzCenterCommand(PtzCenterCommand(Point(e.x.toInt(), e.y.toInt()), Size(width, height))) }
            return true
        }
    })

    private val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            zoomFactor = 1f
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomFactor *= detector.scaleFactor
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // Twice as far apart zooms in by 1, half as far out by 0.5.
            val scale = zoomFactor - 1f
            send { it.executePtzZoomCommand(PtzZoomCommand(scale)) }
        }
    })

    fun setPtzCommunicator(ptzCommunicator: PtzCommunicator?) {
        this.ptzCommunicator = ptzCommunicator
    }

    /**
     * Commands are sent only while the control view is active (the video is playing).
     */
    fun setControlViewActive(active: Boolean) {
        controlViewActive = active
    }

    /**
     * Places the touch layer over the video's bounds, given in the parent's coordinates.
     */
    fun resizeControlView(left: Int, top: Int, right: Int, bottom: Int) {
        val params = layoutParams ?: return
        params.width = right - left
        params.height = bottom - top
        (params as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, 0, 0)
        layoutParams = params
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if ((commandExecutor as? ExecutorService)?.isShutdown == true) {
            commandExecutor = Executors.newSingleThreadExecutor()
        }
    }

    override fun onDetachedFromWindow() {
        (commandExecutor as? ExecutorService)?.shutdown()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!controlViewActive) {
            return false
        }
        scaleGestureDetector.onTouchEvent(event)
        if (!scaleGestureDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    private fun send(command: (PtzCommunicator) -> Unit) {
        val communicator = ptzCommunicator ?: return
        if (!controlViewActive || (commandExecutor as? ExecutorService)?.isShutdown == true) {
            return
        }
        commandExecutor.execute { command(communicator) }
    }
}
