/*
 * Lists the app's analytics categories. Each constant computes its analyticsId once, at enum
 * initialisation, through validCategoryId.
 */
package com.dortedex.companion.analytics

import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.validCategoryId

enum class CompanionCategory : Category {
    DEVICES,
    EVENT_LIST,
    FEEDBACK,
    FIRMWARE,
    INSTALLATION,
    SYSTEM_BANNER,
    USER_MANAGEMENT,
    ARM_DISARM,
    STREAM_PROFILE,
    WEB_SOCKET;

    override val analyticsId = validCategoryId(this)
}
