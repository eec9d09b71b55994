/*
 * Values for the HTTPS repair mode parameter, full or minimal, each with an id from
 * validParamValueId.
 */
package com.dortedex.companion.devices

import com.dortedex.lib.analytics.events.ParamValue
import com.dortedex.lib.analytics.events.validParamValueId

internal enum class EnableHttpsParamValue : ParamValue {
    FULL,
    MINIMAL;

    override val analyticsId: String = validParamValueId()
}
