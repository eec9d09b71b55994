/*
 * Describes one analytics event as a category, a wrapped event, params and a type; its analyticsId
 * is always taken from the wrapped event.
 */
package com.dortedex.domain.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

interface AnalyticsEvent : Event {
    val category: Category
    val event: Event
    val params: Bundle
    val eventType: EventType
    override val analyticsId: String
        get() = event.analyticsId
}
