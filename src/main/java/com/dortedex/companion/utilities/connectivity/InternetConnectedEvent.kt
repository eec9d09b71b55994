/*
 * Builds the analytics event recorded when internet connectivity is found, filed as an
 * informational general event. The private constructor forces creation through get(), which writes
 * the detection source into params under the source's paramName key, e.g. Polling gives
 * source=polling.
 */
package com.dortedex.companion.utilities.connectivity

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreCategory
import com.dortedex.lib.analytics.events.constants.EventType

class InternetConnectedEvent private constructor() : AnalyticsEvent {
    override val event: Event =
        InternetConnectivityEvent.INTERNET_CONNECTED
    override val category: Category =
        CoreCategory.GENERAL
    override val params: Bundle =
        Bundle()
    override val eventType: EventType =
        EventType.INFO

    companion object {
        fun get(source: ConnectivitySource) = InternetConnectedEvent().apply {
            params.putString(
                source.paramName,
                source.analyticsValue
            )
        }
    }
}
