/*
 * Builds an analytics event reporting that no certificate was found on a device, with a fixed
 * event constant, the configuration category and the info type.
 */
package com.dortedex.companion.devices

import android.os.Bundle
import com.dortedex.companion.analytics.AnalyticsDevice
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class NoCertificateOnDeviceDetectedEvent private constructor() : AnalyticsEvent {

    companion object {
        /**
         * This is the only way to create the event. Each call makes a new instance and copies the
         * device's parameters into that instance's own Bundle, so events never share parameter
         * state.
         */
        fun get(device: AnalyticsDevice): NoCertificateOnDeviceDetectedEvent {
            val analyticsEvent = NoCertificateOnDeviceDetectedEvent()
            analyticsEvent.params.putAll(device.getParams())
            return analyticsEvent
        }
    }

    override val event: Event
        get() = EnableHttpsEvent.NO_DEVICE_CERT_DETECTED
    override val category: Category
        get() = CoreCategory.CONFIG
    override val params: Bundle = Bundle()
    override val eventType: EventType
        get() = EventType.INFO
}
