/*
 * Analytics events of the invitations screen: fetching, single and batch accept or decline; ids
 * come from validEventId.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.validEventId

internal enum class InvitationsEvent : Event {
    FETCH, ACCEPT, DECLINE, ACCEPT_ALL, DECLINE_ALL;

    override val analyticsId: String = validEventId()
}
