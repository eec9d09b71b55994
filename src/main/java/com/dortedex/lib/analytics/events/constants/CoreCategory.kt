/*
 * Lists the fixed analytics categories. Each analyticsId is the constant's name in lower case,
 * checked when the enum loads, so DOOR_STATION gives door_station.
 */
package com.dortedex.lib.analytics.events.constants

import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.validCategoryId

enum class CoreCategory : Category {
    APPLINK,
    AUDIO,
    AUTH,
    CONFIG,
    CUSTOM_ACTION,
    DOOR_STATION,
    EXPORT,
    GENERAL,
    LIVE_VIEW,
    MULTI_VIEW,
    NOTIFICATION,
    OFFLINE_MODE,
    PLAYBACK,
    PRIVACY,
    PTZ,
    SITE,
    TV;

    override val analyticsId = validCategoryId()
}
