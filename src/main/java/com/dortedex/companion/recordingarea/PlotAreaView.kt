/*
 * Draws plot areas as shaded polygons with a marker on each vertex, and passes touch input on to a
 * listener. Redraws are driven by the view model's PlotAreaData LiveData: each change invalidates
 * the view, and onDraw then reads the latest value. onDraw maps every vertex into view pixels
 * through its area's coordinate transformer, using the current view size. Presses, moves, releases
 * and long presses are reported as PlotAreaAction values, together with the view's width and
 * height.
 */
package com.dortedex.companion.recordingarea

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.dortedex.companion.R
import com.dortedex.companion.extensions.lifeCycleOwner
import com.dortedex.companion.extensions.toBitMap
import com.dortedex.lib.log.AxisLog

class PlotAreaView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Receives every forwarded touch and long press; when null, touches are still consumed but
     * reported to nobody.
     */
    var actionListener: PlotAreaActionListener? = null
    private lateinit var gestureDetector: GestureDetector
    var canvas: Canvas? = null
    private var plotAreaViewModel: PlotAreaViewModel? = null
    /**
     * The emitted value is ignored: it only schedules a redraw, and onDraw reads the current value
     * from the view model itself.
     */
    private val plotAreaChangedObserver = Observer<PlotAreaData> {
        invalidate()
    }
    private val drawingPath = Path()
    private val vertexAlphaPaint = Paint()
    /**
     * Shading color for all areas; its alpha is overwritten for each area in onDraw.
     */
    private val nonIncludedAreaPaint = Paint().also {
        it.color = resources.getColor(R.color.axis_black, null)
    }

    init {
        isFocusable = true
        canvas = Canvas()
        setupGestureDetector()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Observation starts only in setViewModel, so a view that is attached again stays silent
        // until setViewModel is called again.
        plotAreaViewModel?.plotAreaData?.removeObserver(plotAreaChangedObserver)
    }

    private fun setupGestureDetector() {
        gestureDetector =
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(event: MotionEvent) {
                        // FLAG_IGNORE_GLOBAL_SETTING makes the vibration happen even when the user
                        // has turned haptic feedback off system-wide.
                        performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                        AxisLog.d("User performed LONG_PRESS")

                        // The detector only fires this after ACTION_DOWN, so the listener has
                        // already received a PRESS for the same gesture before this LONG_PRESS.
                        actionListener?.userPerformedAction(
                            PlotAreaAction(
                                Operation.LONG_PRESS,
                                event.x,
                                event.y
                            ),
                            Size(width, height)
                        )
                    }
                }
            )
    }

    fun setViewModel(viewModel: PlotAreaViewModel) {
        plotAreaViewModel = viewModel
        val lifeCycleOwner = lifeCycleOwner
        // With no lifecycle owner, the model is stored but not observed, so data changes do not
        // trigger a redraw.
        if (lifeCycleOwner != null) {
            plotAreaViewModel?.plotAreaData?.observe(
                lifeCycleOwner,
                plotAreaChangedObserver
            )
        }
    }

    fun resizeView(left: Int, top: Int, right: Int, bottom: Int) {
        (layoutParams as ViewGroup.MarginLayoutParams).run {
            leftMargin = left
            rightMargin = right
            bottomMargin = bottom
            topMargin = top
            height = bottom - top
            width = right - left
        }
        // Posted so the layout request runs after the current pass, because this is called from a
        // layout-change callback.
        post { requestLayout() }
    }

    override fun onDraw(canvas: Canvas) {
        // With no model or no value there are no areas, so nothing is drawn; the selectedId of -1
        // then matches no area unless one has id -1.
        val plotAreaData = plotAreaViewModel?.plotAreaData?.value
        val areas = plotAreaData?.plotAreas ?: listOf()
        val selectedId = plotAreaData?.selectedAreaId ?: -1

        // Shade the part of the view that is not included by each area
        areas.filter { it.shouldDraw() && it.vertices.isNotEmpty() }.forEach { area ->
            val vertices = area.vertices
            drawingPath.reset()
            // OUTER uses an inverse fill, shading everything outside the polygon; INNER shades
            // only its inside. With even-odd, regions where the edges cross alternate between
            // filled and empty.
            drawingPath.fillType = when (area.fillType) {
                PlotArea.FillType.OUTER -> Path.FillType.INVERSE_EVEN_ODD
                PlotArea.FillType.INNER -> Path.FillType.EVEN_ODD
            }
            // The first vertex is the start point and is also reached again inside the loop, so
            // the path passes through every vertex in order.
            val first = areaVertexToViewX(area, vertices[0]) to areaVertexToViewY(
                area, vertices[0]
            )
            drawingPath.moveTo(first.first.toFloat(), first.second.toFloat())
            vertices.forEach {
                val viewPoint = areaVertexToViewX(area, it) to areaVertexToViewY(
                    area, it
                )
                drawingPath.lineTo(viewPoint.first.toFloat(), viewPoint.second.toFloat())
            }
            // Closing edge from the last vertex back to the first.
            drawingPath.lineTo(first.first.toFloat(), first.second.toFloat())
            // Each area sets its own shading strength on the shared paint before drawing.
            nonIncludedAreaPaint.alpha = area.drawPathAlpha
            canvas.drawPath(drawingPath, nonIncludedAreaPaint)
        }

        // Draw a marker centered on every vertex
        areas.filter { it.shouldDraw() && it.vertices.isNotEmpty() }.forEach { area ->
            area.vertices.forEach { vertex ->
                val bitmap = getVertexDrawable(area, selectedId == area.id).toBitMap()
                // Centers the marker on the vertex: a 48x48 bitmap for view point (200, 300) is
                // drawn from (176, 276).
                canvas.drawBitmap(
                    bitmap,
                    areaVertexToViewX(area, vertex).toFloat() - bitmap.width / 2,
                    areaVertexToViewY(area, vertex).toFloat() - bitmap.height / 2,
                    vertexAlphaPaint
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        // The detector is fed every event, including those rejected below, so it can time long
        // presses across the whole gesture.
        gestureDetector.onTouchEvent(event)
        // event.action is compared raw, so extra-finger pointer events and ACTION_CANCEL map to
        // null; a cancelled gesture therefore sends no RELEASE.
        val operation: Operation? = when (event.action) {
            MotionEvent.ACTION_DOWN -> Operation.PRESS
            MotionEvent.ACTION_UP -> Operation.RELEASE
            MotionEvent.ACTION_MOVE -> Operation.MOVE
            else -> null
        }

        if (operation == null) {
            return false
        }

        AxisLog.d("User performed " + operation.name)
        // Raises the click for accessibility, so touch handling also counts as a click.
        performClick()
        actionListener?.userPerformedAction(
            PlotAreaAction(operation, event.x, event.y),
            Size(width, height)
        )
        // Returning true on ACTION_DOWN makes the system deliver the rest of the gesture to this
        // view.
        return true
    }

    /**
     * Uses the current width and height, so mapped positions shift whenever resizeView changes the
     * layout.
     */
    private fun areaVertexToViewX(plotArea: PlotArea, vertex: Vertex): Int {
        return plotArea.coordinateTransformer.toViewX(width, height, vertex.x, vertex.y)
    }

    private fun areaVertexToViewY(plotArea: PlotArea, vertex: Vertex): Int {
        return plotArea.coordinateTransformer.toViewY(width, height, vertex.x, vertex.y)
    }

    /**
     * Always reports the click as handled, whatever the superclass returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private fun getVertexDrawable(plotArea: PlotArea, selected: Boolean): Drawable {
        val drawable = if (selected) {
            ResourcesCompat.getDrawable(
                context.resources, plotArea.selectedVertexDrawableResourceId, null
            )
        } else {
            ResourcesCompat.getDrawable(
                context.resources, plotArea.unselectedVertexDrawableResourceId, null
            )
        }

        // Throws NullPointerException if the area's resource id yields no drawable.
        return drawable!!
    }
}
