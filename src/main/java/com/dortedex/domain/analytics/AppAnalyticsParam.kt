/*
 * Names the app's own analytics parameter keys, each getting its analyticsId from validParamId().
 */
package com.dortedex.domain.analytics

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class AppAnalyticsParam : Param {
    ACTION,
    USER_ROLE,
    FIRMWARE_VERSION,
    VIDEO_SOURCE_PORT,
    TOPIC;

    override val analyticsId = validParamId()
}
