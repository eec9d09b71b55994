/*
 * Builds LIVE_VIEW info analytics events for fetching camera features, and these can only be
 * created through the companion factories. Each instance gets its own Bundle, which the factory
 * fills with either success params or failure params.
 */
package com.dortedex.companion.video.live.sourcevalue

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class FetchCameraFeaturesEvent private constructor() : AnalyticsEvent {
    override val event: Event = CameraFeaturesEvent.FETCH_CAMERA_FEATURES
    override val category: Category = CoreCategory.LIVE_VIEW
    override val params = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        fun getSuccessful() = FetchCameraFeaturesEvent().apply {
            params.putAll(getSuccessParams())
        }

        fun getFailed(call: CameraFeaturesCall, error: String) =
            FetchCameraFeaturesEvent().apply {
                // The failure text is the call prefix, a space and then the error; for example,
                // Ptz with "timeout" gives "Ptz: timeout".
                params.putAll(getFailedParams("${call.prefix} $error"))
            }
    }
}
