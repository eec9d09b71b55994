/*
 * Lists the core analytics parameter keys; each constant takes its analyticsId from
 * validParamId(). durationFor builds free-form keys outside the enum, e.g. "login" gives
 * "duration_login".
 */
package com.dortedex.lib.analytics.events.constants

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class CoreParam : Param {
    ACTIVE_TIME,
    CALL_DURATION,
    CONNECTION_TYPE,
    GESTURE,
    LENGTH,
    MODEL,
    NBR_CLIPS,
    NBR_DAYS,
    NBR_OF_CAMERAS,
    ORIENTATION,
    PLAY_TIME,
    REASON,
    RETRY_COUNT,
    RINGING_DURATION,
    STARTUP_TIME,
    STATUS,
    TIME,
    TYPE,
    UNLOCK_DOOR;

    override val analyticsId = validParamId()

    companion object {
        fun durationFor(action : String) : String {
            return "duration_$action"
        }
    }
}
