/*
 * Adapts a general event-click handler to accept scene items and forwards each one unchanged.
 */
package com.dortedex.appcomposables.navigation.events

private class EventSceneClick(
    private val onEventClick: (EventListItem) -> Unit
) : (EventListItem.SceneItem) -> Unit {
    override fun invoke(event: EventListItem.SceneItem) {
        onEventClick(event)
    }
}
