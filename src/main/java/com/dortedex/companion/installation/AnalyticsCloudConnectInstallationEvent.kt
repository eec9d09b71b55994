/*
 * Event identifiers for cloud connect installation analytics, each with an analyticsId from
 * validEventId().
 */
package com.dortedex.companion.installation

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class AnalyticsCloudConnectInstallationEvent : Event {
    CLOUD_CONNECT_SESSION,
    CLOUD_CONNECT_STATE;

    override val analyticsId: String = validEventId()
}
