package com.dortedex.lib.multiview.rearrange

import com.dortedex.lib.multiview.ViewItemResource

/**
 * A listener for changes in the view item order.
 */
interface RearrangeListener {
    /**
     * Called when the view item order has changed.
     *
     * @param reorderedViewItems Items in their current order.
     */
    fun onItemsRearranged(reorderedViewItems: List<ViewItemResource>)
}
