/*
 * Analytics event enum whose single constant's id is computed once, at construction.
 */
package com.dortedex.companion.video.playback.pip

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class PipEvent : Event {

    TOGGLE_PIP;

    override val analyticsId = validEventId(this)
}
