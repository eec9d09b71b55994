/*
 * Builds the analytics event logged when Picture in Picture is toggled: a playback feature event
 * whose parameters carry the new state's analyticsId under PipParam.STATE.
 */
package com.dortedex.companion.video.playback.pip

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * Event used when Picture in Picture is toggled.
 */
class TogglePipEvent private constructor() : AnalyticsEvent {
    override val event: Event = PipEvent.TOGGLE_PIP
    override val category: Category = CoreCategory.PLAYBACK
    override val params = Bundle()
    override val eventType: EventType = EventType.FEATURE

    companion object {
        /**
         * Called with index syntax, as TogglePipEvent[ToggleState.On]; each call makes a fresh
         * instance with its own Bundle holding the state.
         */
        operator fun get(toggledToState: ToggleState): TogglePipEvent {
            return TogglePipEvent().apply {
                params.putString(PipParam.STATE, toggledToState.analyticsId)
            }
        }
    }
}
