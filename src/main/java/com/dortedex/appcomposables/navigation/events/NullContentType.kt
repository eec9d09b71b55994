/*
 * Gives every in-range index a null content type after reading that item.
 */
package com.dortedex.appcomposables.navigation.events

private class NullContentType(
    private val items: List<EventListItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        when (items[index]) {
            else -> null
        }
}
