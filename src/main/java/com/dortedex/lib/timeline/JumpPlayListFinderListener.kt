/*
 * Adapter for EventFinderListener that ignores export, play and scrub results, so subclasses
 * override only the callbacks they need.
 */
package com.dortedex.lib.timeline

abstract class JumpPlayListFinderListener : EventFinder.EventFinderListener {
    override fun onEventsToExportFound(eventDbs: List<EventDb>) {
        // Do nothing
    }

    override fun onEventToPlayFound(eventDb: EventDb) {
        // Do nothing
    }

    override fun onScrubEventFound(eventDb: EventDb) {
        // Do nothing
    }
}
