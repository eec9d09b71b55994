package com.dortedex.companion.navigation.usersettings.invitations

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

internal class DeclineAllInvitationsEvent private constructor() : AnalyticsEvent {
    override val event: Event = InvitationsEvent.DECLINE_ALL
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {

        fun success(numberOfInvitations: Int): DeclineAllInvitationsEvent {
            return DeclineAllInvitationsEvent().apply {
                params.putAll(getSuccessParams())
                params.putInt(
                    InvitationEventParameter.SUCCESS_COUNT.analyticsId,
                    numberOfInvitations,
                )
                params.putInt(
                    InvitationEventParameter.COUNT.analyticsId,
                    numberOfInvitations,
                )
            }
        }

        fun error(
            successCount: Int,
            failureCount: Int,
            reason: String,
        ) = DeclineAllInvitationsEvent().apply {
            params.putAll(getFailedParams(reason))
            params.putInt(
                InvitationEventParameter.SUCCESS_COUNT.analyticsId,
                successCount,
            )
            params.putInt(
                InvitationEventParameter.FAILURE_COUNT.analyticsId,
                failureCount,
            )
            params.putInt(
                InvitationEventParameter.COUNT.analyticsId,
                successCount + failureCount,
            )
        }
    }
}
