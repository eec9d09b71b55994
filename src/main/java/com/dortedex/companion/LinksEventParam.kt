/*
 * Lists two analytics parameters, resource and custom tab support, each exposing its own analytics
 * id.
 */
package com.dortedex.companion

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class LinksEventParam : Param {

    RESOURCE,
    CUSTOM_TAB_SUPPORT,
    ;

    override val analyticsId: String = validParamId()
}
