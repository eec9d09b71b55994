/*
 * Defines the single analytics event for fetching camera features, with its id computed by
 * validEventId().
 */
package com.dortedex.companion.video.live.sourcevalue

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class CameraFeaturesEvent: Event {
    FETCH_CAMERA_FEATURES;

    override val analyticsId: String = validEventId()
}
