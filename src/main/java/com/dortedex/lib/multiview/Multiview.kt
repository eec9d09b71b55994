package com.dortedex.lib.multiview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.multiview.extensions.getCurrentVisibleItemPositions
import com.dortedex.lib.multiview.playback.MultiviewPlaybackStateListener
import com.dortedex.lib.multiview.playback.PlaybackController
import com.dortedex.lib.multiview.rearrange.MultiviewRearrangeCallback
import com.dortedex.lib.multiview.rearrange.RearrangeListener
import com.dortedex.lib.multiview.stream.StreamViewColors
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

/**
 * RecyclerView that accepts only MultiviewAdapter and installs its own layout manager, item
 * decoration, recycled pool limit and D-pad key handling.
 */
class Multiview : RecyclerView, MultiviewControls {

    var playbackController: PlaybackController? = null
        private set

    private var itemTouchHelper: ItemTouchHelper? = null
    private var streamViewColors: StreamViewColors? = null

    /**
     * The value is the Gravity constant handed to GravitySnapHelper.
     */
    enum class GravitySnap(val value: Int) {
        HORIZONTALLY(Gravity.START),
        VERTICALLY(Gravity.TOP)
    }

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
        setupCustomAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setup()
        setupCustomAttributes(attrs)
    }

    /**
     * @return Size of current data set (items included in [MultiviewAdapter]).
     */
    fun getAdapterSize(): Int {
        return adapter?.itemCount ?: 0
    }

    /**
     * Throws if no adapter is set or the adapter is not a MultiviewAdapter, so filtering and
     * rearranging need an adapter set first.
     */
    private fun getMultiviewAdapter(): MultiviewAdapter {
        return adapter as MultiviewAdapter
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Finds the most top visible view and after the span change scroll back to it.
        (layoutManager as? MultiviewLayoutManager)?.let {
            // Captured before updateSpan, because changing the span re-lays out the items and
            // would move the first visible position.
            val topListPosition = it.findFirstVisibleItemPosition()

            it.updateSpan(newConfig)

            it.scrollToPosition(topListPosition)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Null is passed to super, so the adapter can be cleared. Any other non-Multiview adapter
        // fails the require below.
        if (adapter == null) {
            return
        }
        require(adapter is MultiviewAdapter) { "Multiview only supports MultiviewAdapter" }
        // Colours and a playback controller set earlier are copied onto each newly set adapter.
        streamViewColors?.let { adapter.setStreamColors(it) }
        playbackController?.let { adapter.setPlaybackController(it) }
    }

    /**
     * Filters items of the [MultiviewAdapter] by name.
     *
     * @param nameQuery Name for camera
     */
    fun nameFilter(nameQuery: String) {
        getMultiviewAdapter().filter(nameQuery)
    }

    /**
     * Enables move view items option. Lifecycle is required.
     *
     * @param listener Used to notify about position change.
     * @param lifecycle Used to notify about pause attach and detach video.
     */
    @Deprecated("API responsibility changed, see attach/detachRearrangeCamerasListener",
        replaceWith = ReplaceWith("attachRearrangeCamerasListener(listener, lifecycle")
    )
    fun enableRearrangeCameras(listener: RearrangeListener, lifecycle: Lifecycle) {
        attachRearrangeCamerasListener(listener, lifecycle)
    }

    /**
     * Allows to listen for rearranged items and create new adapter data set with current order.
     *
     * @param listener notify on order refreshed
     * @param lifecycle lifecycle passed to the rearrange callback
     */
    fun attachRearrangeCamerasListener(listener: RearrangeListener, lifecycle: Lifecycle) {
        setItemTouchHelper(getMultiviewAdapter(), lifecycle)
        getMultiviewAdapter().addRearrangeListener(listener)
    }

    /**
     * Detaches reordered listener. Disables drag&drop.
     *
     * @param listener previously attached in [attachRearrangeCamerasListener]
     */
    fun detachRearrangeCamerasListener(listener: RearrangeListener) {
        getMultiviewAdapter().removeRearrangeListener(listener)
        // Detaching the helper disables dragging for every listener, not only the one removed.
        itemTouchHelper?.attachToRecyclerView(null)
    }

    /**
     * Activates snapping with additional options in scrolling behaviour
     *
     * @param gravity direction to snap in
     */
    fun activateGravitySnapHelper(gravity: GravitySnap) {
        val snapHelper = GravitySnapHelper(gravity.value)
        // A fraction of 1 lets one fling travel up to the full size of the list.
        snapHelper.setMaxFlingSizeFraction(1f)
        // Milliseconds per inch, so a lower value gives a faster snap scroll.
        snapHelper.setScrollMsPerInch(SCROLL_SPEED)
        snapHelper.attachToRecyclerView(this)
    }

    fun setPlaybackMode(multiviewPlaybackStateListener: MultiviewPlaybackStateListener) {
        // Only an adapter set after this call gets the controller through setAdapter.
        playbackController = PlaybackController(this, multiviewPlaybackStateListener)
    }

    fun setLiveMode() {
        playbackController = null
    }

    fun findViewHolder(itemPosition: Int): ViewHolder? {
        // Null when the layout manager is not a LinearLayoutManager or the position is not laid
        // out.
        return (layoutManager as? LinearLayoutManager)?.findViewByPosition(itemPosition)?.let { findContainingViewHolder(it) }
    }


    override fun activate() {
        activateVisibleHolders(true)
        AxisLog.d("Activate all visible cells.")
    }

    override fun inactivate() {
        activateVisibleHolders(false)
        AxisLog.d("Deactivate all visible cells.")
    }

    private fun setup() {
        layoutManager = MultiviewLayoutManager(context)
        addItemDecoration(MultiviewItemDecoration())
        // Item changes never resize the view itself.
        setHasFixedSize(true)

        // Limits the recycled holders kept for the default view type.
        recycledViewPool.setMaxRecycledViews(0, POOL_MAX_SIZE)

        configureDpadNavigation()
    }

    private fun setupCustomAttributes(attrs: AttributeSet) {
        // Must be recycled after reading. This happens after the colours are built.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Multiview)
        val outValue = TypedValue()
        // The dimen is read as a float and used as the snapshot alpha when the attribute is
        // absent.
        resources
            .getValue(R.dimen.default_item_snapshot_dimming, outValue, true)

        streamViewColors = StreamViewColors(
            ta.getColor(
                R.styleable.Multiview_axis_itemBackgroundColor, resources
                    .getColor(R.color.item_background, null)
            ),
            ta.getColor(
                R.styleable.Multiview_axis_itemErrorTextColor, resources
                    .getColor(R.color.item_error_icon, null)
            ),
            ta.getColor(
                R.styleable.Multiview_axis_itemInfoTextColor, resources
                    .getColor(R.color.item_info_text, null)
            ),
            ta.getColor(
                R.styleable.Multiview_axis_itemNameTextColor, resources
                    .getColor(R.color.item_text, null)
            ),
            ta.getColor(
                R.styleable.Multiview_axis_itemProgressColor, resources
                    .getColor(R.color.item_progress, null)
            ),
            ta.getColor(
                R.styleable.Multiview_axis_itemNameTextShadowColor, resources
                    .getColor(R.color.background, null)
            ),
            ta.getFloat(
                R.styleable.Multiview_axis_itemSnapshotAlpha, outValue
                    .float
            )
        )
        ta.recycle()
    }

    /**
     * Handles DPad events.
     * LEFT and RIGHT arrow will just scroll to left or right if possible in event action down.
     */
    private fun onDelegatedKey(keyCode: Int, event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Returning false lets the key fall through to the default handling.
                    val layoutManager = layoutManager as? MultiviewLayoutManager ?: return false

                    val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisibleItemPosition == NO_POSITION) {
                        // No item is completely visible.
                        return false
                    }

                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (firstVisibleItemPosition > 0) {
                            // LEFT steps back one item from the first fully visible item.
                            smoothScrollToPosition(firstVisibleItemPosition - 1)
                            return true
                        }
                    } else {
                        // RIGHT scrolls only while the last item is not yet fully visible.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() < getMultiviewAdapter().itemCount - 1) {
                            // Firstly smooth scroll by pixels because there can be half displayed view, which should be scrolled to be seen fully.
                            layoutManager.findViewByPosition(firstVisibleItemPosition)?.let {
                                // The decorated width includes decoration insets. An item 300 px
                                // wide plus 8 px of insets scrolls the list by 308 px.
                                smoothScrollBy(layoutManager.getDecoratedMeasuredWidth(it), 0)
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    private fun configureDpadNavigation() {
        setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener onDelegatedKey(keyCode, event)
        }
    }

    private fun setItemTouchHelper(adapter: MultiviewAdapter, lifecycle: Lifecycle) {
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(MultiviewRearrangeCallback(lifecycle, adapter)).apply {
            attachToRecyclerView(this@Multiview)
        }
    }

    private fun activateVisibleHolders(isActive: Boolean) {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        val visiblePositions = layoutManager.getCurrentVisibleItemPositions() ?: return
        val firstVisibleItem = visiblePositions.firstVisible
        val lastVisibleItem = visiblePositions.lastVisible

        // The range is inclusive. Positions without a StreamViewViewHolder are skipped.
        for (i in firstVisibleItem..lastVisibleItem) {
            val streamViewHolder = findViewHolder(i) as? StreamViewViewHolder
            if (isActive) {
                streamViewHolder?.activate()
            } else {
                streamViewHolder?.deactivate()
            }
        }
    }

    private companion object {
        // Speed of SnapHelper.
        const val SCROLL_SPEED = 50f // ms per inch

        // Max Multiview pool size for StreamViewViewHolder with StreamView.
        const val POOL_MAX_SIZE = 16 // items
    }
}
