/*
 * Analytics parameter for the HTTPS repair mode, with its id derived by validParamId.
 */
package com.dortedex.companion.devices

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class EnableHttpsParam : Param {
    REPAIR_MODE;

    override val analyticsId: String = validParamId()
}
