/*
 * Reads a LinearLayoutManager's first and last visible positions, replacing NO_POSITION with fixed
 * defaults.
 */
package com.dortedex.lib.multiview.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * With both defaults applied, first is greater than last, so the range firstVisible..lastVisible
 * is empty.
 */
private const val DEFAULT_FIRST_POSITION = -1
private const val DEFAULT_LAST_POSITION = -2

internal fun LinearLayoutManager.getCurrentVisibleItemPositions(): ItemPositions {
    val firstPosition = findFirstVisibleItemPosition().takeUnless { it == RecyclerView.NO_POSITION } ?: DEFAULT_FIRST_POSITION
    val lastPosition = findLastVisibleItemPosition().takeUnless { it == RecyclerView.NO_POSITION } ?: DEFAULT_LAST_POSITION
    return ItemPositions(firstPosition, lastPosition)
}
