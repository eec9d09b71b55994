/*
 * Declares the parameter keys of the session event, each with an analyticsId taken from
 * validParamId().
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class EventListSessionParameter : Param {
    APPENDS,
    REFRESHES,
    FILTERS_APPLIED_COUNT,
    EVENTS_CLICKED_COUNT,
    HAD_EVENTS,
    ;

    override val analyticsId: String = validParamId()
}
