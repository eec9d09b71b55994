/*
 * Names the two parameters that addParams attaches to update events; each id is computed once per
 * constant by validParamId().
 */
package com.dortedex.companion.navigation.appupdate

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class AppUpdateEventParams : Param {
    INTERACTION,
    CURRENT_VERSION,
    ;

    override val analyticsId: String = validParamId()
}
