/*
 * Analytics events for enabling HTTPS, each with an analyticsId that validEventId derives for that
 * constant.
 */
package com.dortedex.companion.devices

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class EnableHttpsEvent : Event {
    ACTIVATE_HTTPS_CERTIFICATE,
    NO_DEVICE_CERT_DETECTED;

    override val analyticsId: String = validEventId()
}
