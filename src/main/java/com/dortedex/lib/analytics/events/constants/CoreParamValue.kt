/*
 * Lists fixed parameter values, each sent as its lower-case name, so SUCCESS is sent as success.
 */
package com.dortedex.lib.analytics.events.constants

import com.dortedex.lib.analytics.events.ParamValue
import com.dortedex.lib.analytics.events.validParamValueId

enum class CoreParamValue : ParamValue {
    DISABLE,
    ENABLE,
    ERROR,
    LANDSCAPE,
    PORTRAIT,
    SUCCESS;

    override val analyticsId = validParamValueId()
}
