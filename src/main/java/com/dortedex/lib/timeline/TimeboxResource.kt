/*
 * Fetch source for timeboxes, tied to a single event source.
 */
package com.dortedex.lib.timeline

interface TimeboxResource {
    val eventSource: EventSource

    fun fetch(timebox: Timebox)
}
