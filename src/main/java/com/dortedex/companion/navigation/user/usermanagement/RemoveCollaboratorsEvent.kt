/*
 * Builds the analytics event for removing a collaborator. It is a feature event in the user
 * management category, and its params record the outcome.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.os.Bundle
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.getStatusParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType

class RemoveCollaboratorsEvent private constructor() : AnalyticsEvent {
    override val event: Event = UserInviteEvent.REMOVE_COLLABORATOR
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE

    companion object {
        /**
         * Each call makes a new instance with its own Bundle and adds the success flag and
         * optional error from getStatusParams.
         */
        fun get(successful: Boolean, error: String? = null) = RemoveCollaboratorsEvent().also { event ->
            event.params.putAll(getStatusParams(successful, error))
        }
    }
}
