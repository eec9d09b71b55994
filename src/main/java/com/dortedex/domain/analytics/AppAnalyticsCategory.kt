/*
 * Lists the app's analytics categories; each constant's analyticsId comes from validCategoryId()
 * when that constant is created.
 */
package com.dortedex.domain.analytics

import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.validCategoryId

enum class AppAnalyticsCategory : Category {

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

    override val analyticsId = validCategoryId()
}
