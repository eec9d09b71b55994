/*
 * Event identifiers for internet connect and disconnect analytics, each with its analyticsId
 * computed by validEventId.
 */
package com.dortedex.companion.utilities.connectivity

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class InternetConnectivityEvent : Event {

    INTERNET_CONNECTED,
    INTERNET_DISCONNECTED,
    ;

    override val analyticsId =
        validEventId(this)
}
