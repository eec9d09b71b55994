package com.dortedex.lib.analytics.events

/**
 * The action of an analytics event, e.g. stream.
 */
interface Event {
    val analyticsId: String
}
