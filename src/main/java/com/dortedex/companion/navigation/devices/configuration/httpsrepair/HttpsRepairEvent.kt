/*
 * Defines a single analytics event constant that implements the Event interface.
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

internal enum class HttpsRepairEvent : Event {
    HTTPS_REPAIR_SESSION;

    /**
     * Computed once per constant by validEventId() when the enum is initialized.
     */
    override val analyticsId: String = validEventId()
}
