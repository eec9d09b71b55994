package com.dortedex.lib.analytics.loggedevents

/**
 * An event name, when it was last logged and how many times.
 */
data class LoggedEvent(val event: String, val timestamp: Long, val eventCount: Int)
