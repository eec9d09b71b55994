/*
 * Analytics record for a failed stream cache lookup, always reported under the same event, the
 * general category and the info type.
 */
package com.dortedex.companion.video

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class StreamComponentLookupEvent private constructor(): AnalyticsEvent {
    companion object {
        /**
         * This is the only way to build one, since the constructor is private; putAll copies the
         * failure parameters for the reason's analyticsId into this event's bundle.
         */
        fun error(reason: Reason): StreamComponentLookupEvent =
            StreamComponentLookupEvent().apply {
                params.putAll(getFailedParams(reason.analyticsId))
        }
    }

    override val event: Event
        get() = StreamComponentCacheEvent.STREAM_CACHE_LOOKUP

    override val category: Category
        get() = CoreCategory.GENERAL

    override val params: Bundle = Bundle()

    override val eventType: EventType
        get() = EventType.INFO
}
