/*
 * Tells whether a lazy list's last visible item sits a given distance from the end.
 */
package com.dortedex.compose.extensions

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.hasReachedBottom(distanceFromBottom: Int = 1): Boolean {
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()

    // Returns false when nothing is visible or the last visible index is 0. Otherwise it checks
    // exact equality: with 20 items and the default distance, it is true only at index 19.
    return when (val index = lastVisibleItem?.index) {
        null, 0 -> false
        else -> index == (layoutInfo.totalItemsCount - distanceFromBottom)
    }
}
