/*
 * Builds the info-level analytics event for fetching collaborators, in the user-management
 * category. It carries no role: the companion get only merges the status params for success and
 * the optional error into a new instance's bundle.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getStatusParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

class GetCollaboratorsEvent private constructor() : AnalyticsEvent {

    override val event: Event = UserInviteEvent.GET_COLLABORATORS
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.INFO

    companion object {
        fun get(
            successful: Boolean,
            error: String? = null,
        ): GetCollaboratorsEvent {
            return GetCollaboratorsEvent().apply {
                // putAll copies each entry of the status bundle into params, replacing any key
                // already present.
                params.putAll(getStatusParams(successful, error))
            }
        }
    }
}
