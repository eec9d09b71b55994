/*
 * Single analytics event for stream cache lookups, whose id comes from validEventId.
 */
package com.dortedex.companion.video

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class StreamComponentCacheEvent : Event {
    STREAM_CACHE_LOOKUP;

    override val analyticsId = validEventId()
}
