/*
 * Draws a date separator for one grouping and stores that grouping's hash in shared state when its
 * layout lands at the parent's top edge.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent

@Composable
private fun LazyItemScope.StickyDateHeader(
    grouping: EventListGrouping,
    currentStickyHeader: MutableState<Int?>
) {
    DateSeparator(
        Modifier.onGloballyPositioned {
            // Only an exact zero y offset updates the state; any other position leaves it
            // unchanged.
            if (it.positionInParent().y == 0F) {
                currentStickyHeader.value = grouping.hashCode()
            }
        }
    ) {
        GroupingHeader(
            grouping,
            currentStickyHeader.value == grouping.hashCode()
        )
    }
}
