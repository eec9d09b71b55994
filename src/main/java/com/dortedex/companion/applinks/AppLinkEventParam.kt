/*
 * Analytics parameter keys for app-link events, each with an analyticsId from validParamId().
 */
package com.dortedex.companion.applinks

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class AppLinkEventParam: Param {
    IS_AXIS_DOMAIN_LINK;
    override val analyticsId: String = validParamId()
}
