package com.dortedex.lib.analytics.events.constants

import java.util.Locale

/**
 * Sent with every event as its event_type param: INFO for plain information, FEATURE for the use
 * of a feature.
 */
enum class EventType {
    FEATURE,
    INFO;

    fun getEventType(): String = name.lowercase(Locale.US)
}
