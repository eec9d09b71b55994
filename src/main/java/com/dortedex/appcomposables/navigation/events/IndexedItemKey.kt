/*
 * Computes a key from an index alone by looking up that item, so out-of-range indexes throw.
 */
package com.dortedex.appcomposables.navigation.events

private class IndexedItemKey(
    private val key: (Int, EventListItem) -> Any?,
    private val items: List<EventListItem>
) : (Int) -> Any? {
    override fun invoke(index: Int) =
        key(index, items[index])
}
