/*
 * Builds the analytics event recorded when internet connectivity is lost, filed as an
 * informational general event. Only get() can create it, and it stores the detection source in a
 * fresh Bundle, e.g. Callback adds source=android_callback.
 */
package com.dortedex.companion.utilities.connectivity

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class InternetDisconnectedEvent private constructor() : AnalyticsEvent {
    override val event: Event =
        InternetConnectivityEvent.INTERNET_DISCONNECTED
    override val category: Category =
        CoreCategory.GENERAL
    override val params: Bundle =
        Bundle()
    override val eventType: EventType =
        EventType.INFO

    companion object {
        fun get(source: ConnectivitySource) = InternetDisconnectedEvent().apply {
            params.putString(
                source.paramName,
                source.analyticsValue
            )
        }
    }
}
