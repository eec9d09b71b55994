/*
 * Declares the single analytics event id, FETCH, used when reporting stream profile fetches.
 */
package com.dortedex.companion.video.streamprofile

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class StreamProfileEvent : Event {

    FETCH;

    override val analyticsId: String = validEventId()
}
