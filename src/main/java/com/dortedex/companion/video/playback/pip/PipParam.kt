/*
 * Analytics parameter enum with one constant; its id is recomputed on every access.
 */
package com.dortedex.companion.video.playback.pip

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

enum class PipParam : Param {

    STATE;

    override val analyticsId get() = validParamId(this)
}
