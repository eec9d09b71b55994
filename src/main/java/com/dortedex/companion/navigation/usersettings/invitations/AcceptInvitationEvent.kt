package com.dortedex.companion.navigation.usersettings.invitations

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.model.valueobject.UtcTimestamp

internal class AcceptInvitationEvent private constructor() : AnalyticsEvent {
    override val event: Event = InvitationsEvent.ACCEPT
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {

        fun success(
            createdAt: UtcTimestamp,
            replySource: ReplySource,
        ) = AcceptInvitationEvent().apply {
            params.putAll(getSuccessParams())
            params.putString(
                InvitationEventParameter.SOURCE.analyticsId,
                replySource.analyticsId,
            )
            params.putString(
                InvitationEventParameter.DAYS_OUTSTANDING.analyticsId,
                createdAt.fullDaysSinceNow().toString(),
            )
        }

        fun error(
            reason: String,
            replySource: ReplySource,
        ) = AcceptInvitationEvent().apply {
            params.putString(
                InvitationEventParameter.SOURCE.analyticsId,
                replySource.analyticsId,
            )
            params.putAll(getFailedParams(reason))
        }
    }
}
