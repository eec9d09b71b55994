/*
 * Bundle parameter keys for a state change event, each with an analyticsId from validParamId().
 */
package com.dortedex.companion.installation

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class AnalyticsCloudConnectInstallationStateChangeParams : Param {
    OLD_STATE,
    NEW_STATE,
    EVENT;

    override val analyticsId: String = validParamId()
}
