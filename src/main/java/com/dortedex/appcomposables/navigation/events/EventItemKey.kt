/*
 * Keys each event list item by its id and ignores the index.
 */
package com.dortedex.appcomposables.navigation.events

private object EventItemKey : (Int, EventListItem) -> Any? {
    override fun invoke(index: Int, event: EventListItem): Any? =
        event.id
}
