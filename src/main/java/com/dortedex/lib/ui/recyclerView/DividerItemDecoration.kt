/*
 * Draws a divider under list items and reserves room for it. getItemOffsets adds the divider's
 * height below each item view, and onDraw paints the drawable into that band between the list's
 * left and right padding. If the drawable can't be loaded, both return without doing anything.
 */
package com.dortedex.lib.ui.recyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable below every item but the last, across the list's padded width.
 */
class DividerItemDecoration(context: Context, @DrawableRes drawableRes: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Compares the adapter position with the item count, so the data's last item gets no
            // line.
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // At least 1 px tall, so a drawable with no intrinsic height, reported as -1, still
            // draws a line.
            divider.setBounds(left, top, right, top + divider.intrinsicHeight.coerceAtLeast(1))
            divider.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        // A drawable with no intrinsic height reserves no space.
        outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
    }
}
