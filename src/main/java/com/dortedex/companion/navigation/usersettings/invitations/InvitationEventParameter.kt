/*
 * Parameter keys for invitation analytics events; each constant's analyticsId is computed once, by
 * validParamId, when the enum is initialised.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.lib.analytics.events.Param
import com.dortedex.lib.analytics.events.validParamId

internal enum class InvitationEventParameter : Param {
    SOURCE, DAYS_OUTSTANDING, MAX_DAYS_OUTSTANDING, COUNT, SUCCESS_COUNT, FAILURE_COUNT;

    override val analyticsId: String = validParamId()
}
