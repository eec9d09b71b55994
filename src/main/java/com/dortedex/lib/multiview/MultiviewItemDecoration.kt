package com.dortedex.lib.multiview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a thin gap (1 dp on every side) around each cell, so neighbouring streams stay apart.
 */
internal class MultiviewItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = Math.round(view.resources.displayMetrics.density * CELL_GAP_DP)
        outRect.set(gap, gap, gap, gap)
    }

    private companion object {
        const val CELL_GAP_DP = 1f
    }
}
