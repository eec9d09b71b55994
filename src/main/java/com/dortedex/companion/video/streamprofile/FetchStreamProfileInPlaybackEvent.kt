/*
 * Builds analytics events that report how a stream profile fetch ended, each tagged with the FETCH
 * event, the STREAM_PROFILE category and the INFO type. The private constructor forces callers
 * through success or error, which fill the empty params bundle right after construction.
 */
package com.dortedex.companion.video.streamprofile

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString
import com.dortedex.model.valueobject.ResponseError

class FetchStreamProfileInPlaybackEvent private constructor() : AnalyticsEvent {

    override val event: Event = StreamProfileEvent.FETCH
    override val category: Category = AppAnalyticsCategory.STREAM_PROFILE
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {

        fun success(
            width: Int,
            height: Int,
            deviceModel: String?
        ) = FetchStreamProfileInPlaybackEvent().apply {
            params.putAll(getSuccessParams())
            // The model key is left out entirely when no device model is known.
            if (deviceModel != null) {
                params.putString(StreamProfileParam.MODEL, deviceModel)
            }
            // Width and height become one value, for example 1920 and 1080 give "1920x1080".
            params.putString(StreamProfileParam.RESOLUTION, "${width}x$height")
        }

        fun error(error: ResponseError) = FetchStreamProfileInPlaybackEvent().apply {
            // Failure events carry only the failed params built from the error's telemetry
            // message, with no model or resolution.
            params.putAll(getFailedParams(error.telemetryMessage()))
        }
    }
}
