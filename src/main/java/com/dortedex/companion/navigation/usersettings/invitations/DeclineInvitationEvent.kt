package com.dortedex.companion.navigation.usersettings.invitations

import android.os.Bundle
import com.dortedex.appcomposables.usersettings.invites.UiInvitation
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

internal class DeclineInvitationEvent private constructor() : AnalyticsEvent {
    override val event: Event = InvitationsEvent.DECLINE
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {

        fun success(invitation: UiInvitation) = DeclineInvitationEvent().apply {
            params.putAll(getSuccessParams())
            params.putString(
                InvitationEventParameter.DAYS_OUTSTANDING.analyticsId,
                invitation.createdAt.fullDaysSinceNow().toString(),
            )
        }

        fun error(reason: String) = DeclineInvitationEvent().apply {
            params.putAll(getFailedParams(reason))
        }
    }
}
