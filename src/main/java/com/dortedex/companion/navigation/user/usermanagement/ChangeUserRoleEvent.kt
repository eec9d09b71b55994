/*
 * Builds the feature analytics event for a user role change in the user-management category. With
 * the constructor private, the companion get creates each instance, records the lowercase role id,
 * and then merges the status params for the outcome and optional error.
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

class ChangeUserRoleEvent private constructor() : AnalyticsEvent {

    override val event: Event = UserInviteEvent.CHANGE_USER_ROLE
    override val category: Category = AppAnalyticsCategory.USER_MANAGEMENT
    override val params: Bundle = Bundle()
    override val eventType: EventType = EventType.FEATURE

    companion object {
        fun get(successful: Boolean, error: String? = null, userRole: UserRole): ChangeUserRoleEvent {
            return ChangeUserRoleEvent().apply {
                // Here the key is the param's analyticsId string, passed to the plain Bundle
                // putString.
                params.putString(AppAnalyticsParam.USER_ROLE.analyticsId, userRole.analyticsId())
                params.putAll(getStatusParams(successful, error))
            }
        }
    }
}
