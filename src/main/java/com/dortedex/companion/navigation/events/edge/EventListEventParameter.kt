/*
 * Lists the parameter keys for event-list analytics bundles. Each constant takes its analyticsId
 * from validParamId() at enum initialisation.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class EventListEventParameter: Param {
    TYPE_FILTERS, DEVICE_FILTER_COUNT, SITE_DEVICE_COUNT, UNSEEN_FILTER, NUMBER_OF_EVENTS, HOURS_SINCE_NOW, TYPE;

    override val analyticsId = validParamId()
}
