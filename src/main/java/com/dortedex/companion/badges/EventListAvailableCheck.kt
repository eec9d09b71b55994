/*
 * Reports the event list as available only for a permitted role while online.
 */
package com.dortedex.companion.badges

import com.dortedex.companion.connectapi.UserRole

internal class EventListAvailableCheck {
    operator fun invoke(userRole: UserRole, isOffline: Boolean): Boolean {
        return userRole.allowEventList() && !isOffline
    }
}
