/*
 * Builds the analytics event recorded when collaborators are added, as a feature event in the
 * user-management category. The constructor is private, so instances come from the companion get,
 * which fills the instance's own params bundle with the lowercase role id and then the shared
 * status params.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.os.Bundle
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.domain.analytics.AnalyticsEvent
import com.dortedex.domain.analytics.AppAnalyticsCategory
import com.dortedex.domain.analytics.AppAnalyticsParam
import com.dortedex.domain.analytics.getStatusParams
import com.dortedex.lib.analytics.events.Category
import com.dortedex.lib.analytics.events.Event
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.analytics.events.putString

class AddCollaboratorsEvent private constructor() : AnalyticsEvent {

    override val event: Event = UserInviteEvent.ADD_COLLABORATOR
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE

    companion object {
        fun get(
            successful: Boolean,
            error: String? = null,
            userRole: UserRole,
        ): AddCollaboratorsEvent {
            // Each call makes a new instance, so no two events share a bundle; a role whose name
            // is EDITOR is stored as editor.
            return AddCollaboratorsEvent().apply {
                params.putString(AppAnalyticsParam.USER_ROLE, userRole.analyticsId())
                params.putAll(getStatusParams(successful, error))
            }
        }
    }
}
