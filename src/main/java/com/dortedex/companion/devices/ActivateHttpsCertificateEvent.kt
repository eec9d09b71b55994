/*
 * Builds the analytics event for a finished HTTPS certificate activation, filed as a
 * config-category feature event. The companion get fills a fresh params Bundle with the repair
 * mode, the success status with an optional error, and the device's parameters.
 */
package com.dortedex.companion.devices

import android.os.Bundle

import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.companion.navigation.devices.configuration.httpsrepair.HTTPSRepairClient
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.getStatusParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.putString
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

/**
 * The private constructor leaves get as the only way to create an event.
 */
class ActivateHttpsCertificateEvent private constructor() : AnalyticsEvent {
    override val event: Event = EnableHttpsEvent.ACTIVATE_HTTPS_CERTIFICATE
    override val category: Category = CoreCategory.CONFIG
    override val params: Bundle = Bundle()
    override val eventType = EventType.FEATURE

    companion object {
        fun get(
            successful: Boolean,
            device: AnalyticsDevice,
            repairMode: HTTPSRepairClient.RepairMode,
            error: String? = null,
        ) = ActivateHttpsCertificateEvent().apply {
            params.putString(EnableHttpsParam.REPAIR_MODE, repairMode.toAnalyticsParamValue())
            params.putAll(getStatusParams(successful, error))
            // Device params are added last, so Bundle.putAll lets them replace any earlier key of
            // the same name.
            params.putAll(device.getParams())
        }
    }
}
