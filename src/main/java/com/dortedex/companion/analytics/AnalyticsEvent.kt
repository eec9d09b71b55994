/*
 * Describes an analytics event as a category, event, type and parameter bundle, and sends it
 * through DataAnalyticsManager with an extension function. The helper functions build parameter
 * bundles holding a status entry and, for failures, a reason.
 */
package com.dortedex.companion.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue
import com.dortedex.lib.analytics.events.constants.EventType

interface AnalyticsEvent : Event {
    val category: Category
    val event: Event
    val eventType: EventType
    val params: Bundle

    /**
     * The id is taken from the wrapped event, so an implementation only has to supply event.
     */
    override val analyticsId: String
        get() = event.analyticsId
}

fun DataAnalyticsManager.logEvent(event: AnalyticsEvent) {
    logEvent(event.category, event.event, event.params, event.eventType)
}

/**
 * The reason key is added only when errorMessage is non-null, so getStatusParams(false) yields
 * status ERROR with no reason entry.
 */
fun getStatusParams(successful: Boolean, errorMessage: String? = null) = Bundle().apply {
    val status = if (successful) CoreParamValue.SUCCESS else CoreParamValue.ERROR
    putString(CoreParam.STATUS.analyticsId, status.analyticsId)
    errorMessage?.let { putString(CoreParam.REASON.analyticsId, it) }
}

fun getSuccessParams() = Bundle().apply {
    val status = CoreParamValue.SUCCESS
    putString(CoreParam.STATUS.analyticsId, status.analyticsId)
}

/**
 * Unlike getStatusParams, the reason is required here, so every failure bundle carries both keys.
 */
fun getFailedParams(errorMessage: String) = Bundle().apply {
    val status = CoreParamValue.ERROR
    putString(CoreParam.STATUS.analyticsId, status.analyticsId)
    putString(CoreParam.REASON.analyticsId, errorMessage)
}
