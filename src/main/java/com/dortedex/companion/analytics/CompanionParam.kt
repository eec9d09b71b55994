/*
 * Lists the app-specific analytics parameter keys, each id computed once through validParamId.
 */
package com.dortedex.companion.analytics

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class CompanionParam : Param {
    ACTION,
    USER_ROLE,
    FIRMWARE_VERSION,
    VIDEO_SOURCE_PORT,
    TOPIC;

    override val analyticsId = validParamId(this)
}
