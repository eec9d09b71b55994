/*
 * Builds the analytics event for an HTTPS repair session. Its params Bundle holds the device total
 * and the ratio of attempts to devices. Instances come only from get, because the constructor is
 * private.
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putInt

class HttpsRepairSessionEvent private constructor(): AnalyticsEvent {
    override val event: Event = HttpsRepairEvent.HTTPS_REPAIR_SESSION
    override val category: Category = CoreCategory.GENERAL
    override val params = Bundle()
    override val eventType = EventType.INFO

    companion object {
        fun get(numberOfDevices: Int, numberOfAttempts: Int): HttpsRepairSessionEvent {
            val event = HttpsRepairSessionEvent()

            event.params.putInt(HttpsRepairParam.TOTAL, numberOfDevices)
            // With no devices the ratio is reported as 1
            val ratio = if (numberOfDevices == 0) 1.0f else (numberOfAttempts.toFloat() / numberOfDevices.toFloat())
            event.params.putFloat(HttpsRepairParam.REPAIRED_RATIO.analyticsId, ratio)

            return event
        }
    }
}
