/*
 * Lists the arm/disarm analytics parameters, and each entry takes its analyticsId from
 * validParamId().
 */
package com.dortedex.companion.armdisarm

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class ArmDisarmParam : Param {
    STATE,
    ACTION,
    LAST_MODIFIED;

    override val analyticsId: String
        get() = validParamId()
}
