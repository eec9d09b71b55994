/*
 * Declares the single analytics event recorded when a link is opened.
 */
package com.dortedex.companion

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class LinksEvent : Event {

    LINK_OPENED,
    ;

    override val analyticsId: String = validEventId()
}
