package com.dortedex.lib.multiview.rearrange

import androidx.lifecycle.Lifecycle
import com.dortedex.lib.multiview.MultiviewAdapter
import com.dortedex.lib.ui.recyclerView.RearrangeCellCallback

/**
 * Drag-to-rearrange for the multiview cells. Dragging starts only while the lifecycle is resumed,
 * so a paused screen does not reorder its cells.
 */
internal class MultiviewRearrangeCallback(
    private val lifecycle: Lifecycle,
    adapter: MultiviewAdapter
) : RearrangeCellCallback(adapter) {

    override fun isLongPressDragEnabled(): Boolean =
        lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}
