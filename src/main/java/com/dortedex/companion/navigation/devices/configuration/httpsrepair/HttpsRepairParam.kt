/*
 * Lists the two analytics parameters of an HTTPS repair session; each one takes its id from
 * validParamId().
 */
package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class HttpsRepairParam: Param {
    TOTAL,
    REPAIRED_RATIO;

    override val analyticsId: String
        get() = validParamId()
}
