/*
 * Names the three notification-settings analytics actions; each constant's analytics id comes from
 * validEventId when the enum initializes.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

enum class UserNotificationSettingsEvent : Event {

    FETCH,
    ENABLE,
    DISABLE;

    override val analyticsId: String = validEventId()
}
