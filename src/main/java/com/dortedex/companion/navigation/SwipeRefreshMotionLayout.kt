/*
 * Lets the list inside a swipe-refresh child scroll before the MotionLayout transition takes
 * nested pre-scroll. Scrolls from any other target go straight to MotionLayout. For a
 * SwipeRefreshLayout, the RecyclerView found among its descendants, or that list's
 * NestedScrollView parent, decides whether MotionLayout may consume the scroll.
 */
package com.dortedex.companion.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A custom MotionLayout allowing the RecyclerView to scroll before executing the motion.
 */
class SwipeRefreshMotionLayout : MotionLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        when (target) {
            !is SwipeRefreshLayout -> {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
                return
            }
        }

        // While interaction is disabled, swipe-refresh scrolls are neither consumed here nor
        // passed to MotionLayout.
        if (!isInteractionEnabled) {
            return
        }

        val scrollableView = getScrollableViewFromViewGroup((target as ViewGroup).children)
        if (scrollableView != null) {
            // MotionLayout gets the scroll only when the list is not at its top and the scroll is
            // toward later items (dy >= 0); otherwise the list and the refresh gesture keep it.
            if (scrollableView.canScrollVertically(-1) && dy >= 0) {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        } else {
            // With no list found, MotionLayout handles the scroll as usual.
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    /** Gets the parent of the found RecycleView if it is a NestedScrollView otherwise the RecyclerView */
    private fun getScrollableViewFromViewGroup(viewGroupChildren: Sequence<View>) : View? {
        var scrollableView: View? = null
        // A RecyclerView among these children returns at once; nested ViewGroups are searched
        // recursively.
        for (view in viewGroupChildren) {
            when (view) {
                is RecyclerView -> return if (view.parentForAccessibility is NestedScrollView) view.parentForAccessibility as NestedScrollView else view
                is ViewGroup -> scrollableView = getScrollableViewFromViewGroup(view.children)
                else -> continue
            }
        }

        return scrollableView
    }
}
