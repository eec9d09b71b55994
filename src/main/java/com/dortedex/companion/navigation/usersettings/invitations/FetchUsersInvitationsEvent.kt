package com.dortedex.companion.navigation.usersettings.invitations

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getFailedParams
import com.dortedex.domain.analytics.getSuccessParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.model.valueobject.ResponseError

internal class FetchUsersInvitationsEvent private constructor() : AnalyticsEvent {
    override val event: Event = InvitationsEvent.FETCH
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {

        fun success(invitations: List<Invitation>): FetchUsersInvitationsEvent {
            return FetchUsersInvitationsEvent().apply {
                params.putAll(getSuccessParams())
                params.putInt(InvitationEventParameter.COUNT.analyticsId, invitations.size)

                invitations.map { it.createdAt.fullDaysSinceNow() }
                    .maxOrNull()
                    ?.let {
                        params.putInt(
                            InvitationEventParameter.MAX_DAYS_OUTSTANDING.analyticsId,
                            it,
                        )
                    }
            }
        }

        fun error(reason: ResponseError) = FetchUsersInvitationsEvent().apply {
            params.putAll(getFailedParams(reason.telemetryMessage()))
        }
    }
}
