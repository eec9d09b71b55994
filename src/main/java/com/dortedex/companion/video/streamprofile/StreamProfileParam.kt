/*
 * Declares the analytics parameter keys MODEL and RESOLUTION attached to stream profile fetch
 * events.
 */
package com.dortedex.companion.video.streamprofile

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class StreamProfileParam : Param {

    MODEL,
    RESOLUTION;

    override val analyticsId: String
        get() = validParamId()
}
