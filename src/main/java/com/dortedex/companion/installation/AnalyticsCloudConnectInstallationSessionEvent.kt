/*
 * Builds a cloud connect installation session event in the INSTALLATION category. It carries
 * counts of successful and failed devices plus the status parameters from getStatusParams.
 */
package com.dortedex.companion.installation

import android.os.Bundle

import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getStatusParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putInt

/**
 * The private constructor leaves create as the only way to get an instance, so every instance has
 * its parameters filled in.
 */
class AnalyticsCloudConnectInstallationSessionEvent private constructor() : AnalyticsEvent {

    override val event: Event = AnalyticsCloudConnectInstallationEvent.CLOUD_CONNECT_SESSION
    override val category: Category = AppAnalyticsCategory.INSTALLATION

    override val params = Bundle()
    override val eventType = EventType.INFO

    companion object {
        fun create(
            totalSuccessfulDevices: Int,
            totalFailedDevices: Int,
        ): AnalyticsCloudConnectInstallationSessionEvent {
            // Success needs zero failures and at least one success: 3 and 0 give true, 0 and 0
            // give false, 3 and 1 give false.
            val success = totalFailedDevices == 0 && totalSuccessfulDevices > 0
            val sessionEvent = AnalyticsCloudConnectInstallationSessionEvent()
            sessionEvent.params.putInt(AnalyticsCloudConnectInstallationSessionParameters.SUCCESSFUL_DEVICES, totalSuccessfulDevices)
            sessionEvent.params.putInt(AnalyticsCloudConnectInstallationSessionParameters.FAILED_DEVICES, totalFailedDevices)
            sessionEvent.params.putAll(getStatusParams(success))
            return sessionEvent
        }
    }
}
