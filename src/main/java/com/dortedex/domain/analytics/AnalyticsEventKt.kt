/*
 * Provides helpers that hand an AnalyticsEvent's four parts to DataAnalyticsManager.logEvent and
 * build the status Bundles that events carry as params.
 */
@file:JvmName("AnalyticsEventKt")

package com.dortedex.domain.analytics

import android.os.Bundle
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.events.constants.CoreParam
import com.dortedex.lib.analytics.events.constants.CoreParamValue

fun DataAnalyticsManager.logEvent(event: AnalyticsEvent) = logEvent(event.category, event.event, event.params, event.eventType)

/**
 * getStatusParams(true) yields the same bundle as getSuccessParams(), and getStatusParams(false,
 * msg) the same as getFailedParams(msg).
 */
fun getStatusParams(successful: Boolean, errorMessage: String? = null) = Bundle().apply {
    val value = if (successful) CoreParamValue.SUCCESS else CoreParamValue.ERROR
    putString(CoreParam.STATUS.analyticsId, value.analyticsId)
    // The reason key is added only when a message is given, so with null the bundle holds just the
    // status.
    errorMessage?.run { putString(CoreParam.REASON.analyticsId, errorMessage) }
}

fun getSuccessParams() = Bundle().apply {
    putString(CoreParam.STATUS.analyticsId, CoreParamValue.SUCCESS.analyticsId)
}

fun getFailedParams(errorMessage: String) = Bundle().apply {
    putString(CoreParam.STATUS.analyticsId, CoreParamValue.ERROR.analyticsId)
    putString(CoreParam.REASON.analyticsId, errorMessage)
}
